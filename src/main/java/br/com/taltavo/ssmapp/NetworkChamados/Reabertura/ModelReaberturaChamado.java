/*
 * Builds the request body for reopening a ticket. User, Description, Origin, Language, token and
 * CustomerId are flat keys, and the ticket itself is nested under ServiceOrder.
 * ModelReaberturaServiceOrder only extends ModelConsult, so that nested object carries the fields
 * of a ticket lookup.
 */
package br.com.taltavo.ssmapp.NetworkChamados.Reabertura;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request to reopen a ticket, with the reason.
 */
public class ModelReaberturaChamado {

    @Expose
    @SerializedName("User")
    private String user;

    @Expose
    @SerializedName("Description")
    private String description;

    /**
     * A primitive int, so it is sent as 0 if setOrigin is never called.
     */
    @Expose
    @SerializedName("Origin")
    private int origin;

    @Expose
    @SerializedName("Language")
    private String language;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("CustomerId")
    private String customerId;

    /**
     * Stays null until setServiceOrder is called.
     */
    @Expose
    @SerializedName("ServiceOrder")
    private ModelReaberturaServiceOrder serviceOrder;

    public void setUser(String user) {
        this.user = user;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setServiceOrder(ModelReaberturaServiceOrder serviceOrder) {
        this.serviceOrder = serviceOrder;
    }
}
