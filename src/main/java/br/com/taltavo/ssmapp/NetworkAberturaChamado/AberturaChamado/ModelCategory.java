/*
 * Pairs an int ID with an int array under the ITSMs key, for the Category field of
 * ModelAberturaChamado.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelCategory {

    @Expose
    @SerializedName("ITSMs")
    private int[] ITSMs;

    /**
     * ID is a primitive, so an unset category is serialized with ID 0 rather than leaving the key
     * out.
     */
    @Expose
    @SerializedName("ID")
    private int ID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int[] getITSMs() {
        return ITSMs;
    }

    public void setITSMs(int[] ITSMs) {
        this.ITSMs = ITSMs;
    }

}
