/*
 * Wraps one ModelCanalAtendimentoCategoryResponse and an array of error strings, read from the
 * category and errors keys, and makes the pair Parcelable. writeToParcel writes category with
 * writeParcelable and then errors with writeStringArray, and the private constructor reads them
 * back in that order. The nested category is flattened and rebuilt by its own writeToParcel and
 * constructor.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelCanalAtendimentoResponse implements Parcelable {

    //region Declaração de variaveis
    @Expose
    @SerializedName("category")
    private ModelCanalAtendimentoCategoryResponse category;

    @Expose
    @SerializedName("errors")
    private String[] errors;
    //endregion

    //region Getter and Setter
    public ModelCanalAtendimentoCategoryResponse getCategory() { return category; }

    public void setCategory(ModelCanalAtendimentoCategoryResponse category) { this.category = category; }

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }
    //endregion


    public static final Parcelable.Creator<ModelCanalAtendimentoResponse> CREATOR
            = new Parcelable.Creator<ModelCanalAtendimentoResponse>() {
        public ModelCanalAtendimentoResponse createFromParcel(Parcel in) {
            return new ModelCanalAtendimentoResponse(in);
        }

        public ModelCanalAtendimentoResponse[] newArray(int size) {
            return new ModelCanalAtendimentoResponse[size];
        }
    };

    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(category, flags);
        out.writeStringArray(errors);
    }

    private ModelCanalAtendimentoResponse(Parcel in) {
        // readParcelable needs the category class's loader to find its CREATOR. A category or
        // errors array written as null is read back as null.
        category = in.readParcelable(ModelCanalAtendimentoCategoryResponse.class.getClassLoader());
        errors = in.createStringArray();
    }

    public int describeContents() {
        return 0;
    }
}
