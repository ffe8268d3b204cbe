/*
 * Holds a location's Name and ID, both strings, for the Location field of ModelBenefited.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelLocation {

    @Expose
    @SerializedName("Name")
    private String Name;

    /**
     * ID is a String here, while ModelCategory keeps its ID as an int.
     */
    @Expose
    @SerializedName("ID")
    private String ID;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
