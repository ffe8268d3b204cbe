/*
 * Declares a Retrofit interface for the helpdesk service. It covers authentication, category and
 * channel lookups, location lookups, opening a service order, and the "via" channel and location
 * lookups. Each method sends its model object as a JSON body in a POST to a path relative to the
 * base URL, with the same fixed Basic Authorization header. Retrofit generates the implementation.
 * Each call returns an unexecuted Call that the caller must run with execute or enqueue to get the
 * matching response model.
 */
package br.com.taltavo.ssmapp.NetworkAberturaChamado;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelAberturaChamado;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelAberturaChamadoResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticate;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanaisAtendimento.ModelCanaisAtendimento;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanaisAtendimento.ModelCanaisAtendimentoResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimento;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CategoriaChamadoRapido.ModelCategoriaVIA;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CategoriaChamadoRapido.ModelCategoriaVIAResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Localidade.ModelLocalidade;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Localidade.ModelLocalidadeResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.LocalidadeChamadoRapido.ModelLocalidadeChamadoRapido;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.LocalidadeChamadoRapido.ModelLocalidadeChamadoRapidoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AberturaChamadoAPI {

    /**
     * The trailing slash matters because Retrofit requires a base URL to end with one. Relative
     * paths such as "user/authenticate" are then appended after "API/".
     */
    public static final String BASE_URL = "https://helpdesk.example/Cliente/API/";

    /**
     * Sends the ModelAuthenticate body and maps the JSON reply onto ModelAuthenticateResponse.
     */
    @POST("user/authenticate")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelAuthenticateResponse> DoAuthenticate(@Body ModelAuthenticate modelAuthenticate);

    @POST("category/categories")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelCanaisAtendimentoResponse> consultCanaisAtendimento(@Body ModelCanaisAtendimento modelCanaisAtendimento);

    @POST("category/category")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelCanalAtendimentoResponse> consultCanalAtendimento(@Body ModelCanalAtendimento modelCanalAtendimento);

    @POST("location/locations")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelLocalidadeResponse> consultLocations(@Body ModelLocalidade modelLocalidade);

    /**
     * Opens a service order from the ModelAberturaChamado body. The reply is parsed into
     * ModelAberturaChamadoResponse.
     */
    @POST("serviceorder/open")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelAberturaChamadoResponse> DoAberturaChamado(@Body ModelAberturaChamado objeto);

    /**
     * The "via" endpoints form a separate group. Categories and locations each have their own
     * request and response models, distinct from the general category and location calls above.
     */
    @POST("via/channels")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelCategoriaVIAResponse> BuscaCategoriaVIA(@Body ModelCategoriaVIA categoria);

    @POST("via/locations")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>","Content-Type:application/json"})
    Call<ModelLocalidadeChamadoRapidoResponse> BuscaLocalidadeVIA(@Body ModelLocalidadeChamadoRapido localidade);

}
