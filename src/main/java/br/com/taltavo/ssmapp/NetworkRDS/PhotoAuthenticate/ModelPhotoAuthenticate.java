/*
 * Builds the request body posted by RDSAPI.Authenticate. typeAuth names the kind of check, and
 * valueAuth carries the whole encoded selfie, so the body grows with the image size.
 */
package br.com.taltavo.ssmapp.NetworkRDS.PhotoAuthenticate;

/**
 * Authenticate request: a selfie (Base64 JPEG in valueAuth) checked against the registered photo.
 */
public class ModelPhotoAuthenticate {

    /**
     * A primitive boolean, so it is sent as false if setNoBlock is never called.
     */
    private boolean noBlock;

    private String valueAuth;

    private String customer;

    private String language;

    private String user;

    private String typeAuth;

    private String token;

    public void setNoBlock(boolean noBlock) {
        this.noBlock = noBlock;
    }

    public void setValueAuth(String valueAuth) {
        this.valueAuth = valueAuth;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setTypeAuth(String typeAuth) {
        this.typeAuth = typeAuth;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
