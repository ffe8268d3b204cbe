/*
 * Read-only id and name pair filled by Gson. It has the same shape as ModelLocation but is a
 * separate class, so a change to one does not reach the other.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.LocalidadeChamadoRapido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quick-ticket location.
 */
public class ModelLocationsChamadoRapidoResponse {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
