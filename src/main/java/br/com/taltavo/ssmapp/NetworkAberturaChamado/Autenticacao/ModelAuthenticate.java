/*
 * Request body that is filled only through setters and has no getters. Gson serializes it under
 * the keys shown.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Help-desk authentication request. The key is lowercase "token", as in ModelAberturaChamado.
 */
public class ModelAuthenticate {

    @Expose
    @SerializedName("CustomerId")
    private String customerId;

    @Expose
    @SerializedName("User")
    private String user;

    @Expose
    @SerializedName("Language")
    private String language;

    /**
     * origin is a primitive long. With Gson's default settings it is always written, as 0 when
     * never set, while an unset String field is left out of the JSON.
     */
    @Expose
    @SerializedName("Origin")
    private long origin;

    @Expose
    @SerializedName("token")
    private String token;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOrigin(long origin) {
        this.origin = origin;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
