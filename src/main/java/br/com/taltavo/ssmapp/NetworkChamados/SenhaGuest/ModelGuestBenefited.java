/*
 * Holds the guest's details, nested under Benefited in a guest password request. Its six text
 * fields go out under capitalized keys such as FirstName and Email. The setters store values as
 * given, with no check for format or emptiness.
 */
package br.com.taltavo.ssmapp.NetworkChamados.SenhaGuest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The guest.
 */
public class ModelGuestBenefited {

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("Company")
    private String company;

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("Phone")
    private String phone;

    /**
     * Any field left unset stays null.
     */
    @Expose
    @SerializedName("Location")
    private String location;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
