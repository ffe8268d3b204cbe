/*
 * Gson fills the four string fields, Parcels carry the entry, and Collections.sort can order lists
 * of entries through compareTo. dateParse is the only mutable field and the only one compareTo
 * reads. Sorting before it is set therefore treats every entry as equal.
 */
package br.com.taltavo.ssmapp.NetworkChamados.Consulta;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One entry of a ticket's activity log. dateParse is filled by the screen from date
 * (yyyy-MM-dd'T'HH:mm:ssZ) and gives the natural order; it is not part of the JSON.
 */
public class ModelActivityLog implements Parcelable, Comparable<ModelActivityLog> {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("sym")
    private String sym;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Because it is transient, Gson neither reads nor writes it. It is also left out of the
     * Parcel, so an entry rebuilt from a Parcel has dateParse null until the screen sets it again.
     */
    private transient Date dateParse;

    public String getDate() {
        return date;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSym() {
        return sym;
    }

    public String getDescription() {
        return description;
    }

    public Date getDateParse() {
        return dateParse;
    }

    public void setDateParse(Date dateParse) {
        this.dateParse = dateParse;
    }

    /**
     * By dateParse; an entry without one comes before any dated entry.
     */
    @Override
    public int compareTo(ModelActivityLog other) {
        // Example: an undated this against a dated other gives 0 - 1 = -1, so this sorts first.
        // Two undated entries give 0, and a dated this against an undated other gives 1.
        if (dateParse == null || other.dateParse == null)
            return (dateParse == null ? 0 : 1) - (other.dateParse == null ? 0 : 1);
        return dateParse.compareTo(other.dateParse);
    }

    public static final Parcelable.Creator<ModelActivityLog> CREATOR
            = new Parcelable.Creator<ModelActivityLog>() {
        public ModelActivityLog createFromParcel(Parcel in) {
            return new ModelActivityLog(in);
        }

        public ModelActivityLog[] newArray(int size) {
            return new ModelActivityLog[size];
        }
    };

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(date);
        out.writeString(lastName);
        out.writeString(sym);
        out.writeString(description);
    }

    private ModelActivityLog(Parcel in) {
        date = in.readString();
        lastName = in.readString();
        sym = in.readString();
        description = in.readString();
    }

    public int describeContents() {
        return 0;
    }
}
