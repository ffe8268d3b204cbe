/*
 * Gson fills the six fields from the reply, and the object then travels between Android components
 * as a Parcelable that nests each ITSM entry. Only name, phone and email have setters, so those
 * are the only fields a caller can change after parsing. Login, language and the ITSM array stay
 * exactly as received.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The authenticated user: contact data and the ITSM credentials that later requests pass on.
 */
public class ModelAuthenticateUserResponse implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("login")
    private String login;

    @Expose
    @SerializedName("language")
    private String language;

    /**
     * The JSON key is "itsMs" with a capital M, while the field is itsms. If the server's key
     * differs, Gson ignores it and leaves the array null.
     */
    @Expose
    @SerializedName("itsMs")
    private ModelAuthenticateUserITSMResponse[] itsms;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogin() {
        return login;
    }

    public String getLanguage() {
        return language;
    }

    public ModelAuthenticateUserITSMResponse[] getItsms() {
        return itsms;
    }

    public ModelAuthenticateUserResponse() {
    }

    public static final Parcelable.Creator<ModelAuthenticateUserResponse> CREATOR
            = new Parcelable.Creator<ModelAuthenticateUserResponse>() {
        public ModelAuthenticateUserResponse createFromParcel(Parcel in) {
            return new ModelAuthenticateUserResponse(in);
        }

        public ModelAuthenticateUserResponse[] newArray(int size) {
            return new ModelAuthenticateUserResponse[size];
        }
    };

    /**
     * The constructor below reads the fields in this same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(phone);
        out.writeString(email);
        out.writeString(login);
        out.writeString(language);
        // writeTypedArray writes the length and then each element without class names, which is
        // why the reader has to name ModelAuthenticateUserITSMResponse.CREATOR. A null array is
        // written as length -1 and read back as null.
        out.writeTypedArray(itsms, flags);
    }

    private ModelAuthenticateUserResponse(Parcel in) {
        name = in.readString();
        phone = in.readString();
        email = in.readString();
        login = in.readString();
        language = in.readString();
        itsms = in.createTypedArray(ModelAuthenticateUserITSMResponse.CREATOR);
    }

    public int describeContents() {
        return 0;
    }
}
