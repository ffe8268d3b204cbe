/*
 * Gson reply wrapper with errors as strings and locations as ModelLocationsChamadoRapidoResponse
 * items. The "locations" key matches ModelLocalidadeResponse, but the item class is its own.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.LocalidadeChamadoRapido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The quick-ticket locations.
 */
public class ModelLocalidadeChamadoRapidoResponse {

    @Expose
    @SerializedName("errors")
    private String[] errors;

    @Expose
    @SerializedName("locations")
    private ModelLocationsChamadoRapidoResponse[] locations;

    public String[] getErrors() {
        return errors;
    }

    public ModelLocationsChamadoRapidoResponse[] getLocations() {
        return locations;
    }
}
