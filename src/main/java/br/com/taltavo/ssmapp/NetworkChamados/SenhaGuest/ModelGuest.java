/*
 * Builds the request body for a guest's Wi-Fi password: who asks, Time, Language, and the guest's
 * details nested under Benefited. Gson serializes it from the values the setters store. Time is
 * sent exactly as given, with no format enforced here.
 */
package br.com.taltavo.ssmapp.NetworkChamados.SenhaGuest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request for a guest's Wi-Fi password.
 */
public class ModelGuest {

    @Expose
    @SerializedName("User")
    private String user;

    @Expose
    @SerializedName("Time")
    private String time;

    @Expose
    @SerializedName("Language")
    private String language;

    @Expose
    @SerializedName("Benefited")
    private ModelGuestBenefited benefited;

    public void setUser(String user) {
        this.user = user;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBenefited(ModelGuestBenefited benefited) {
        this.benefited = benefited;
    }
}
