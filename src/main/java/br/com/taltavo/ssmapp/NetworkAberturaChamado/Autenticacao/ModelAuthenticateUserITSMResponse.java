/*
 * Gson fills the itsm and credential keys from the reply, and the object then moves between
 * components as a Parcelable. In the Parcel, itsm comes first, then credential.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao;

import android.os.Parcel;
import android.os.Parcelable;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.ITSM.ModelITSM;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ITSM of the user with the credential to use in it.
 */
public class ModelAuthenticateUserITSMResponse implements Parcelable {

    @Expose
    @SerializedName("itsm")
    private ModelITSM itsm;

    @Expose
    @SerializedName("credential")
    private String credential;

    public ModelITSM getItsm() {
        return itsm;
    }

    public String getCredential() {
        return credential;
    }

    public ModelAuthenticateUserITSMResponse() {
    }

    public static final Parcelable.Creator<ModelAuthenticateUserITSMResponse> CREATOR
            = new Parcelable.Creator<ModelAuthenticateUserITSMResponse>() {
        public ModelAuthenticateUserITSMResponse createFromParcel(Parcel in) {
            return new ModelAuthenticateUserITSMResponse(in);
        }

        public ModelAuthenticateUserITSMResponse[] newArray(int size) {
            return new ModelAuthenticateUserITSMResponse[size];
        }
    };

    /**
     * The constructor below reads the fields in this same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable stores the class name ahead of the object. A null itsm is written as a
        // null marker, which readParcelable turns back into null.
        out.writeParcelable(itsm, flags);
        out.writeString(credential);
    }

    private ModelAuthenticateUserITSMResponse(Parcel in) {
        // The class loader lets readParcelable find the class named in the Parcel, here the
        // NetworkAberturaChamado.ITSM ModelITSM from the import.
        itsm = in.readParcelable(ModelITSM.class.getClassLoader());
        credential = in.readString();
    }

    public int describeContents() {
        return 0;
    }
}
