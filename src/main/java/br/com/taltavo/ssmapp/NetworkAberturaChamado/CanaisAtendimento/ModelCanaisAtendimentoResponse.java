/*
 * Reply read by Gson: errors as strings plus the matching channels. Either array is null when its
 * key is missing from the JSON.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.CanaisAtendimento;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The channels (categories) that match a search.
 */
public class ModelCanaisAtendimentoResponse {

    @Expose
    @SerializedName("errors")
    private String[] errors;

    @Expose
    @SerializedName("channels")
    private ModelChannelsResponse[] channels;

    public String[] getErrors() {
        return errors;
    }

    public ModelChannelsResponse[] getChannels() {
        return channels;
    }
}
