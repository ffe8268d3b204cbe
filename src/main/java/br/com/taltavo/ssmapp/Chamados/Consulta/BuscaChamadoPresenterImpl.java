/*
 * Drives a ticket search screen: it authenticates the user, fetches the user's service order list,
 * shows it sorted by date in a RecyclerView, and opens details for a ticket number that is typed
 * or clicked. Authenticate comes first. On success it stores the auth response in mar and chains
 * straight into ConsultaChamados, and both consult methods read mar's ITSM entries to build their
 * requests. Requests go out through Retrofit's enqueue, and every callback reports errors through
 * the view and hides the keyboard and progress. The list response is kept in mclr and turned into
 * BuscaChamadoData rows, which the click listener later reads by index.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamadoAPI;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticate;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkChamados.ChamadosAPI;
import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsult;
import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsultResponse;
import br.com.taltavo.ssmapp.NetworkChamados.ConsultaLista.ModelConsultList;
import br.com.taltavo.ssmapp.NetworkChamados.ConsultaLista.ModelConsultListResponse;
import br.com.taltavo.ssmapp.NetworkChamados.ITSMs.ModelITSM;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.ServiceOrdersDateComparator;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.UserData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscaChamadoPresenterImpl implements BuscaChamadoPresenter,
        BuscaChamadoAdapter.BuscaChamadoListItemClickListener {

    /**
     * Sent as the origin in all three requests built here: authenticate, detail and list.
     */
    private static final int ORIGIN_API_CONSULT = 2;
    /**
     * Status texts longer than this are cut to this many characters followed by "..." in the list
     * rows.
     */
    private static final int MAX_STATUS_LENGTH = 30;
    /**
     * Ticket number for the next detail request, set either from the search field or from a
     * clicked row.
     */
    private String chamado = "";
    /**
     * Authentication result, null until Authenticate succeeds; both consult methods dereference it
     * to build their ITSM credentials, so they require a prior successful authentication.
     */
    private ModelAuthenticateResponse mar;
    /**
     * Last list response; its service order array is sorted in place by date before rows are built
     * from it.
     */
    private ModelConsultListResponse mclr;
    private BuscaChamadoView buscaChamadoView;
    private RecyclerView recyclerView;
    /**
     * Rows shown in the list, in the same order as mclr's sorted service orders, so a clicked
     * index maps directly to a position here.
     */
    private ArrayList<BuscaChamadoData> mBuscaChamadoDataListArray;
    private BuscaChamadoAdapter mBuscaChamadoAdapter = null;
    private Context baseContext;
    private SSMApplicaton app;
    private ChamadosAPI chamadosAPI;
    private AberturaChamadoAPI aberturaChamadoAPI;

    /**
     * The view is cast to Context for string resources and for the adapter, so whatever implements
     * BuscaChamadoView must also be a Context; the search button and row clicks start enabled.
     */
    BuscaChamadoPresenterImpl(BuscaChamadoView buscaChamadoView,
                              RecyclerView recyclerView, SSMApplicaton app) {
        mar = null;
        this.buscaChamadoView = buscaChamadoView;
        baseContext = (Context) this.buscaChamadoView;
        this.recyclerView = recyclerView;
        createChamadosAPI();
        createAberturaChamadoAPI();
        this.buscaChamadoView.setEnableButton(true);
        this.buscaChamadoView.setEnableClickMotivo(true);
        this.app = app;
    }

    private void createAberturaChamadoAPI() {
        aberturaChamadoAPI = RFAdapter.createAberturaChamadoAPI();
    }

    private void createChamadosAPI() {
        chamadosAPI = RFAdapter.createChamadosAPI();
    }


    /**
     * Validate values entered by user
     * <p>
     * (non-Javadoc)
     *
     * @see br.com.taltavo.ssmapp.Chamados.Consulta.BuscaChamadoPresenter#validateNumeroChamado(java.lang.String, android.view.View)
     */
    @Override
    public void validateNumeroChamado(String _chamado, View button) {
        // Disables the button so the same search cannot be submitted again while this one is
        // pending.
        buscaChamadoView.setEnableButton(false);
        chamado = _chamado;
        if (button != null) {
            UI.ButtonEffect(button);
        }
        // The check runs 200 ms later through a Handler created on the calling thread, so this
        // must be called from a thread with a Looper, such as the main thread.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // An empty number shows the "number failed" message and sends no request.
                        if (chamado.length() == 0) {
                            buscaChamadoView.showError(baseContext.getString(R.string.consult_ticket_number_failed), null);
                        } else {
                            // A non-empty result from Json.isJson is used as a format template
                            // filled with the ticket-find text and shown as an error; only an
                            // empty result lets the detail request go out.
                            String isJson = Json.isJson(chamado, baseContext);
                            if(isJson.length() > 0){
                                buscaChamadoView.showError(String.format(isJson, baseContext.getString(R.string.consult_ticket_find)), null);
                            }else{
                                buscaChamadoView.showProgress();
                                ConsultaChamado();
                            }

                        }
                    }
                }, 200);
    }


    /**
     * Authenticate user and then request the service order list
     * <p>
     * (non-Javadoc)
     *
     * @see br.com.taltavo.ssmapp.Chamados.Consulta.BuscaChamadoPresenter#Authenticate()
     */
    @Override
    public void Authenticate() {
        // Builds the request from the global user data plus the web service language and token.
        ModelAuthenticate ma = new ModelAuthenticate();

        ma.setCustomerId(UserData.CustomerCode);
        ma.setUser(UserData.UserLogin);
        ma.setLanguage(ContextUpdate.WSLanguage);
        ma.setToken(ContextUpdate.WSTOKEN);
        ma.setOrigin(ORIGIN_API_CONSULT);

        buscaChamadoView.showProgress();

        aberturaChamadoAPI.DoAuthenticate(ma).enqueue(new Callback<ModelAuthenticateResponse>() {
            @Override
            public void onResponse(Call<ModelAuthenticateResponse> call,
                                   Response<ModelAuthenticateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Only a successful response with an empty errors array is accepted;
                        // return skips hiding progress and disabling the search field, because
                        // ConsultaChamados shows progress again and its own callback hides it.
                        if (response.body().getErrors().length == 0) {
                            mar = response.body();
                            ConsultaChamados(); // Call next API
                            return;
                        } else {
                            // Only the first server error is shown.
                            buscaChamadoView.showError(response.body().getErrors()[0], baseContext.getString(R.string.newline_message));
                        }
                    } else {
                        // For a non-2xx reply whose error body declares a json subtype, the body
                        // is parsed as the same response type to pull its first error; bad syntax,
                        // a missing errors array or an empty one falls back to a fixed message.
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            ModelAuthenticateResponse mError;
                            try {
                                mError = gson.fromJson(new String(response.errorBody().bytes()), ModelAuthenticateResponse.class);
                                buscaChamadoView.showError(mError.getErrors()[0], baseContext.getString(R.string.newline_message));
                            } catch (IOException | JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
                                buscaChamadoView.showError("JSON invalid syntax!", "");
                            }
                        } else {
                            // Without a json body, raw body text is shown if its length is
                            // positive; otherwise, including when OkHttp reports -1 for an unknown
                            // length, the status is shown, e.g. "500 - Internal Server Error".
                            buscaChamadoView.showError(response.errorBody().contentLength() > 0 ? new String(response.errorBody().bytes()) : response.code() + " - " + response.message(), baseContext.getString(R.string.newline_message));
                        }
                    }

                    // Reached on every authentication failure path, which leaves the search field
                    // disabled.
                    buscaChamadoView.hideKeyboard();
                    buscaChamadoView.hideProgress();
                    buscaChamadoView.disableSearchField();
                } catch (IOException e) {
                    buscaChamadoView.hideKeyboard();
                    buscaChamadoView.showError(e.getMessage(), baseContext.getString(R.string.newline_message));
                    buscaChamadoView.hideProgress();
                    buscaChamadoView.disableSearchField();
                }
            }

            @Override
            public void onFailure(Call<ModelAuthenticateResponse> call, Throwable t) {
                buscaChamadoView.hideKeyboard();
                buscaChamadoView.hideProgress();
                buscaChamadoView.disableSearchField();
                // A timeout gets the slow-connection message; any other failure gets the
                // no-internet text.
                if (t instanceof SocketTimeoutException) {
                    buscaChamadoView.showError(baseContext.getString(R.string.connection_slow_txt), baseContext.getString(R.string.newline_message));
                } else {
                    buscaChamadoView.showError(baseContext.getString(R.string.internet_failed_txt), baseContext.getString(R.string.newline_message));
                }
            }
        });
    }

    /**
     * Request service order details
     */
    private void ConsultaChamado() {
        // Builds the detail request for the current value of chamado, with the same user,
        // language, token and customer as the other requests.
        ModelConsult mc = new ModelConsult();
        mc.setUser(UserData.UserLogin);
        mc.setNumber(chamado);
        mc.setOrigin(ORIGIN_API_CONSULT);
        mc.setLanguage(ContextUpdate.WSLanguage);
        mc.setToken(ContextUpdate.WSTOKEN);
        mc.setCustomerId(UserData.CustomerCode);

        // One ModelITSM per ITSM in the auth response, each carrying the auth user's login and
        // language plus that entry's id, type and credential; a user with no ITSMs sends an empty
        // array.
        ModelITSM[] mi = new ModelITSM[mar.getUser().getItsms().length];

        for (int i = 0; i < mar.getUser().getItsms().length; i++) {
            mi[i] = new ModelITSM();

            mi[i].setUser(mar.getUser().getLogin());
            mi[i].setLanguage(mar.getUser().getLanguage());
            mi[i].setITSM(mar.getUser().getItsms()[i].getItsm().getId());
            mi[i].setType(mar.getUser().getItsms()[i].getItsm().getType());
            mi[i].setCredential(mar.getUser().getItsms()[i].getCredential());
        }

        mc.setITSMs(mi);

        buscaChamadoView.showProgress();

        chamadosAPI.DoConsult(mc).enqueue(new Callback<ModelConsultResponse>() {
            @Override
            public void onResponse(Call<ModelConsultResponse> call,
                                   Response<ModelConsultResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getErrors().length == 0) {
                            // Both the detail result and the stored auth response go to the view,
                            // which handles the navigation.
                            buscaChamadoView.navigateToDetalhesChamado(response.body(), mar);
                        } else {
                            buscaChamadoView.showError(response.body().getErrors()[0], baseContext.getString(R.string.newline_message));
                        }
                    } else {
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            ModelConsultResponse mError;
                            try {
                                mError = gson.fromJson(new String(response.errorBody().bytes()), ModelConsultResponse.class);
                                buscaChamadoView.showError(mError.getErrors()[0], baseContext.getString(R.string.newline_message));
                            } catch (IOException | JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
                                buscaChamadoView.showError("JSON invalid syntax!", "");
                            }
                        } else {
                            buscaChamadoView.showError(response.errorBody().contentLength() > 0 ? new String(response.errorBody().bytes()) : response.code() + " - " + response.message(), baseContext.getString(R.string.newline_message));
                        }
                    }

                    // Unlike Authenticate, a failed detail request leaves the search field
                    // enabled.
                    buscaChamadoView.hideKeyboard();
                    buscaChamadoView.hideProgress();
                } catch (IOException e) {
                    buscaChamadoView.hideKeyboard();
                    buscaChamadoView.showError(e.getMessage(), baseContext.getString(R.string.newline_message));
                    buscaChamadoView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ModelConsultResponse> call, Throwable t) {
                buscaChamadoView.hideKeyboard();
                buscaChamadoView.hideProgress();
                if (t instanceof SocketTimeoutException) {
                    buscaChamadoView.showError(baseContext.getString(R.string.connection_slow_txt), baseContext.getString(R.string.newline_message));
                } else {
                    buscaChamadoView.showError(baseContext.getString(R.string.internet_failed_txt), baseContext.getString(R.string.newline_message));
                }
            }
        });
    }

    /**
     * Request service order list
     * <p>
     * (non-Javadoc)
     *
     * @see br.com.taltavo.ssmapp.Chamados.Consulta.BuscaChamadoPresenter#ConsultaChamados()
     */
    @Override
    public void ConsultaChamados() {
        // Same request shape as ConsultaChamado but without a ticket number, asking for the whole
        // list.
        ModelConsultList mcl = new ModelConsultList();
        mcl.setUser(UserData.UserLogin);
        mcl.setOrigin(ORIGIN_API_CONSULT);
        mcl.setLanguage(ContextUpdate.WSLanguage);
        mcl.setToken(ContextUpdate.WSTOKEN);
        mcl.setCustomerId(UserData.CustomerCode);

        ModelITSM[] mi = new ModelITSM[mar.getUser().getItsms().length];

        for (int i = 0; i < mar.getUser().getItsms().length; i++) {
            mi[i] = new ModelITSM();

            mi[i].setUser(mar.getUser().getLogin());
            mi[i].setLanguage(mar.getUser().getLanguage());
            mi[i].setITSM(mar.getUser().getItsms()[i].getItsm().getId());
            mi[i].setType(mar.getUser().getItsms()[i].getItsm().getType());
            mi[i].setCredential(mar.getUser().getItsms()[i].getCredential());
        }

        mcl.setITSMs(mi);

        buscaChamadoView.showProgress();

        chamadosAPI.DoConsultList(mcl).enqueue(new Callback<ModelConsultListResponse>() {
            @Override
            public void onResponse(Call<ModelConsultListResponse> call,
                                   Response<ModelConsultListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getErrors().length == 0) {
                            mclr = response.body();
                            ServiceOrdersDateComparator dateComparator = new ServiceOrdersDateComparator(baseContext);
                            // Sorts the array in place, so the rows built next, and therefore
                            // click indices, follow the comparator's date order.
                            Arrays.sort(mclr.getServiceOrders(), dateComparator);
                            // Row building is posted to the RecyclerView, so it runs on the UI
                            // thread after this callback returns.
                            showListaChamados();
                        } else {
                            buscaChamadoView.showError(response.body().getErrors()[0], baseContext.getString(R.string.newline_message));
                        }
                    } else {
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            ModelConsultListResponse mError;
                            try {
                                mError = gson.fromJson(new String(response.errorBody().bytes()), ModelConsultListResponse.class);
                                buscaChamadoView.showError(mError.getErrors()[0], baseContext.getString(R.string.newline_message));
                            } catch (IOException | JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
                                buscaChamadoView.showError("JSON invalid syntax!", "");
                            }
                        } else {
                            buscaChamadoView.showError(response.errorBody().contentLength() > 0 ? new String(response.errorBody().bytes()) : response.code() + " - " + response.message(), baseContext.getString(R.string.newline_message));
                        }
                    }

                    // On success this hides progress before the posted row building runs;
                    // showListaChamados hides it again at its end.
                    buscaChamadoView.hideKeyboard();
                    buscaChamadoView.hideProgress();
                } catch (IOException e) {
                    buscaChamadoView.hideKeyboard();
                    buscaChamadoView.showError(e.getMessage(), baseContext.getString(R.string.newline_message));
                    buscaChamadoView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ModelConsultListResponse> call, Throwable t) {
                buscaChamadoView.hideKeyboard();
                buscaChamadoView.hideProgress();
                if (t instanceof SocketTimeoutException) {
                    buscaChamadoView.showError(baseContext.getString(R.string.connection_slow_txt), baseContext.getString(R.string.newline_message));
                } else {
                    buscaChamadoView.showError(baseContext.getString(R.string.internet_failed_txt), baseContext.getString(R.string.newline_message));
                }
            }
        });

    }


    /**
     * Rebuilds every row from mclr and installs a fresh adapter, replacing any previous list.
     */
    private void showListaChamados() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mBuscaChamadoDataListArray = new ArrayList<>();

                int len = mclr.getServiceOrders().length;
                BuscaChamadoData[] mBuscaChamadoData = new BuscaChamadoData[len];

                for (int i = 0; i < mclr.getServiceOrders().length; i++) {
                    mBuscaChamadoData[i] = new BuscaChamadoData();

                    mBuscaChamadoData[i].number = mclr.getServiceOrders()[i].getNumber();
                    mBuscaChamadoData[i].category = mclr.getServiceOrders()[i].getCategory();
                    String stat = mclr.getServiceOrders()[i].getStatus();
                    // Example: a 45-character status becomes its first 30 characters plus "...",
                    // 33 in all, while a status of exactly 30 is kept whole.
                    if (stat.length() > BuscaChamadoPresenterImpl.MAX_STATUS_LENGTH) {
                        mBuscaChamadoData[i].status = (String) stat.subSequence(0, BuscaChamadoPresenterImpl.MAX_STATUS_LENGTH) + "...";
                    } else {
                        mBuscaChamadoData[i].status = stat;
                    }

                    // typeCard 0 marks rows whose click opens details; each row built here gets 0.
                    mBuscaChamadoData[i].typeCard = 0;
                }

                for (BuscaChamadoData aMBuscaChamadoData : mBuscaChamadoData) {
                    mBuscaChamadoDataListArray.add(aMBuscaChamadoData);
                }

                try {
                    mBuscaChamadoAdapter = null;
                    // This presenter is passed as the adapter's click listener, which is how row
                    // clicks reach onBuscaChamadoListItemClickListener.
                    mBuscaChamadoAdapter = new BuscaChamadoAdapter(mBuscaChamadoDataListArray.size(), mBuscaChamadoDataListArray, BuscaChamadoPresenterImpl.this, (Context) buscaChamadoView);

                    buscaChamadoView.setBuscaChamadoAdapter(mBuscaChamadoAdapter);
                } catch (NullPointerException e) {
                    buscaChamadoView.showError(e.getMessage(), null);
                    buscaChamadoView.hideProgress();
                }

                buscaChamadoView.hideProgress();
            }
        });
    }


    /**
     * Event responsible for treating the list item click
     * <p>
     * (non-Javadoc)
     *
     * @see br.com.taltavo.ssmapp.Chamados.Consulta.BuscaChamadoAdapter.BuscaChamadoListItemClickListener#onBuscaChamadoListItemClickListener(int)
     */
    @Override
    public synchronized void onBuscaChamadoListItemClickListener(int clickedItemIndex) {
        // Negative indices, such as -1, are ignored.
        if (clickedItemIndex < 0) {
            return;
        }

        // The view's click flag gates clicks: the first click clears it so further clicks start no
        // more detail requests, and only rows with a non-zero typeCard set it back here;
        // synchronized serializes callers on this presenter.
        if (buscaChamadoView.getEnableClickMotivo()) {
            buscaChamadoView.setEnableClickMotivo(false);

            if (mBuscaChamadoDataListArray.get(clickedItemIndex).typeCard == 0) {
                // The clicked row's number replaces chamado, so the detail request follows the
                // same path as a typed search and also needs mar.
                chamado = mBuscaChamadoDataListArray.get(clickedItemIndex).number;
                ConsultaChamado();
            } else {
                buscaChamadoView.setEnableClickMotivo(true);
            }
        }
    }
}
