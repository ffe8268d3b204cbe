/*
 * Describes one category as received in JSON: an id, a name, orientation texts, an array of
 * ModelPropertiesResponse, three flags, and an array of ModelCanalAtendimentoITSMList. It is
 * Parcelable so it can be passed between Android components. writeToParcel and the private
 * constructor write and read the ten fields in one fixed order. ModelCanalAtendimentoResponse
 * nests this type through writeParcelable and readParcelable.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelCanalAtendimentoCategoryResponse implements Parcelable{

    //region Declaração de variaveis
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("orientation")
    private String orientation;

    /**
     * The properties and itsMs arrays hold Parcelable elements, which is what lets writeTypedArray
     * flatten them in writeToParcel.
     */
    @Expose
    @SerializedName("properties")
    private ModelPropertiesResponse[] properties;

    @Expose
    @SerializedName("attachmentOrientation")
    private String attachmentOrientation;

    /**
     * Unlike ModelChannelsResponse, isAttachmentRequired is a boolean here, so a missing key reads
     * as false.
     */
    @Expose
    @SerializedName("isAttachmentRequired")
    private boolean isAttachmentRequired;

    @Expose
    @SerializedName("isActive")
    private boolean isActive;

    @Expose
    @SerializedName("isDisableToApp")
    private boolean isDisableToApp;

    @Expose
    @SerializedName("disabledCategoryOrientation")
    private String disabledCategoryOrientation;

    @Expose
    @SerializedName("itsMs")
    private ModelCanalAtendimentoITSMList[] itsMs;

    //endregion

    //region Getter and Setter
    public int getId() {
        return id;
    }

    public void setId(int id) {this.id = id;}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public ModelPropertiesResponse[] getProperties() {
        return properties;
    }

    public void setProperties(ModelPropertiesResponse[] properties) {
        this.properties = properties;
    }

    public String getAttachmentOrientation() {
        return attachmentOrientation;
    }

    public void setAttachmentOrientation(String attachmentOrientation) {
        this.attachmentOrientation = attachmentOrientation;
    }

    public boolean getIsAttachmentRequired() {
        return isAttachmentRequired;
    }

    public void setIsAttachmentRequired(boolean isAttachmentRequired) {
        this.isAttachmentRequired = isAttachmentRequired;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsDisableToApp() {
        return isDisableToApp;
    }

    public void setIsDisableToApp(boolean isDisableToApp) {
        this.isDisableToApp = isDisableToApp;
    }

    public String getDisabledCategoryOrientation() { return disabledCategoryOrientation; }

    public void setDisabledCategoryOrientation(String disabledCategoryOrientation) {
        this.disabledCategoryOrientation = disabledCategoryOrientation;
    }

    public ModelCanalAtendimentoITSMList[] getItsMs() {
        return itsMs;
    }

    public void setItsMs(ModelCanalAtendimentoITSMList[] itsMs) {
        this.itsMs = itsMs;
    }
    //endregion

    public static final Parcelable.Creator<ModelCanalAtendimentoCategoryResponse> CREATOR
            = new Parcelable.Creator<ModelCanalAtendimentoCategoryResponse>() {
        public ModelCanalAtendimentoCategoryResponse createFromParcel(Parcel in) {
            return new ModelCanalAtendimentoCategoryResponse(in);
        }

        public ModelCanalAtendimentoCategoryResponse[] newArray(int size) {
            return new ModelCanalAtendimentoCategoryResponse[size];
        }
    };

    /**
     * The order of the writes is the format itself. The constructor reads the same ten fields in
     * the same sequence. Inserting, removing or reordering a field on only one side shifts every
     * later read onto the wrong bytes.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(orientation);
        // writeTypedArray writes the array length and then each element without its class name,
        // which is why the reader must be given ModelPropertiesResponse.CREATOR. A null array is
        // written as length -1.
        out.writeTypedArray(properties, flags);
        out.writeString(attachmentOrientation);
        // Booleans are written as ints: true becomes 1 and false becomes 0. The reader turns any
        // non-zero int back into true.
        out.writeInt(isAttachmentRequired ? 1 : 0);
        out.writeInt(isActive ? 1 : 0);
        out.writeInt(isDisableToApp ? 1 : 0);
        out.writeString(disabledCategoryOrientation);
        out.writeTypedArray(itsMs, flags);
    }

    private ModelCanalAtendimentoCategoryResponse(Parcel in) {
        id = in.readInt();
        name = in.readString();
        orientation = in.readString();
        // createTypedArray uses the element CREATOR to rebuild each entry, and it returns null
        // when a null array was written. So properties and itsMs can still be null after
        // unparceling.
        properties = in.createTypedArray(ModelPropertiesResponse.CREATOR);
        attachmentOrientation = in.readString();
        isAttachmentRequired = in.readInt() != 0;
        isActive = in.readInt() != 0;
        isDisableToApp = in.readInt() != 0;
        disabledCategoryOrientation = in.readString();
        itsMs = in.createTypedArray(ModelCanalAtendimentoITSMList.CREATOR);
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }
}
