package br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to opening a ticket: the numbers of the tickets opened.
 */
public class ModelAberturaChamadoResponse {

    @Expose
    @SerializedName("errors")
    private String[] errors;

    @Expose
    @SerializedName("numbers")
    private String[] numbers;

    public String[] getErrors() {
        return errors;
    }

    public String[] getNumbers() {
        return numbers;
    }
}
