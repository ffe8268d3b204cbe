/*
 * Holds the JSON payload of a request, built field by field through setters and read back through
 * getters, with no logic in between. Gson maps each field to the key in its @SerializedName, so
 * the Java field names never reach the JSON. Nested objects and arrays are stored by reference.
 * Changing an array after setting it therefore changes what is serialized.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelAberturaChamado {

    @Expose
    @SerializedName("CustomerId")
    private String customerId;

    @Expose
    @SerializedName("User")
    private String User;

    /**
     * Category and Benefited are nested objects, which Gson writes as JSON objects with their own
     * keys.
     */
    @Expose
    @SerializedName("Category")
    private ModelCategory Category;

    @Expose
    @SerializedName("Benefited")
    private ModelBenefited Benefited;

    @Expose
    @SerializedName("Description")
    private String Description;

    @Expose
    @SerializedName("Language")
    private String Language;

    @Expose
    @SerializedName("Attachments")
    private ModelAttachments[] Attachments;

    /**
     * Properties and PropertiesList are separate fields; neither setter fills or checks the other.
     */
    @Expose
    @SerializedName("Properties")
    private String[] Properties;

    @Expose
    @SerializedName("PropertiesList")
    private ModelPropertyItem[] PropertiesList;

    @Expose
    @SerializedName("token")
    private String token;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        this.User = user;
    }

    public ModelCategory getCategory() {
        return Category;
    }

    public void setCategory(ModelCategory category) {
        this.Category = category;
    }

    public ModelBenefited getBenefited() {
        return Benefited;
    }

    public void setBenefited(ModelBenefited benefited) {
        this.Benefited = benefited;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        this.Language = language;
    }

    public ModelAttachments[] getAttachments() {
        return Attachments;
    }

    public void setAttachments(ModelAttachments[] attachments) {
        this.Attachments = attachments;
    }

    public String[] getProperties() {
        return Properties;
    }

    public void setProperties(String[] properties) {
        this.Properties = properties;
    }

    public ModelPropertyItem[] getPropertiesList() {
        return PropertiesList;
    }

    public void setPropertiesList(ModelPropertyItem[] propertiesList) {
        this.PropertiesList = propertiesList;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
