/*
 * Holds the JSON fields of a request: customer id, user, an ID string, language, an int array
 * under ITSMs, and a lowercase token. The class has accessors only and checks nothing.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelCanalAtendimento {

    @Expose
    @SerializedName("CustomerId")
    private String customerId;

    @Expose
    @SerializedName("User")
    private String User;

    /**
     * ID is a String, so Gson writes it as a JSON string even when it holds only digits.
     */
    @Expose
    @SerializedName("ID")
    private String ID;

    @Expose
    @SerializedName("Language")
    private String Language;

    @Expose
    @SerializedName("ITSMs")
    private int[] ITSMs;

    @Expose
    @SerializedName("token")
    private String token;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        this.User = user;
    }

    /**
     * getId/setId and getID/setID both use the single ID field, so a value set through one pair is
     * read back through the other.
     */
    public String getId() {
        return ID;
    }

    public void setId(String id) {
        ID = id;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public int[] getITSMs() {
        return ITSMs;
    }

    public void setITSMs(int[] ITSMs) {
        this.ITSMs = ITSMs;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
