/*
 * Holds the reply to the ticket list request. Gson fills errors and serviceOrders from the JSON
 * and leaves either null when its key is missing. The getters return the arrays themselves, not
 * copies.
 */
package br.com.taltavo.ssmapp.NetworkChamados.ConsultaLista;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's tickets.
 */
public class ModelConsultListResponse {

    @Expose
    @SerializedName("errors")
    private String[] errors;

    @Expose
    @SerializedName("serviceOrders")
    private ModelConsultListServiceOrdersResponse[] serviceOrders;

    public String[] getErrors() {
        return errors;
    }

    public ModelConsultListServiceOrdersResponse[] getServiceOrders() {
        return serviceOrders;
    }
}
