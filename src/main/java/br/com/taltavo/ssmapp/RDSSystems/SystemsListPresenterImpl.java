/*
 * Handles a chosen system. OnSystemListClick disables taps, reads the system name from the view by
 * position, and calls ListActionSystem. ListActionSystem sends that name with the session values
 * to the web service. On success the actions are stored in UserData and the view navigates; any
 * other outcome shows an error and leaves taps disabled until the view re-enables them.
 * textSelectedItem carries the chosen name from the click to the asynchronous callback.
 */
package br.com.taltavo.ssmapp.RDSSystems;

import android.content.Context;

import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.NetworkRDS.ListActionSystem.ModelListActionSystem;
import br.com.taltavo.ssmapp.NetworkRDS.RDSAPI;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UserData;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SystemsListPresenterImpl implements SystemsListPresenter {
    private SystemsListView systemsListView;
    private Context baseContext;
    /**
     * Set on each click and read both when building the request and in the callback. Taps are
     * disabled in between, so it is not replaced while a request is pending.
     */
    private String textSelectedItem;

    private RDSAPI rdsapi;

    /**
     * Construtor
     */
    SystemsListPresenterImpl(SystemsListView systemsListView, SSMApplicaton pSSMApplication) {
        this.textSelectedItem = "";

        this.systemsListView = systemsListView;

        createRDSAPI();

        // Enables the view's taps as soon as the presenter exists; the activity ignores taps until
        // then.
        this.systemsListView.setEnableButton(true);

        // The view must be a Context; error strings in the callbacks are looked up through this
        // cast reference.
        this.baseContext = (Context) this.systemsListView;
    }

    private void createRDSAPI()
    {
        this.rdsapi = RFAdapter.createRDSAPI();
    }

    //Evento onClick
    @Override
    public void OnSystemListClick(int position) {
        //Desabilita o botão na View
        this.systemsListView.setEnableButton(false);

        //Coleta smplesmente o texto do item clicado
        this.textSelectedItem = this.systemsListView.getSelectedSystem(position);

        //Verifica se o sistema selecionado é SAP; o resultado não é utilizado
        textSelectedItem.equals(Constants.RDS_SYSTEM_SAP);

        //Realizar a confira das ações que o usuário poderá executar.
        ListActionSystem();
    }

    //Chama o Web Service listActionSystem, para listar os itens do menu.
    private void ListActionSystem() {

        ModelListActionSystem MLSU = new ModelListActionSystem();
        MLSU.setCustomer(UserData.CustomerCode);
        // The system is identified by its displayed name, not by an index or code.
        MLSU.setSystem(textSelectedItem);
        MLSU.setLanguage(ContextUpdate.WSLanguage);
        MLSU.setToken(ContextUpdate.WSTOKEN);
        MLSU.setUser(UserData.UserLogged);

        this.systemsListView.showProgress();

        this.rdsapi.ListActionSystem(MLSU).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String s = new String(response.body().bytes());

                        String[] arrayResponse = Json.DataResponseListActionsSystem(s);

                        if (Json.returnJsonProcess == Json.returnEnum.SUCCESS) {
                            //[0] nome da ação
                            //[1] código da ação
                            //[2] nível (true = sim / false = não)
                            //Cada item ocupa 3 posições no array de resposta.
                            String[] ActionsNames = new String[arrayResponse.length / 3];
                            // For example, ["Unlock","01","true","Reset","02","false"] has length
                            // 6, giving two actions with levels [true,false].
                            String[] ActionsCode = new String[arrayResponse.length / 3];
                            boolean[] ActionLevel = new boolean[arrayResponse.length / 3];
                            int x = 0;

                            for (int i = 0; i < arrayResponse.length; i += 3) {
                                ActionsNames[x] = arrayResponse[i];
                                ActionsCode[x] = arrayResponse[i + 1];
                                // The comparison is exact and case-sensitive, so "TRUE" or "True"
                                // become false.
                                ActionLevel[x] = arrayResponse[i + 2].equals("true");
                                x++;
                            }

                            UserData.StoreUserActions(ActionsNames, ActionsCode, ActionLevel);
                            // The view re-enables taps when it navigates; hideProgress below still
                            // runs after this.
                            systemsListView.navigateToActionsList(textSelectedItem);
                        } else {
                            systemsListView.showError(Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR
                                    ? baseContext.getString(R.string.unexpected_error) : arrayResponse[0]);
                            systemsListView.sendFCA(FirebaseAnalyticsConstants.ACTION_LIST_ACTIONS, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, arrayResponse[0]);
                        }
                    } else {
                        // OkHttp gives -1 for an unknown length, so an empty error body shows code
                        // and reason, for example "404 - Not Found".
                        long x = response.errorBody().contentLength();
                        if (x > 0) {
                            systemsListView.showError(new String(response.errorBody().bytes()));
                        } else {
                            systemsListView.showError(response.code() + " - " + response.message());
                        }
                    }

                    // Runs after every parsed or HTTP-error outcome, including successful
                    // navigation.
                    systemsListView.hideProgress();
                } catch (IOException IOE_exception) {
                    systemsListView.showError(IOE_exception.getMessage());
                    systemsListView.hideProgress();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Progress is hidden first. A timeout then shows the slow-connection text, and any
                // other failure the internet-failure text.
                systemsListView.hideProgress();

                if (throwable instanceof SocketTimeoutException)
                    systemsListView.showError(baseContext.getString(R.string.connection_slow_txt));
                else
                    systemsListView.showError(baseContext.getString(R.string.internet_failed_txt));
            }
        });
    }
}
