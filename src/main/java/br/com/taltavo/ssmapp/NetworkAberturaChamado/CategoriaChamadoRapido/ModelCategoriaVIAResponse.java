/*
 * Gson reply wrapper with errors as strings and channels as ModelCategoriaVIAChannelResponse
 * items. ModelCanaisAtendimentoResponse uses the same "channels" key for a different item type.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado.CategoriaChamadoRapido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The quick-ticket categories.
 */
public class ModelCategoriaVIAResponse {

    @Expose
    @SerializedName("errors")
    private String[] errors;

    @Expose
    @SerializedName("channels")
    private ModelCategoriaVIAChannelResponse[] channels;

    public String[] getErrors() {
        return errors;
    }

    public ModelCategoriaVIAChannelResponse[] getChannels() {
        return channels;
    }
}
