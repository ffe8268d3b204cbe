package br.com.taltavo.ssmapp.NetworkRDS.VisualIdentity;

/**
 * GetVisualIdentityClient request. type is the decimal bit mask of the items asked for
 * (0 asks for the dates of every item).
 */
public class ModelVisualIdentity {

    private String customer;

    private String language;

    private String type;

    private String user;

    private String token;

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
