/*
 * Holds the JSON fields of a request: customer id, user, a filter string, language, an
 * include-inactives flag, an int array under ITSMs, and a token. The Java fields are mostly
 * lowercase while the @SerializedName keys are capitalized, except for token. The class has
 * accessors only and does no validation.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.CanaisAtendimento;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelCanaisAtendimento {

    @Expose
    @SerializedName("CustomerId")
    private String customerId;

    @Expose
    @SerializedName("User")
    private String user;

    @Expose
    @SerializedName("Filter")
    private String filter;

    @Expose
    @SerializedName("Language")
    private String language;

    /**
     * This is a primitive boolean, so it is serialized as false until a setter changes it.
     */
    @Expose
    @SerializedName("IsIncludeInactives")
    private boolean IsIncludeInactives;

    @Expose
    @SerializedName("ITSMs")
    private int[] ITSMs;

    /**
     * The token key is lowercase, unlike the other keys in this request.
     */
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
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The pairs getIsIncludeInactives/setIsIncludeInactives and
     * isIncludeInactives/setIncludeInactives all read and write this one field, so both pairs
     * always agree.
     */
    public boolean getIsIncludeInactives() {
        return IsIncludeInactives;
    }

    public void setIsIncludeInactives(boolean isIncludeInactives) {
        this.IsIncludeInactives = isIncludeInactives;
    }

    public int[] getITSMs() {
        return ITSMs;
    }

    public void setITSMs(int[] ITSMs) {
        this.ITSMs = ITSMs;
    }

    public boolean isIncludeInactives() {
        return IsIncludeInactives;
    }

    public void setIncludeInactives(boolean includeInactives) {
        IsIncludeInactives = includeInactives;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
