/*
 * Gson reply wrapper holding errors as strings and locations as ModelLocation items. A missing key
 * leaves that array null rather than empty.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.Localidade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The locations a ticket can be opened for.
 */
public class ModelLocalidadeResponse {

    @Expose
    @SerializedName("errors")
    private String[] errors;

    @Expose
    @SerializedName("locations")
    private ModelLocation[] locations;

    public String[] getErrors() {
        return errors;
    }

    public ModelLocation[] getLocations() {
        return locations;
    }
}
