/*
 * Describes one entry of the ITSMs array sent with ticket requests. It is built through setters
 * and written by Gson under the keys User, Language, ITSM, Type and Credential. ITSM and Type are
 * primitive ints, so either one goes out as 0 when left unset.
 */
package br.com.taltavo.ssmapp.NetworkChamados.ITSMs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An ITSM and the user's credential in it, sent with ticket requests.
 */
public class ModelITSM {

    @Expose
    @SerializedName("User")
    private String user;

    @Expose
    @SerializedName("Language")
    private String language;

    @Expose
    @SerializedName("ITSM")
    private int ITSM;

    @Expose
    @SerializedName("Type")
    private int type;

    @Expose
    @SerializedName("Credential")
    private String credential;

    public void setUser(String user) {
        this.user = user;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setITSM(int ITSM) {
        this.ITSM = ITSM;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }
}
