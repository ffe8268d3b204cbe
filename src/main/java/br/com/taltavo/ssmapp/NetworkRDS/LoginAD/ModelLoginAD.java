/*
 * Builds the request body posted by RDSAPI.AuthenticateAD. valueAuth holds the typed password and
 * deviceID identifies the device. The other fields name the customer, login, language and token.
 * No setter trims or checks its value.
 */
package br.com.taltavo.ssmapp.NetworkRDS.LoginAD;

/**
 * AuthenticateAD request: the company, the login and the password typed by the user.
 */
public class ModelLoginAD {

    private String customer;

    private String user;

    private String valueAuth;

    private String language;

    private String deviceID;

    private String token;

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setValueAuth(String valueAuth) {
        this.valueAuth = valueAuth;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
