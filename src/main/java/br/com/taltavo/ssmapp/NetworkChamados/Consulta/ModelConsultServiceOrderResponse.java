/*
 * Carries one looked-up ticket as Gson reads it from JSON: eight text fields, three flags and the
 * activity log entries. Dates such as openedAt and solutionDate stay as the server's strings and
 * are never parsed here. The whole object, log included, can be passed between Android components:
 * writeToParcel flattens it, and CREATOR rebuilds it through the private Parcel constructor.
 */
package br.com.taltavo.ssmapp.NetworkChamados.Consulta;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A ticket's details.
 */
public class ModelConsultServiceOrderResponse implements Parcelable {

    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("openedAt")
    private String openedAt;

    @Expose
    @SerializedName("solution")
    private String solution;

    @Expose
    @SerializedName("solutionDate")
    private String solutionDate;

    @Expose
    @SerializedName("predictionServiceDate")
    private String predictionServiceDate;

    @Expose
    @SerializedName("isCanBeReopened")
    private boolean isCanBeReopened;

    @Expose
    @SerializedName("showSolution")
    private boolean showSolution;

    @Expose
    @SerializedName("showActivityLog")
    private boolean showActivityLog;

    /**
     * Gson builds this array from the JSON list. It stays null when the key is missing.
     */
    @Expose
    @SerializedName("activityLogs")
    private ModelActivityLog[] activityLogs;

    public String getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getOpenedAt() {
        return openedAt;
    }

    public String getSolution() {
        return solution;
    }

    public String getSolutionDate() {
        return solutionDate;
    }

    public String getPredictionServiceDate() {
        return predictionServiceDate;
    }

    public boolean getIsCanBeReopened() {
        return isCanBeReopened;
    }

    public boolean isShowSolution() {
        return showSolution;
    }

    public boolean isShowActivityLog() {
        return showActivityLog;
    }

    /**
     * Returns the array itself, not a copy, so a caller's change to an element shows up here too.
     */
    public ModelActivityLog[] getActivityLogs() {
        return activityLogs;
    }

    public ModelConsultServiceOrderResponse() {
    }

    public static final Parcelable.Creator<ModelConsultServiceOrderResponse> CREATOR
            = new Parcelable.Creator<ModelConsultServiceOrderResponse>() {
        public ModelConsultServiceOrderResponse createFromParcel(Parcel in) {
            return new ModelConsultServiceOrderResponse(in);
        }

        public ModelConsultServiceOrderResponse[] newArray(int size) {
            return new ModelConsultServiceOrderResponse[size];
        }
    };

    /**
     * The constructor below reads the fields in this same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(number);
        out.writeString(status);
        out.writeString(category);
        out.writeString(description);
        out.writeString(openedAt);
        out.writeString(solution);
        out.writeString(solutionDate);
        out.writeString(predictionServiceDate);
        // Each flag is written as one byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        out.writeByte((byte) (isCanBeReopened ? 1 : 0));
        out.writeByte((byte) (showSolution ? 1 : 0));
        out.writeByte((byte) (showActivityLog ? 1 : 0));
        // Writes the length and then each element's own fields, without class names, so reading
        // must go through ModelActivityLog.CREATOR. A null array is written as length -1 and comes
        // back as null.
        out.writeTypedArray(activityLogs, flags);
    }

    private ModelConsultServiceOrderResponse(Parcel in) {
        // readString gives back null for a string that was written as null, so missing values
        // survive the round trip.
        number = in.readString();
        status = in.readString();
        category = in.readString();
        description = in.readString();
        openedAt = in.readString();
        solution = in.readString();
        solutionDate = in.readString();
        predictionServiceDate = in.readString();
        isCanBeReopened = in.readByte() != 0;
        showSolution = in.readByte() != 0;
        showActivityLog = in.readByte() != 0;
        activityLogs = in.createTypedArray(ModelActivityLog.CREATOR);
    }

    public int describeContents() {
        // 0 means none of the contents are file descriptors.
        return 0;
    }
}
