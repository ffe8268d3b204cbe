/*
 * Gson fills name, type, values and isRequired from the reply, and Parcels carry the fields in
 * that same order. The class has getters only, so nothing here changes a property after parsing.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A property of a category: a text field, or a Dropdown or Check option row.
 */
public class ModelPropertiesResponse implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("values")
    private String[] values;

    /**
     * A missing isRequired key leaves the primitive at false.
     */
    @Expose
    @SerializedName("isRequired")
    private boolean isRequired;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String[] getValues() {
        return values;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public ModelPropertiesResponse() {
    }

    public static final Parcelable.Creator<ModelPropertiesResponse> CREATOR
            = new Parcelable.Creator<ModelPropertiesResponse>() {
        public ModelPropertiesResponse createFromParcel(Parcel in) {
            return new ModelPropertiesResponse(in);
        }

        public ModelPropertiesResponse[] newArray(int size) {
            return new ModelPropertiesResponse[size];
        }
    };

    /**
     * The constructor below reads the fields in this same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(type);
        // writeStringArray stores the length and then each string. A null values array goes in as
        // length -1, and createStringArray returns null for it.
        out.writeStringArray(values);
        // The flag is written as a single byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        out.writeByte((byte) (isRequired ? 1 : 0));
    }

    private ModelPropertiesResponse(Parcel in) {
        name = in.readString();
        type = in.readString();
        values = in.createStringArray();
        isRequired = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }
}
