/*
 * Describes a person as a user, name, email and phone, plus a nested ModelLocation and an array of
 * ModelITSM, each under its own JSON key. It has plain accessors and no checks.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado;

import br.com.taltavo.ssmapp.NetworkChamados.ITSMs.ModelITSM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelBenefited {

    @Expose
    @SerializedName("User")
    private String User;

    @Expose
    @SerializedName("Name")
    private String Name;

    @Expose
    @SerializedName("Email")
    private String Email;

    @Expose
    @SerializedName("Phone")
    private String Phone;

    /**
     * Location is nested, so Gson writes it as an object with the Name and ID keys of
     * ModelLocation.
     */
    @Expose
    @SerializedName("Location")
    private ModelLocation Location;

    /**
     * This ModelITSM is the one imported from the NetworkChamados.ITSMs package. It is not the
     * ModelITSM from NetworkAberturaChamado.ITSM that ModelCanalAtendimentoITSMList uses, so
     * values of the two cannot be swapped.
     */
    @Expose
    @SerializedName("ITSMs")
    private ModelITSM[] ITSMs;

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public ModelLocation getLocation() {
        return Location;
    }

    public void setLocation(ModelLocation location) {
        Location = location;
    }

    public ModelITSM[] getITSMs() {
        return ITSMs;
    }

    public void setITSMs(ModelITSM[] ITSMs) {
        this.ITSMs = ITSMs;
    }
}
