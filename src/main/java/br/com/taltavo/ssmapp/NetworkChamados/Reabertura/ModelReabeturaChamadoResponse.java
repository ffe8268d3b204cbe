/*
 * Holds the reply to a reopen request. Gson reads only the errors array, which stays null when the
 * key is missing.
 */
package br.com.taltavo.ssmapp.NetworkChamados.Reabertura;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to reopening a ticket.
 */
public class ModelReabeturaChamadoResponse {

    @Expose
    @SerializedName("errors")
    private String[] errors;

    public String[] getErrors() {
        return errors;
    }
}
