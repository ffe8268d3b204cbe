/*
 * Builds the request body for RDSAPI.GetMenuOptions from customer, language, token and user. The
 * JSON keys come from the field names, and any field left unset stays null.
 */
package br.com.taltavo.ssmapp.NetworkRDS.MenuOptions;

/**
 * GetMenuOptions request: the menu options switched on for the customer.
 */
public class ModelMenuOptions {

    private String customer;

    private String language;

    private String token;

    private String user;

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
