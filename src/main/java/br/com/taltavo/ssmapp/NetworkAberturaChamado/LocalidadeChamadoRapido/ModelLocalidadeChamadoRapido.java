/*
 * Write-only request body with the same two keys as ModelCategoriaVIA, User and Language. With
 * Gson's default settings, an unset field is left out of the JSON.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.LocalidadeChamadoRapido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request for the quick-ticket locations.
 */
public class ModelLocalidadeChamadoRapido {

    @Expose
    @SerializedName("User")
    private String user;

    @Expose
    @SerializedName("Language")
    private String language;

    public void setUser(String user) {
        this.user = user;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
