/*
 * Describes one attachment as three strings, Name, Content and ContentType, written under those
 * same keys. Nothing is encoded or checked here, so Content is serialized exactly as the caller
 * set it.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelAttachments {

    @Expose
    @SerializedName("Name")
    private String Name;

    @Expose
    @SerializedName("Content")
    private String Content;

    @Expose
    @SerializedName("ContentType")
    private String ContentType;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        this.ContentType = contentType;
    }
}
