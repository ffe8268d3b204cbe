/*
 * Drives the screen where a ticket's reason is chosen: it authenticates the user against the
 * ticket API, loads the quick-ticket (VIA) categories, searches service channels as the user
 * types, and fetches the chosen channel before moving to the ticket-data or unavailable-category
 * screen. Authenticate stores the user response that ConsultaCanais and ConsultaCanal later read,
 * so it must succeed before any search. Every Retrofit callback reports errors the same way and
 * re-enables the search button. Results become MotivosData cards in runnables posted to the
 * RecyclerView, which rebuild the list that clicks index into.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Motivo;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamadoAPI;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticate;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanaisAtendimento.ModelCanaisAtendimento;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanaisAtendimento.ModelCanaisAtendimentoResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimento;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CategoriaChamadoRapido.ModelCategoriaVIA;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CategoriaChamadoRapido.ModelCategoriaVIAResponse;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UserData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts both as the presenter the view calls and as the adapter's click listener, so every adapter
 * it builds is given this instance.
 */
public class MotivoPresenterImpl implements MotivoPresenter, MotivosAdapter.MotivoListItemClickListener {

    private MotivoView motivoView;
    private RecyclerView recyclerView;
    private AberturaChamadoAPI aberturaChamadoAPI;
    private ModelCanaisAtendimentoResponse mcar;
    private ModelCanalAtendimentoResponse mcanalr;
    /**
     * List bound to the current adapter; a clicked adapter position is used directly as an index
     * into it, so the two must stay in the same order.
     */
    private ArrayList<MotivosData> mMotivosDataListArray;
    /**
     * Last typed search text, used both as the server filter and to split the first result's name
     * for highlighting.
     */
    private String iniciais = "";
    private Context baseContext;
    private MotivosAdapter mMotivosAdapter = null;
    /**
     * Set only by a successful Authenticate; ConsultaCanais reads its ITSM ids and ConsultaCanal
     * passes it on to the ticket-data screen.
     */
    private ModelAuthenticateResponse mar = null;
    private SSMApplicaton app;
    /**
     * Quick-ticket categories loaded after authentication; while it is null, LoadMotivosList(true)
     * falls back to the channel search results.
     */
    private ModelCategoriaVIAResponse modelCategoriaVIAResponse;

    /**
     * The view must itself be a Context, because it is cast here and used for string resources and
     * for building adapters.
     */
    MotivoPresenterImpl(MotivoView mv, RecyclerView recyclerView, SSMApplicaton app) {
        this.motivoView = mv;
        baseContext = (Context) mv;
        this.recyclerView = recyclerView;
        // The API client is created before anything else, since the view may start a request right
        // after construction.
        this.createAberturaChamadoAPI();
        // Both the search button and card clicks start enabled; the click flag is what keeps one
        // card tap from starting two channel lookups.
        motivoView.setEnableButton(true);
        motivoView.setEnableClickMotivo(true);
        this.app = app;
    }

    @Override
    public void buscaMotivos(String iniciais, View caller, boolean isImediatelySearch) {
        motivoView.setEnableButton(false);
        this.iniciais = iniciais;
        // Json.isJson returns an empty string when the text is acceptable; any other value is a
        // format pattern that is filled with the localized category label and shown as the error.
        String error = Json.isJson(iniciais, baseContext);
        if(error.length()>0){
            motivoView.showError(String.format(error,
                    baseContext.getString(R.string.open_ticket_find_category)),"");
            motivoView.setEnableButton(true);
            return;
        }
        // Progress is shown only for an explicit search, so lookups fired while typing run without
        // the spinner.
        if (isImediatelySearch) {
            motivoView.showProgress();
        }
        ConsultaCanais();
    }

