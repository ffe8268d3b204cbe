/*
 * Holds the reply to a ticket lookup: the server's error messages and one service order, which
 * Gson fills from the JSON keys errors and serviceOrder. Being Parcelable, the reply can pass
 * between Android components. CREATOR rebuilds it through the private Parcel constructor, which in
 * turn has the nested order rebuild itself.
 */
package br.com.taltavo.ssmapp.NetworkChamados.Consulta;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ticket with its activity log.
 */
public class ModelConsultResponse implements Parcelable {

    @Expose
    @SerializedName("errors")
    private String[] errors;

    @Expose
    @SerializedName("serviceOrder")
    private ModelConsultServiceOrderResponse serviceOrder;

    public String[] getErrors() {
        return errors;
    }

    public ModelConsultServiceOrderResponse getServiceOrder() {
        return serviceOrder;
    }

    public ModelConsultResponse() {
    }

    public static final Parcelable.Creator<ModelConsultResponse> CREATOR
            = new Parcelable.Creator<ModelConsultResponse>() {
        public ModelConsultResponse createFromParcel(Parcel in) {
            return new ModelConsultResponse(in);
        }

        public ModelConsultResponse[] newArray(int size) {
            return new ModelConsultResponse[size];
        }
    };

    /**
     * The constructor below reads the fields in this same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        // A null array is written as length -1, and createStringArray turns that back into null.
        out.writeStringArray(errors);
        // writeParcelable stores the class name before the object's own fields, so reading it back
        // needs a class loader.
        out.writeParcelable(serviceOrder, flags);
    }

    private ModelConsultResponse(Parcel in) {
        errors = in.createStringArray();
        serviceOrder = in.readParcelable(ModelConsultServiceOrderResponse.class.getClassLoader());
    }

    public int describeContents() {
        // 0 means none of the contents are file descriptors.
        return 0;
    }
}
