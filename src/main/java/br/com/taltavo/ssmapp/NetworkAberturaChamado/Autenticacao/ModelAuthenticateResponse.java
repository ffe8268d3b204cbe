/*
 * Carries a response made of a user object and an array of error strings, read from the lowercase
 * user and errors keys. It is Parcelable, so it can be put into an Intent or Bundle and rebuilt
 * through CREATOR.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelAuthenticateResponse implements Parcelable {

    @Expose
    @SerializedName("user")
    private ModelAuthenticateUserResponse user;

    @Expose
    @SerializedName("errors")
    private String[] errors;

    public ModelAuthenticateUserResponse getUser() {
        return user;
    }

    public void setUser(ModelAuthenticateUserResponse user) {
        this.user = user;
    }

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    public static final Parcelable.Creator<ModelAuthenticateResponse> CREATOR
            = new Parcelable.Creator<ModelAuthenticateResponse>() {
        public ModelAuthenticateResponse createFromParcel(Parcel in) {
            return new ModelAuthenticateResponse(in);
        }

        public ModelAuthenticateResponse[] newArray(int size) {
            return new ModelAuthenticateResponse[size];
        }
    };

    /**
     * Writes user first and errors second. The private constructor must read them in the same
     * order, or each field would be read from the other's bytes.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(user, flags);
        out.writeStringArray(errors);
    }

    private ModelAuthenticateResponse(Parcel in) {
        // The class loader of ModelAuthenticateUserResponse lets readParcelable find that type's
        // CREATOR. A user written as null is read back as null, and createStringArray returns null
        // for a null errors array.
        user = in.readParcelable(ModelAuthenticateUserResponse.class.getClassLoader());
        errors = in.createStringArray();
    }

    public int describeContents() {
        return 0;
    }
}
