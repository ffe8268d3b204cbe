/*
 * Request-side pair that Gson writes under the keys Name and Value. name can only be set and never
 * read back, while value has both a getter and a setter.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category property's name and the value the user gave it.
 */
public class ModelPropertyItem {

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Value")
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
