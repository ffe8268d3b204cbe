package br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.ITSM.ModelITSM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pairs one ModelITSM with one ModelParameters, read from the itsm and parameters keys. The pair
 * is Parcelable, so ModelCanalAtendimentoCategoryResponse can write arrays of it with
 * writeTypedArray. The ModelITSM used here comes from NetworkAberturaChamado.ITSM, not the one
 * ModelBenefited uses.
 */
public class ModelCanalAtendimentoITSMList implements Parcelable {


    //region Declaração de variaveis
    @Expose
    @SerializedName("itsm")
    private ModelITSM itsm;

    @Expose
    @SerializedName("parameters")
    private ModelParameters parameters;
    //endregion

    //region Getter and Setter
    public ModelITSM getItsm() {
        return itsm;
    }

    public void setItsm(ModelITSM itsm) {
        this.itsm = itsm;
    }

    public ModelParameters getParameters() {
        return parameters;
    }

    public void setParameters(ModelParameters parameters) {
        this.parameters = parameters;
    }

    //endregion
    public static final Parcelable.Creator<ModelCanalAtendimentoITSMList> CREATOR
            = new Parcelable.Creator<ModelCanalAtendimentoITSMList>() {
        public ModelCanalAtendimentoITSMList createFromParcel(Parcel in) {
            return new ModelCanalAtendimentoITSMList(in);
        }

        public ModelCanalAtendimentoITSMList[] newArray(int size) {
            return new ModelCanalAtendimentoITSMList[size];
        }
    };

    /**
     * writeParcelable records each object's class name before its data, so both nested types must
     * be Parcelable. The constructor reads itsm and then parameters, in this same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(itsm, flags);
        out.writeParcelable(parameters, flags);
    }

    private ModelCanalAtendimentoITSMList(Parcel in) {
        // Each class loader lets readParcelable resolve the recorded class. An object written as
        // null is read back as null.
        itsm = in.readParcelable(ModelITSM.class.getClassLoader());
        parameters = in.readParcelable(ModelParameters.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

}
