/*
 * Read-only item that Gson fills from id, name and description. id is a String, so a numeric id in
 * the JSON is read as its text.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.CategoriaChamadoRapido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quick-ticket category.
 */
public class ModelCategoriaVIAChannelResponse {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