    @Override
    public void clearMotivosList() {
        if (mMotivosDataListArray==null)
            return;
        // Clears the same list instance the adapter holds, so the adapter is notified on the UI
        // thread through a posted runnable.
        mMotivosDataListArray.clear();

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mMotivosAdapter.notifyItemRangeChanged(0, 0);
                mMotivosAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void Authenticate() {
        ModelAuthenticate ma = new ModelAuthenticate();
        ma.setCustomerId(UserData.CustomerCode);
        ma.setUser(UserData.UserLogin);
        ma.setLanguage(ContextUpdate.WSLanguage);
        ma.setOrigin(2L);
        ma.setToken(ContextUpdate.WSTOKEN);
        motivoView.showProgress();
        aberturaChamadoAPI.DoAuthenticate(ma).enqueue(new Callback<ModelAuthenticateResponse>() {
            @Override
            public void onResponse(Call<ModelAuthenticateResponse> call, Response<ModelAuthenticateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A successful HTTP response can still carry errors; an empty errors array
                        // is what marks real success, otherwise the first error is shown.
                        if (response.body().getErrors().length == 0) {
                            mar = response.body();
                            // fill missing user data with the locally stored values
                            if (mar.getUser().getName()==null || mar.getUser().getName().isEmpty())
                                mar.getUser().setName(UserData.UserName);
                            if (mar.getUser().getPhone()==null || mar.getUser().getPhone().isEmpty())
                                mar.getUser().setPhone(UserData.UserPhone);
                            if (mar.getUser().getEmail()==null || mar.getUser().getEmail().isEmpty())
                                mar.getUser().setEmail(UserData.UserEmail);
                            // the quick-ticket categories are shown while nothing is searched
                            BuscaCategoriasVIA();
                        } else {
                            motivoView.disableAberturaChamado();
                            motivoView.showError(response.body().getErrors()[0], baseContext.getString(R.string.newline_message));
                        }
                    } else {
                        motivoView.disableAberturaChamado();
                        // Non-2xx bodies typed as JSON are parsed as the same response model to
                        // get the server's first error; other bodies are shown raw, or as "code -
                        // message" when empty, for example "404 - Not Found".
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            ModelAuthenticateResponse error;
                            try {
                                String b = new String(response.errorBody().bytes());
                                error = gson.fromJson(b, ModelAuthenticateResponse.class);
                                motivoView.showError(error.getErrors()[0], baseContext.getString(R.string.newline_message));
                            } catch (JsonSyntaxException | IOException | NullPointerException | IndexOutOfBoundsException e) {
                                motivoView.showError("JSON invalid syntax!","");
                            }
                        } else {
                            motivoView.showError(response.errorBody().contentLength() > 0 ? new String(response.errorBody().bytes()) : response.code() + " - " + response.message(), baseContext.getString(R.string.newline_message));
                        }
                    }
                    motivoView.hideKeyboard();
                    motivoView.hideProgress();
                    motivoView.setEnableButton(true);

                } catch (IOException e) {
                    motivoView.hideKeyboard();
                    motivoView.disableAberturaChamado();
                    motivoView.showError(e.getMessage(), baseContext.getString(R.string.newline_message));
                    motivoView.hideProgress();
                    motivoView.setEnableButton(true);
                }

            }

            @Override
            public void onFailure(Call<ModelAuthenticateResponse> call, Throwable t) {
                motivoView.hideKeyboard();
                motivoView.hideProgress();
                motivoView.setEnableButton(true);
                motivoView.disableAberturaChamado();
                // A timeout gets a slow-connection message; any other transport failure is
                // reported as no internet.
                if (t instanceof SocketTimeoutException)
                    motivoView.showError(baseContext.getString(R.string.connection_slow_txt),baseContext.getString(R.string.newline_message));
                else
                    motivoView.showError(baseContext.getString(R.string.internet_failed_txt),baseContext.getString(R.string.newline_message));
            }
        });
    }

    @Override
    public void BuscaCategoriasVIA() {
        ModelCategoriaVIA ma = new ModelCategoriaVIA();
        ma.setUser(UserData.UserLogin);
        ma.setLanguage(ContextUpdate.WSLanguage);
        motivoView.showProgress();
        aberturaChamadoAPI.BuscaCategoriaVIA(ma).enqueue(new Callback<ModelCategoriaVIAResponse>() {
            @Override
            public void onResponse(Call<ModelCategoriaVIAResponse> call, Response<ModelCategoriaVIAResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getErrors().length == 0) {
                            modelCategoriaVIAResponse = response.body();
                            // Passing true selects the category cards instead of channel search
                            // results.
                            LoadMotivosList(true);
                        } else {
                            motivoView.disableAberturaChamado();
                            motivoView.showError(response.body().getErrors()[0], baseContext.getString(R.string.newline_message));
                        }
                    } else {
                        motivoView.disableAberturaChamado();
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            ModelCategoriaVIAResponse error;
                            try {
                                String errorBody = new String(response.errorBody().bytes());
                                error = gson.fromJson(errorBody, ModelCategoriaVIAResponse.class);

                                motivoView.showError(error.getErrors()[0], baseContext.getString(R.string.newline_message));
                            } catch (JsonSyntaxException | IOException | NullPointerException | IndexOutOfBoundsException e) {
                                motivoView.showError("JSON invalid syntax!", "");
                            }
                        } else {
                            motivoView.showError(response.errorBody().contentLength() > 0 ? new String(response.errorBody().bytes() ) : response.code() + " - " + response.message(), baseContext.getString(R.string.newline_message));
                        }
                    }
                    motivoView.hideKeyboard();
                    motivoView.hideProgress();
                    motivoView.setEnableButton(true);

                } catch (IOException e) {
                    motivoView.hideKeyboard();
                    motivoView.disableAberturaChamado();
                    motivoView.showError(e.getMessage(), baseContext.getString(R.string.newline_message));
                    motivoView.hideProgress();
                    motivoView.setEnableButton(true);
                }

            }

            @Override
            public void onFailure(Call<ModelCategoriaVIAResponse> call, Throwable t) {
                motivoView.hideKeyboard();
                motivoView.hideProgress();
                motivoView.setEnableButton(true);
                motivoView.disableAberturaChamado();
                if (t instanceof SocketTimeoutException)
                    motivoView.showError(baseContext.getString(R.string.connection_slow_txt),baseContext.getString(R.string.newline_message));
                else
                    motivoView.showError(baseContext.getString(R.string.internet_failed_txt),baseContext.getString(R.string.newline_message));
            }
        });
    }

    /**
     * Requires mar from a successful Authenticate, because the ITSM ids are read from it with no
     * null check.
     */
    private void ConsultaCanais() {
        ModelCanaisAtendimento mca = new ModelCanaisAtendimento();
        mca.setUser(UserData.UserLogin);
        mca.setFilter(iniciais);
        mca.setLanguage(ContextUpdate.WSLanguage);
        mca.setToken(ContextUpdate.WSTOKEN);
        mca.setCustomerId(UserData.CustomerCode);
        // Only active channels are requested.
        mca.setIsIncludeInactives(false);
        // ITSM ids of the authenticated user
        int[] itsms=new int[mar.getUser().getItsms().length];
        for(int x=0;x<mar.getUser().getItsms().length;x++){
            itsms[x]=mar.getUser().getItsms()[x].getItsm().getId();
        }
        mca.setITSMs(itsms);
        aberturaChamadoAPI.consultCanaisAtendimento(mca).enqueue(new Callback<ModelCanaisAtendimentoResponse>() {
            @Override
            public void onResponse(Call<ModelCanaisAtendimentoResponse> call, Response<ModelCanaisAtendimentoResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getErrors().length == 0) {
                            mcar = response.body();
                            if(mcar.getChannels().length > 0){
                                // highlight the typed part of the first channel name
                                String builderString = mcar.getChannels()[0].getName();
                                int first = builderString.toUpperCase().indexOf(iniciais.toUpperCase());
                                String prefix="";
                                // When the text is not found, the prefix stays empty and the whole
                                // name is gray with a highlight length of 0.
                                if(first!=-1)
                                    prefix = builderString.substring(0,first + iniciais.length());
                                String sufix = builderString.substring(prefix.length());
                                motivoView.setTextBusca("<font color=\"black\">" + prefix + "</font>" + "<font color=\"gray\">" + sufix + "</font>", prefix.length());
                            }
                            // Passing false shows these channel results even when categories are
                            // loaded.
                            LoadMotivosList(false);
                        } else {
                            motivoView.showError(response.body().getErrors()[0], baseContext.getString(R.string.newline_message));
                        }
                    } else {
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            ModelCanaisAtendimentoResponse error;
                            try {
                                String errorBody = new String(response.errorBody().bytes());
                                error = gson.fromJson(errorBody, ModelCanaisAtendimentoResponse.class);
                                motivoView.showError(error.getErrors()[0], baseContext.getString(R.string.newline_message));
                            } catch (JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
                                motivoView.showError("JSON invalid syntax!", "");
                            }
                        } else {
                            motivoView.showError(response.errorBody().contentLength() > 0 ? new String(response.errorBody().bytes()) : response.code() + " - " + response.message(), baseContext.getString(R.string.newline_message));
                        }
                    }
                    motivoView.hideKeyboard();
                    motivoView.hideProgress();
                    motivoView.setEnableButton(true);
                } catch (IOException e) {
                    motivoView.hideKeyboard();
                    motivoView.showError(e.getMessage(), baseContext.getString(R.string.newline_message));
                    motivoView.hideProgress();
                    motivoView.setEnableButton(true);
                }
            }

            @Override
            public void onFailure(Call<ModelCanaisAtendimentoResponse> call, Throwable t) {
                motivoView.hideKeyboard();
                motivoView.hideProgress();
                motivoView.setEnableButton(true);
                if (t instanceof SocketTimeoutException)
                    motivoView.showError(baseContext.getString(R.string.connection_slow_txt),baseContext.getString(R.string.newline_message));
                else
                    motivoView.showError(baseContext.getString(R.string.internet_failed_txt),baseContext.getString(R.string.newline_message));
            }
        });
    }

    @Override
    public void ConsultaCanal(String id,int typeChannel, int[] itsms) {
        ModelCanalAtendimento mca = new ModelCanalAtendimento();
        mca.setId(id);
        mca.setUser(UserData.UserLogin);
        mca.setLanguage(ContextUpdate.WSLanguage);
        mca.setITSMs(itsms);
        mca.setToken(ContextUpdate.WSTOKEN);
        mca.setCustomerId(UserData.CustomerCode);
        motivoView.showProgress();
        aberturaChamadoAPI.consultCanalAtendimento(mca).enqueue(new Callback<ModelCanalAtendimentoResponse>() {
            @Override
            public void onResponse(Call<ModelCanalAtendimentoResponse> call, Response<ModelCanalAtendimentoResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getErrors().length == 0) {
                            mcanalr = response.body();
                            // A category disabled for the app leads to a screen showing its
                            // orientation text instead of ticket entry.
                            if (mcanalr.getCategory().getIsDisableToApp()) {
                                motivoView.navigateToUnavailableCategoryScreen(mcanalr.getCategory().getDisabledCategoryOrientation());
                            } else {
                                motivoView.navigateToDadosChamado(mar, mcanalr,typeChannel);
                            }
                        } else {
                            motivoView.showError(response.body().getErrors()[0], baseContext.getString(R.string.newline_message));
                        }
                    } else {
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            ModelCanalAtendimentoResponse error;
                            try {
                                String errorBody = new String(response.errorBody().bytes());
                                error = gson.fromJson(errorBody, ModelCanalAtendimentoResponse.class);
                                motivoView.showError(error.getErrors()[0], baseContext.getString(R.string.newline_message));
                            } catch (JsonSyntaxException | IOException | NullPointerException | IndexOutOfBoundsException e) {
                                motivoView.showError("JSON invalid syntax!", "");
                            }
                        } else {
                            motivoView.showError(response.errorBody().contentLength() > 0 ? new String(response.errorBody().bytes()) : response.code() + " - " + response.message(), baseContext.getString(R.string.newline_message));
                        }
                    }
                    motivoView.hideKeyboard();
                    motivoView.hideProgress();
                    motivoView.setEnableButton(true);
                } catch (IOException e) {
                    motivoView.hideKeyboard();
                    motivoView.showError(e.getMessage(), baseContext.getString(R.string.newline_message));
                    motivoView.hideProgress();
                    motivoView.setEnableButton(true);
                }
            }

            @Override
            public void onFailure(Call<ModelCanalAtendimentoResponse> call, Throwable t) {
                motivoView.hideKeyboard();
                motivoView.hideProgress();
                motivoView.setEnableButton(true);
                // Unlike the other requests, a non-timeout failure here shows the throwable's own
                // message.
                if (t instanceof SocketTimeoutException)
                    motivoView.showError(baseContext.getString(R.string.connection_slow_txt),baseContext.getString(R.string.newline_message));
                else
                    motivoView.showError(t.getMessage(),baseContext.getString(R.string.newline_message));
            }
        });
    }

    @Override
    public void LoadMotivosList(boolean categoriaVIA) {
        clearMotivosList();
        // Category cards are shown only when asked for and already loaded; otherwise channel
        // results are shown, or nothing if no search has returned yet.
        if (categoriaVIA && modelCategoriaVIAResponse != null)
            showCategoriaVIA();
        else
            showMotivos();
    }

    private void showCategoriaVIA() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mMotivosDataListArray = new ArrayList<MotivosData>();
                // One extra slot holds the header card, so three categories give an array of four
                // with the header at index 0.
                MotivosData[] motivosDataArray = new MotivosData[1 + modelCategoriaVIAResponse.getChannels().length];
                // first card is the info header, followed by one card per channel
                motivosDataArray[0] = new MotivosData();
                // Type 1 marks the header card, which clicks ignore.
                motivosDataArray[0].typeCard = 1;
                // Card i2 takes category i2 - 1, so category 0 appears at adapter position 1;
                // titles are upper-cased and no ITSM ids are set on these cards.
                for (int i2 = 1; i2 < modelCategoriaVIAResponse.getChannels().length + 1; i2++) {
                    motivosDataArray[i2] = new MotivosData();
                    motivosDataArray[i2].id = modelCategoriaVIAResponse.getChannels()[i2 - 1].getId();
                    motivosDataArray[i2].title = modelCategoriaVIAResponse.getChannels()[i2 - 1].getName().toUpperCase();
                    motivosDataArray[i2].description = modelCategoriaVIAResponse.getChannels()[i2 - 1].getDescription();
                    motivosDataArray[i2].typeCard = 2;
                }
                for (MotivosData tmp : motivosDataArray) {
                    mMotivosDataListArray.add(tmp);
                }
                try {
                    // A new list and adapter are built on every load instead of updating the old
                    // adapter, so clicks always index the list this adapter was created with.
                    mMotivosAdapter = null;
                    mMotivosAdapter = new MotivosAdapter(mMotivosDataListArray.size(), mMotivosDataListArray, MotivoPresenterImpl.this, (Context) motivoView);
                    motivoView.setMotivosAdapter(mMotivosAdapter);
                } catch (NullPointerException e1) {
                    motivoView.showError(e1.getMessage(), null);
                    motivoView.hideProgress();
                }
                motivoView.hideProgress();

            }
        });
    }

    private void showMotivos() {

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown until a channel search has succeeded.
                if(mcar==null)
                    return;
                mMotivosDataListArray = new ArrayList<MotivosData>();
                // Channel cards map one to one with no header, so position i2 is channel i2.
                int x=mcar.getChannels().length;
                MotivosData[] motivosDataArray = new MotivosData[x];
                for (int i2 = 0; i2 < mcar.getChannels().length; i2++) {
                    motivosDataArray[i2] = new MotivosData();
                    motivosDataArray[i2].id = mcar.getChannels()[i2].getId();
                    motivosDataArray[i2].title = mcar.getChannels()[i2].getName();
                    // The channel's orientation text is used as the card description.
                    motivosDataArray[i2].description = mcar.getChannels()[i2].getOrientation();
                    // Type 0 marks a search-result channel card; it keeps the channel's ITSM ids,
                    // which ConsultaCanal sends on click.
                    motivosDataArray[i2].typeCard = 0;
                    motivosDataArray[i2].itsms = mcar.getChannels()[i2].getItsMs();
                }

                for (MotivosData tmp : motivosDataArray) {
                    mMotivosDataListArray.add(tmp);
                }
                try {
                    mMotivosAdapter = null;
                    mMotivosAdapter = new MotivosAdapter(mMotivosDataListArray.size(), mMotivosDataListArray, MotivoPresenterImpl.this, (Context) motivoView);
                    motivoView.setMotivosAdapter(mMotivosAdapter);
                } catch (NullPointerException e1) {
                    motivoView.showError(e1.getMessage(), null);
                    motivoView.hideProgress();
                }
                motivoView.hideProgress();

            }
        });

    }

    /**
     * Builds the ticket API client through RFAdapter; every request in this presenter goes through
     * it.
     */
    private void createAberturaChamadoAPI() {
        aberturaChamadoAPI = RFAdapter.createAberturaChamadoAPI();
    }

    @Override
    public synchronized void onMotivoListItemClickListener(int clickedItemIndex) {
        // A negative index is the signal for a tap outside any card: search focus and keyboard are
        // dropped and nothing is opened.
        if (clickedItemIndex < 0) {
            motivoView.removeBuscarFocus();
            motivoView.hideKeyboard();
            return;
        }
        if(!motivoView.getEnableClickMotivo())
            return;
        else
            motivoView.setEnableClickMotivo(false);

        // only channel cards (0) and VIA category cards (2) open a ticket
        if((mMotivosDataListArray.get(clickedItemIndex).typeCard==0 ||
                mMotivosDataListArray.get(clickedItemIndex).typeCard==2)) {
            // Category cards have no ITSM ids, so their lookup sends whatever the card's itsms
            // field holds.
            ConsultaCanal(mMotivosDataListArray.get(clickedItemIndex).id,
                    mMotivosDataListArray.get(clickedItemIndex).typeCard,
                    mMotivosDataListArray.get(clickedItemIndex).itsms);
        }else{
            motivoView.hideKeyboard();
            // Re-enables clicks at once because no request was started for this card.
            motivoView.setEnableClickMotivo(true);
        }
    }


}
