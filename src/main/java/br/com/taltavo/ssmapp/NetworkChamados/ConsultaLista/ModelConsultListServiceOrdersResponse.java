/*
 * Holds one summary row of the ticket list reply: number, category, status and opening date, as
 * the strings Gson reads. It is not Parcelable and has no activity log, unlike the full lookup
 * reply.
 */
package br.com.taltavo.ssmapp.NetworkChamados.ConsultaLista;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ticket of the list.
 */
public class ModelConsultListServiceOrdersResponse {

    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("openedAt")
    private String openedAt;

    public String getNumber() {
        return number;
    }

    public String getCategory() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    public String getOpenedAt() {
        return openedAt;
    }
}
