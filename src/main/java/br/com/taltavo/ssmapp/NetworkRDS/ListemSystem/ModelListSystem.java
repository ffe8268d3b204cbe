/*
 * Builds the request body for RDSAPI.ListSystem from customer, user, language and token. The JSON
 * keys come from the field names, and any field left unset stays null.
 */
package br.com.taltavo.ssmapp.NetworkRDS.ListemSystem;

/**
 * ListSystem request: the systems a user has a login in.
 */
public class ModelListSystem {

    private String customer;

    private String user;

    private String language;

    private String token;

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
