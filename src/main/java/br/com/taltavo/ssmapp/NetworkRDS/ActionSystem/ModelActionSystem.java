/*
 * Builds the request body for RDSAPI.ActionSystem, with seven text fields set one at a time. It
 * has no @SerializedName, so its JSON keys come from the field names. ModelActionSystemExtended
 * inherits every field and adds newPassword for the extended call.
 */
package br.com.taltavo.ssmapp.NetworkRDS.ActionSystem;

/**
 * ActionSystem request: runs an action (such as unlock) on the user's login in a system.
 */
public class ModelActionSystem {

    private String customer;

    private String domain;

    private String system;

    private String userBenefited;

    /**
     * A free string; the values the server accepts are not defined here.
     */
    private String action;

    private String language;

    private String token;

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setUserBenefited(String userBenefited) {
        this.userBenefited = userBenefited;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
