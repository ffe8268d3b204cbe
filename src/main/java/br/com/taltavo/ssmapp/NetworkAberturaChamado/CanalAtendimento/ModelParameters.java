package br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parameters of an ITSM for a category; the app passes them on untouched.
 */
public class ModelParameters implements Parcelable {

    public ModelParameters() {
    }

    public static final Parcelable.Creator<ModelParameters> CREATOR
            = new Parcelable.Creator<ModelParameters>() {
        public ModelParameters createFromParcel(Parcel in) {
            return new ModelParameters(in);
        }

        public ModelParameters[] newArray(int size) {
            return new ModelParameters[size];
        }
    };

    /**
     * The constructor below reads the fields in this same order.
     */
    public void writeToParcel(Parcel out, int flags) {
    }

    private ModelParameters(Parcel in) {
    }

    public int describeContents() {
        return 0;
    }
}
