/*
 * Holds the reply to a guest password request. Gson reads only the errors array, which stays null
 * when the key is missing.
 */
package br.com.taltavo.ssmapp.NetworkChamados.SenhaGuest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a guest password request.
 */
public class ModelGuestResponse {

    @Expose
    @SerializedName("errors")
    private String[] errors;

    public String[] getErrors() {
        return errors;
    }
}
