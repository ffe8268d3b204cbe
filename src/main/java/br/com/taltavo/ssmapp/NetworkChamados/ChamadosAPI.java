/*
 * Declares four Retrofit POST calls. Each sends one request model as the JSON body and returns a
 * Call of the matching reply model. Nothing is sent until a caller executes or enqueues the
 * returned Call.
 */
package br.com.taltavo.ssmapp.NetworkChamados;

import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsult;
import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsultResponse;
import br.com.taltavo.ssmapp.NetworkChamados.ConsultaLista.ModelConsultList;
import br.com.taltavo.ssmapp.NetworkChamados.ConsultaLista.ModelConsultListResponse;
import br.com.taltavo.ssmapp.NetworkChamados.Reabertura.ModelReabeturaChamadoResponse;
import br.com.taltavo.ssmapp.NetworkChamados.Reabertura.ModelReaberturaChamado;
import br.com.taltavo.ssmapp.NetworkChamados.SenhaGuest.ModelGuest;
import br.com.taltavo.ssmapp.NetworkChamados.SenhaGuest.ModelGuestResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service for following tickets on the help-desk back-end, with the same Basic
 * Authorization header as AberturaChamadoAPI.
 */
public interface ChamadosAPI {

    /**
     * Retrofit needs a base URL that ends in a slash. The relative paths below, such as
     * serviceorder/consult, are then appended after the final API/ segment.
     */
    public static final String BASE_URL = "https://helpdesk.example/Cliente/API/";

    @POST("serviceorder/consult")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelConsultResponse> DoConsult(@Body ModelConsult modelConsult);

    @POST("serviceorder/list")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelConsultListResponse> DoConsultList(@Body ModelConsultList modelConsultList);

    @POST("serviceorder/reopen")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelReabeturaChamadoResponse> DoReabrirChamado(@Body ModelReaberturaChamado modelReaberturaChamado);

    @POST("guest/password")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelGuestResponse> DoSenhaGuest(@Body ModelGuest modelGuest);
}
