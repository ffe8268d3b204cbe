/*
 * Read-only id and name pair filled by Gson. Both are Strings, so the id is kept as text.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.Localidade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One location of the reply.
 */
public class ModelLocation {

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
