/*
 * Holds one item of a JSON response: id, name, orientation text, attachment settings, an active
 * flag, an int array under itsMs and an array of ModelPropertiesResponse. The keys are lowercase
 * camelCase and match the field names. Unlike ModelCanalAtendimentoCategoryResponse, this class is
 * not Parcelable, so it cannot be put into a Bundle as it stands.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.CanaisAtendimento;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelPropertiesResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelChannelsResponse {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("orientation")
    private String orientation;

    /**
     * isAttachmentRequired is a String here, while the same key is a boolean in
     * ModelCanalAtendimentoCategoryResponse. Callers therefore test its text instead of a flag.
     */
    @Expose
    @SerializedName("isAttachmentRequired")
    private String isAttachmentRequired;

    @Expose
    @SerializedName("attachmentOrientation")
    private String attachmentOrientation;

    /**
     * isActive stays false when the key is missing from the JSON.
     */
    @Expose
    @SerializedName("isActive")
    private boolean isActive;

    @Expose
    @SerializedName("itsMs")
    private int[] itsMs;

    /**
     * The properties field reuses ModelPropertiesResponse from the CanalAtendimento package.
     */
    @Expose
    @SerializedName("properties")
    private ModelPropertiesResponse[] properties;

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getAttachmentOrientation() {
        return attachmentOrientation;
    }

    public void setAttachmentOrientation(String attachmentOrientation) {
        this.attachmentOrientation = attachmentOrientation;
    }

    public ModelPropertiesResponse[] getProperties() {
        return properties;
    }

    public void setProperties(ModelPropertiesResponse[] properties) {
        this.properties = properties;
    }

    public String getIsAttachmentRequired() {
        return isAttachmentRequired;
    }

    public void setIsAttachmentRequired(String isAttachmentRequired) {
        this.isAttachmentRequired = isAttachmentRequired;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int[] getItsMs() {
        return itsMs;
    }

    public void setItsMs(int[] itsMs) {
        this.itsMs = itsMs;
    }
}
