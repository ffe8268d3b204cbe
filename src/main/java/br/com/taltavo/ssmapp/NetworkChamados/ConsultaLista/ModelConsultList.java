/*
 * Builds the request body for listing the user's tickets. It is filled through setters and turned
 * into JSON by Gson under the keys User, Origin, Language, token, CustomerId and ITSMs. Each
 * ModelITSM in the array is written as a nested object.
 */
package br.com.taltavo.ssmapp.NetworkChamados.ConsultaLista;

import br.com.taltavo.ssmapp.NetworkChamados.ITSMs.ModelITSM;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request for the user's tickets.
 */
public class ModelConsultList {

    @Expose
    @SerializedName("User")
    private String user;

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
     * Stays null, and no ITSM entries are sent, until setITSMs is called.
     */
    @Expose
    @SerializedName("ITSMs")
    private ModelITSM[] ITSMs;

    public void setUser(String user) {
        this.user = user;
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

    public void setITSMs(ModelITSM[] ITSMs) {
        this.ITSMs = ITSMs;
    }
}
