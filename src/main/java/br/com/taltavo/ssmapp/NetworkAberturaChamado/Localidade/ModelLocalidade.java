/*
 * Write-only request body: four setters fill User, CustomerId, Language and the lowercase token
 * key, and Gson writes them. CustomerId is a String here, while BannerBody sends it as an Int.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.Localidade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request for the locations a ticket can be opened for.
 */
public class ModelLocalidade {

    @Expose
    @SerializedName("User")
    private String user;

    @Expose
    @SerializedName("CustomerId")
    private String customerId;

    @Expose
    @SerializedName("Language")
    private String language;

    @Expose
    @SerializedName("token")
    private String token;

    public void setUser(String user) {
        this.user = user;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
