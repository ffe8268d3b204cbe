/*
 * Builds the request body for RDSAPI.ListActionSystem from customer, system, language, token and
 * user. The JSON keys come from the field names. The reply arrives as a raw ResponseBody.
 */
package br.com.taltavo.ssmapp.NetworkRDS.ListActionSystem;

/**
 * ListActionSystem request: the actions a system offers.
 */
public class ModelListActionSystem {

    private String customer;

    private String system;

    private String language;

    private String token;

    private String user;

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setSystem(String system) {
        this.system = system;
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
