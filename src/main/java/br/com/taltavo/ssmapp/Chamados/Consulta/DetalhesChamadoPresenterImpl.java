/*
 * Drives the ticket-details screen. It can check a typed ticket number and query the ticket
 * service. It can also send a reopen request and, once that succeeds, query the same ticket again
 * to refresh the screen and report success. Both public entry points disable the view's button,
 * store the number in a shared field and run the real work 200 ms later through a Handler. Every
 * request carries the login, token, language and customer code from global holders, plus one ITSM
 * entry for each integration of the authenticated user. Responses and failures become calls on the
 * view, which also serves as the Context for string lookups.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkChamados.ChamadosAPI;
import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsult;
import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsultResponse;
import br.com.taltavo.ssmapp.NetworkChamados.ITSMs.ModelITSM;
import br.com.taltavo.ssmapp.NetworkChamados.Reabertura.ModelReaberturaChamado;
import br.com.taltavo.ssmapp.NetworkChamados.Reabertura.ModelReaberturaServiceOrder;
import br.com.taltavo.ssmapp.NetworkChamados.Reabertura.ModelReabeturaChamadoResponse;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.UserData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetalhesChamadoPresenterImpl implements DetalhesChamadoPresenter{
    /**
     * Receives all progress, error, success and detail updates. The constructor casts this same
     * object to Context, so it must be a Context implementation or the cast throws
     * ClassCastException.
     */
    private DetalhesChamadoView detalhesChamadoView;
    private Context baseContext;
    private ModelAuthenticateResponse modelAuthenticateResponse;
    private ChamadosAPI chamadosAPI;
    /**
     * Sent as the origin field on the reopen request, on its service order and on both query
     * requests.
     */
    private static final int ORIGIN_API_CONSULT = 2;
    private SSMApplicaton app;
    /**
     * Ticket number shared by the public entry points and the request builders. The delayed tasks
     * read this field rather than their argument, so a second call made before 200 ms pass
     * replaces the number the first call will use.
     */
    private String chamado = "";

    /**
     * Needs a non-null authentication response with a user and an ITSM array, because every
     * request builder dereferences them without checks.
     */
    DetalhesChamadoPresenterImpl(DetalhesChamadoView detalhesChamadoView, SSMApplicaton app, ModelAuthenticateResponse modelAuthenticateResponse) {
        this.detalhesChamadoView = detalhesChamadoView;
        this.baseContext = (Context)detalhesChamadoView;
        // Builds the Retrofit interface once, and all three requests reuse it.
        createChamadosAPI();
        this.detalhesChamadoView.setEnableButton(true);
        this.app = app;
        this.modelAuthenticateResponse = modelAuthenticateResponse;
    }

    /**
     * Stores the number in the field because ReabrirChamado reads it from there. When v is null,
     * no button effect is played. The Handler binds to the calling thread's Looper, so this must
     * be called on a thread that has one, normally the main thread.
     */
    public void sendReaberturaChamado(String chamado, final String motivo, View v) {
        detalhesChamadoView.setEnableButton(false);
        this.chamado = chamado;
        if (v != null) {
            UI.ButtonEffect(v);
        }
        Handler handler = new Handler();
        Runnable runnable = new Runnable()
        {
            @Override
            public void run() {
                ReabrirChamado(motivo);
            }
        };

        handler.postDelayed(runnable,200);
    }

    /**
     * After 200 ms, an empty number shows the ticket-number error. Otherwise Json.isJson returns a
     * message, and any non-empty message becomes an error, so only an empty result lets the query
     * start.
     */
    public void validateNumeroChamado(String chamado, View v){
        detalhesChamadoView.setEnableButton(false);
        this.chamado = chamado;
        if (v != null) {
            UI.ButtonEffect(v);
        }
        Handler handler = new Handler();
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (DetalhesChamadoPresenterImpl.this.chamado.length() == 0) {
                    detalhesChamadoView.showError(baseContext.getString(R.string.consult_ticket_number_failed),null);
                }
                else {
                    // A non-empty result is used as a format string, with the "find other ticket"
                    // text as its single argument.
                    String message = Json.isJson(DetalhesChamadoPresenterImpl.this.chamado, baseContext);
                    if (message.length() > 0) {
                        detalhesChamadoView.showError(String.format(message, baseContext.getString(R.string.consult_ticket_find_other)),null);
                    }
                    else {
                        detalhesChamadoView.showProgress();
                        ConsultaChamado();
                    }
                }
            }
        };
        handler.postDelayed(runnable,200);
    }

    private void createChamadosAPI(){
        chamadosAPI = RFAdapter.createChamadosAPI();
    }

    /**
     * Builds an outer object holding the user, the reason, the origin, the language, the token and
     * the customer code. It wraps a service order that repeats those identity fields and adds the
     * ticket number and the ITSM list. A response with an empty errors array chains to
     * ConsultaChamadoReaberto for the same number; every other outcome ends in showError.
     */
    private void ReabrirChamado(String motivo){
        ModelReaberturaChamado modelReaberturaChamado = new ModelReaberturaChamado();

        modelReaberturaChamado.setUser(UserData.UserLogin);
        modelReaberturaChamado.setDescription(motivo);
        modelReaberturaChamado.setOrigin(ORIGIN_API_CONSULT);
        modelReaberturaChamado.setLanguage(ContextUpdate.WSLanguage);

        modelReaberturaChamado.setToken(ContextUpdate.WSTOKEN);
        modelReaberturaChamado.setCustomerId(UserData.CustomerCode);

        ModelReaberturaServiceOrder modelReaberturaServiceOrder = new ModelReaberturaServiceOrder();
        modelReaberturaServiceOrder.setUser(UserData.UserLogin);
        modelReaberturaServiceOrder.setNumber(chamado);
        modelReaberturaServiceOrder.setOrigin(ORIGIN_API_CONSULT);
        modelReaberturaServiceOrder.setLanguage(ContextUpdate.WSLanguage);
        modelReaberturaServiceOrder.setToken(ContextUpdate.WSTOKEN);
        modelReaberturaServiceOrder.setCustomerId(UserData.CustomerCode);

        // Creates one ModelITSM per ITSM of the authenticated user, copying the user's login and
        // language plus each entry's ITSM id, type and credential. A user with no ITSMs yields an
        // empty array. ConsultaChamadoReaberto and ConsultaChamado build the same array in the
        // same way.
        ModelITSM [] itsms = new ModelITSM[this.modelAuthenticateResponse.getUser().getItsms().length];
        for (int i = 0; i < this.modelAuthenticateResponse.getUser().getItsms().length; i++) {
            itsms[i] = new ModelITSM();
            itsms[i].setUser(this.modelAuthenticateResponse.getUser().getLogin());
            itsms[i].setLanguage(this.modelAuthenticateResponse.getUser().getLanguage());
            itsms[i].setITSM(this.modelAuthenticateResponse.getUser().getItsms()[i].getItsm().getId());
            itsms[i].setType(this.modelAuthenticateResponse.getUser().getItsms()[i].getItsm().getType());
            itsms[i].setCredential(this.modelAuthenticateResponse.getUser().getItsms()[i].getCredential());
        }

        modelReaberturaServiceOrder.setITSMs(itsms);
        modelReaberturaChamado.setServiceOrder(modelReaberturaServiceOrder);


        detalhesChamadoView.showProgress();

        // The call is asynchronous: this method returns right after enqueue, and the outcome
        // arrives in one of the two callbacks.
        chamadosAPI.DoReabrirChamado(modelReaberturaChamado).enqueue(new Callback<ModelReabeturaChamadoResponse>() {
            @Override
            public void onResponse(Call<ModelReabeturaChamadoResponse> call, Response<ModelReabeturaChamadoResponse> response) {
                try {
                    if (response.isSuccessful()) {
                            // A 2xx response still counts as a failure when its errors array is
                            // non-empty, and only the first error is shown.
                            if (response.body().getErrors().length == 0) {
                                ConsultaChamadoReaberto(chamado);

                            }
                            else {
                                detalhesChamadoView.showError(response.body().getErrors()[0],baseContext.getString(R.string.newline_message));
                            }
                       }
                    else {
                        // When the error body's content-type subtype is json, as in
                        // application/json, the body is parsed as the same response type to pull
                        // out the server's first error. A missing errors array throws
                        // NullPointerException and an empty one throws IndexOutOfBoundsException.
                        // The catch turns these, malformed JSON and read failures into the generic
                        // syntax message.
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            try {
                                ModelReabeturaChamadoResponse m = gson.fromJson(new String(response.errorBody().bytes()), ModelReabeturaChamadoResponse.class);
                                detalhesChamadoView.showError(m.getErrors()[0],baseContext.getString(R.string.newline_message));

                            } catch (JsonSyntaxException | IOException | NullPointerException | IndexOutOfBoundsException e) {
                                detalhesChamadoView.showError("JSON invalid syntax!","");

                            }
                        }
                        else {
                            // For a non-JSON body whose length is zero or unknown (OkHttp reports
                            // -1), the status line is shown. For example, a 503 with no body gives
                            // "503 - Service Unavailable". Otherwise the raw body text is shown.
                            // Reading the bytes can throw IOException, which the outer catch
                            // handles.
                            detalhesChamadoView.showError(response.errorBody().contentLength() <= 0 ? response.code() +" - "+ response.message() : new String(response.errorBody().bytes()),baseContext.getString(R.string.newline_message));

                        }
                    }
                    // Reached after every handled response, including the JSON branch's own catch,
                    // so the keyboard and progress are cleared once per response.
                    detalhesChamadoView.hideKeyboard();
                    detalhesChamadoView.hideProgress();
                }catch (IOException e) {
                    detalhesChamadoView.hideKeyboard();
                    detalhesChamadoView.showError(e.getMessage(),baseContext.getString(R.string.newline_message));
                    detalhesChamadoView.hideProgress();
                }
            }

            // Called when no HTTP response arrived. A timeout gets the slow-connection text, and
            // anything else gets the no-internet text.
            @Override
            public void onFailure(Call<ModelReabeturaChamadoResponse> call, Throwable t) {
                detalhesChamadoView.hideKeyboard();
                detalhesChamadoView.hideProgress();
                if (t instanceof SocketTimeoutException) {
                    detalhesChamadoView.showError(baseContext.getString(R.string.connection_slow_txt),baseContext.getString(R.string.newline_message));

                } else {
                    detalhesChamadoView.showError(baseContext.getString(R.string.internet_failed_txt),baseContext.getString(R.string.newline_message));
                }
            }
        });
    }

    /**
     * Queries the ticket that was just reopened. When that query returns no errors, it fills the
     * screen and then shows the reopen success message. Request building and error handling match
     * ConsultaChamado, except that the number comes from the argument.
     */
    private void ConsultaChamadoReaberto(String numero){
        ModelConsult modelConsult = new ModelConsult();

        modelConsult.setUser(UserData.UserLogin);
        modelConsult.setNumber(numero);
        modelConsult.setOrigin(ORIGIN_API_CONSULT);
        modelConsult.setLanguage(ContextUpdate.WSLanguage);
        modelConsult.setToken(ContextUpdate.WSTOKEN);
        modelConsult.setCustomerId(UserData.CustomerCode);

        ModelITSM [] itsms = new ModelITSM[this.modelAuthenticateResponse.getUser().getItsms().length];
        for (int i = 0; i < this.modelAuthenticateResponse.getUser().getItsms().length; i++) {
            itsms[i] = new ModelITSM();
            itsms[i].setUser(this.modelAuthenticateResponse.getUser().getLogin());
            itsms[i].setLanguage(this.modelAuthenticateResponse.getUser().getLanguage());
            itsms[i].setITSM(this.modelAuthenticateResponse.getUser().getItsms()[i].getItsm().getId());
            itsms[i].setType(this.modelAuthenticateResponse.getUser().getItsms()[i].getItsm().getType());
            itsms[i].setCredential(this.modelAuthenticateResponse.getUser().getItsms()[i].getCredential());
        }

        modelConsult.setITSMs(itsms);

        detalhesChamadoView.showProgress();

        chamadosAPI.DoConsult(modelConsult).enqueue(new Callback<ModelConsultResponse>() {
            @Override
            public void onResponse(Call<ModelConsultResponse> call, Response<ModelConsultResponse> response) {
                try {
                    if (response.isSuccessful()) {

                        if (response.body().getErrors().length == 0) {
                            //Atualiza a UI com os detalhes do chamado
                            detalhesChamadoView.updateDetalhesChamado(response.body());
                            // Shown only after the refreshed details, so a reopen is reported as
                            // successful only when the follow-up query also succeeded.
                            detalhesChamadoView.showSuccess("Chamado reaberto com sucesso!","");
                        }
                        else {
                            detalhesChamadoView.showError(response.body().getErrors()[0],baseContext.getString(R.string.newline_message));
                        }
                    }
                    else {
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            try {
                                ModelConsultResponse m = gson.fromJson(new String(response.errorBody().bytes()), ModelConsultResponse.class);
                                detalhesChamadoView.showError(m.getErrors()[0],baseContext.getString(R.string.newline_message));

                            } catch (JsonSyntaxException | IOException | NullPointerException | IndexOutOfBoundsException e) {
                                detalhesChamadoView.showError("JSON invalid syntax!","");

                            }
                        }
                        else {
                            // Same fallback as the reopen call: the status line for an empty or
                            // unknown-length body, the raw text otherwise.
                            detalhesChamadoView.showError(response.errorBody().contentLength() <= 0 ? response.code() +" - "+ response.message() : new String(response.errorBody().bytes()),baseContext.getString(R.string.newline_message));
                        }
                    }
                    detalhesChamadoView.hideKeyboard();
                    detalhesChamadoView.hideProgress();
                } catch (IOException e) {
                    detalhesChamadoView.hideKeyboard();
                    detalhesChamadoView.showError(e.getMessage(),baseContext.getString(R.string.newline_message));
                    detalhesChamadoView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ModelConsultResponse> call, Throwable t) {
                detalhesChamadoView.hideKeyboard();
                detalhesChamadoView.hideProgress();
                if (t instanceof SocketTimeoutException) {
                    detalhesChamadoView.showError(baseContext.getString(R.string.connection_slow_txt),baseContext.getString(R.string.newline_message));
                } else {
                    detalhesChamadoView.showError(baseContext.getString(R.string.internet_failed_txt),baseContext.getString(R.string.newline_message));
                }
            }
        });
    }

    /**
     * Queries the number held in chamado and hands a response with an empty errors array to
     * updateDetalhesChamado, with no success message. The error paths mirror
     * ConsultaChamadoReaberto: the first server error, a parsed JSON error body, the status line
     * or raw body, then timeout versus connectivity failure.
     */
    private void ConsultaChamado(){
        ModelConsult modelConsult = new ModelConsult();

        modelConsult.setUser(UserData.UserLogin);
        modelConsult.setNumber(chamado);
        modelConsult.setOrigin(ORIGIN_API_CONSULT);
        modelConsult.setLanguage(ContextUpdate.WSLanguage);
        modelConsult.setToken(ContextUpdate.WSTOKEN);
        modelConsult.setCustomerId(UserData.CustomerCode);

        ModelITSM [] itsms = new ModelITSM[this.modelAuthenticateResponse.getUser().getItsms().length];
        for (int i = 0; i < this.modelAuthenticateResponse.getUser().getItsms().length; i++) {
            itsms[i] = new ModelITSM();
            itsms[i].setUser(this.modelAuthenticateResponse.getUser().getLogin());
            itsms[i].setLanguage(this.modelAuthenticateResponse.getUser().getLanguage());
            itsms[i].setITSM(this.modelAuthenticateResponse.getUser().getItsms()[i].getItsm().getId());
            itsms[i].setType(this.modelAuthenticateResponse.getUser().getItsms()[i].getItsm().getType());
            itsms[i].setCredential(this.modelAuthenticateResponse.getUser().getItsms()[i].getCredential());
        }

        modelConsult.setITSMs(itsms);

        detalhesChamadoView.showProgress();

        chamadosAPI.DoConsult(modelConsult).enqueue(new Callback<ModelConsultResponse>() {
            @Override
            public void onResponse(Call<ModelConsultResponse> call, Response<ModelConsultResponse> response) {
                try {
                    if (response.isSuccessful()) {

                        if (response.body().getErrors().length == 0) {
                            //Atualiza a UI com os detalhes do chamado
                            detalhesChamadoView.updateDetalhesChamado(response.body());
                        }
                        else {
                            detalhesChamadoView.showError(response.body().getErrors()[0],baseContext.getString(R.string.newline_message));
                        }
                    }
                    else {
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            try {
                                // Any parsing failure, including a missing or empty errors array,
                                // ends in the generic syntax message instead of propagating.
                                ModelConsultResponse m = gson.fromJson(new String(response.errorBody().bytes()), ModelConsultResponse.class);
                                detalhesChamadoView.showError(m.getErrors()[0],baseContext.getString(R.string.newline_message));

                            } catch (JsonSyntaxException | IOException | NullPointerException | IndexOutOfBoundsException e) {
                                detalhesChamadoView.showError("JSON invalid syntax!","");

                            }
                        }
                        else {
                            // An IOException from reading this body is caught below, and its
                            // message is shown as the error title.
                            detalhesChamadoView.showError(response.errorBody().contentLength() <= 0 ? response.code() +" - "+ response.message() : new String(response.errorBody().bytes()),baseContext.getString(R.string.newline_message));
                        }
                    }
                    detalhesChamadoView.hideKeyboard();
                    detalhesChamadoView.hideProgress();
                } catch (IOException e) {
                    detalhesChamadoView.hideKeyboard();
                    detalhesChamadoView.showError(e.getMessage(),baseContext.getString(R.string.newline_message));
                    detalhesChamadoView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ModelConsultResponse> call, Throwable t) {
                detalhesChamadoView.hideKeyboard();
                detalhesChamadoView.hideProgress();
                if (t instanceof SocketTimeoutException) {
                    detalhesChamadoView.showError(baseContext.getString(R.string.connection_slow_txt),baseContext.getString(R.string.newline_message));
                } else {
                    detalhesChamadoView.showError(baseContext.getString(R.string.internet_failed_txt),baseContext.getString(R.string.newline_message));
                }
            }
        });
    }
}
