/*
 * id and type are primitive ints filled by Gson and carried in a Parcel as two bare ints, id
 * first. A missing key leaves 0, so 0 cannot be told apart from an absent value.
 * ModelAuthenticateUserITSMResponse nests this class with writeParcelable and rebuilds it through
 * this CREATOR.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.ITSM;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An ITSM (help-desk system) known to the back-end.
 */
public class ModelITSM implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("type")
    private int type;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public ModelITSM() {
    }

    public static final Parcelable.Creator<ModelITSM> CREATOR
            = new Parcelable.Creator<ModelITSM>() {
        public ModelITSM createFromParcel(Parcel in) {
            return new ModelITSM(in);
        }

        public ModelITSM[] newArray(int size) {
            return new ModelITSM[size];
        }
    };

    /**
     * The constructor below reads the fields in this same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(type);
    }

    private ModelITSM(Parcel in) {
        id = in.readInt();
        type = in.readInt();
    }

    public int describeContents() {
        return 0;
    }
}
