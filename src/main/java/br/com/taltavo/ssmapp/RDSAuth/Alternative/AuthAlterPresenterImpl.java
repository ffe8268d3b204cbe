/*
 * Runs the username-and-password login: validateLoginAD checks both fields after a short delay,
 * AuthenticateAD posts them through RDSAPI, and on a successful parse ListSystem requests the
 * user's systems, stores them in UserData and tells the view to navigate. Both requests are
 * enqueued, so results reach the view later through the AuthAlterView callbacks. Request values
 * come from the static UserData and ContextUpdate fields. ListSystem reads UserData.CustomerCode
 * and UserData.UserLogged only after the login response has been parsed.
 */
package br.com.taltavo.ssmapp.RDSAuth.Alternative;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.NetworkRDS.ListemSystem.ModelListSystem;
import br.com.taltavo.ssmapp.NetworkRDS.LoginAD.ModelLoginAD;
import br.com.taltavo.ssmapp.NetworkRDS.RDSAPI;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.UserData;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AuthAlterPresenterImpl implements AuthAlterPresenter {
    private AuthAlterView authAlterView;
    private RDSAPI rdsapi;
    /**
     * Hold the latest credentials from validateLoginAD. The delayed runnable and AuthenticateAD
     * read these fields, not the parameters, so a second call within 200 ms replaces what the
     * first call's runnable checks.
     */
    private String username = "", password = "";
    private Context baseContext;

    AuthAlterPresenterImpl(AuthAlterView _authAlterView, SSMApplicaton application) {
        authAlterView = _authAlterView;
        createRDSAPI();
        authAlterView.setEnableButton(true);
        // The view must also be a Context or this cast throws ClassCastException; every message
        // string is resolved through it.
        baseContext = (Context) authAlterView;
    }

    private void createRDSAPI() {
        this.rdsapi = RFAdapter.createRDSAPI();
    }

    @Override
    public void validateLoginAD(final String _username, final String _password, final View view) {
        authAlterView.setEnableButton(false);
        username = _username;
        password = _password;
        UI.ButtonEffect(view);
        // Handler() binds to the calling thread's Looper, so the checks and the request run on
        // that thread 200 ms after the button effect starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Empty fields are checked in order, username first, so with both empty only the
                // username message is shown.
                if (username.length() == 0) {
                    authAlterView.showError(baseContext.getString(R.string.login_error_fields));
                    return;
                }
                if (password.length() == 0) {
                    authAlterView.showError(baseContext.getString(R.string.popup_message_input_password));
                    return;
                }
                String messageValidation;
                // Json.isJson returns an empty string when the value passes; otherwise its result
                // is used as a format pattern, and the field's label is substituted into it.
                messageValidation = Json.isJson(username, baseContext);
                if (messageValidation.length() > 0) {
                    authAlterView.showError(String.format(messageValidation, baseContext.getString(R.string.matricula_txt)));
                    return;
                }
                messageValidation = Json.isJson(password, baseContext);
                if (messageValidation.length() > 0) {
                    authAlterView.showError(String.format(messageValidation, baseContext.getString(R.string.login_ad_password)));
                    return;
                }
                authAlterView.showProgress();
                AuthenticateAD();
            }
        }, 200);
    }

    private void AuthenticateAD() {
        ModelLoginAD mLoginAD = new ModelLoginAD();
        mLoginAD.setCustomer(UserData.CompanyName);
        mLoginAD.setUser(username);
        mLoginAD.setValueAuth(password);
        mLoginAD.setLanguage(ContextUpdate.WSLanguage);
        mLoginAD.setDeviceID("");
        mLoginAD.setToken(ContextUpdate.WSTOKEN);
        authAlterView.showProgress();

        // On SUCCESS the callback returns before hiding the progress, leaving it visible until
        // ListSystem's callback hides it.
        rdsapi.AuthenticateAD(mLoginAD).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String dataValidated;
                    String bytes;
                    bytes = "";
                    if (response.isSuccessful()) {
                        // DataResponseADUserValid reports its outcome through the static
                        // Json.returnJsonProcess, so that field must be read straight after this
                        // call. The returned string is used only in the failure analytics event.
                        dataValidated = Json.DataResponseADUserValid(baseContext, new String(response.body().bytes()), true);
                        if (Json.returnJsonProcess == Json.returnEnum.SUCCESS) {
                            ListSystem();
                            return;
                        } else {
                            // UNEXPECTED_ERROR maps to the localized message, and every other
                            // non-SUCCESS result is shown as invalid credentials. In both cases a
                            // type-1 analytics event carries the parser's string.
                            bytes = Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR ? baseContext.getString(R.string.unexpected_error) :
                                    "Usuário e/ou senha inválidos!";
                            authAlterView.showError(bytes);
                            authAlterView.sendFCA(FirebaseAnalyticsConstants.ACTION_LOGIN_AD, UserData.CompanyName,
                                    UserData.DomainUser, UserData.UserName, 1, dataValidated);
                        }
                    } else {
                        // contentLength is -1 when the size is unknown, so <= 0 also covers that
                        // case and shows code and reason, e.g. "500 - Internal Server Error".
                        // Otherwise the raw error body text is shown.
                        if (response.errorBody().contentLength() <= 0) {
                            authAlterView.showError(response.code() + " - " + response.message());
                        } else {
                            authAlterView.showError(new String(response.errorBody().bytes()));
                        }
                    }
                    authAlterView.hideKeyboard();
                    authAlterView.hideProgress();
                } catch (IOException e) {
                    authAlterView.hideKeyboard();
                    authAlterView.showError(e.getMessage());
                    authAlterView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                authAlterView.hideKeyboard();
                authAlterView.hideProgress();
                // A timeout gets the slow-connection message, and any other transport failure gets
                // the no-internet message.
                if (t instanceof SocketTimeoutException) {
                    authAlterView.showError(baseContext.getString(R.string.connection_slow_txt));
                } else {
                    authAlterView.showError(baseContext.getString(R.string.internet_failed_txt));
                }
            }
        });

    }

    private void ListSystem() {
        ModelListSystem listSystem = new ModelListSystem();
        listSystem.setCustomer(UserData.CustomerCode);
        listSystem.setUser(UserData.UserLogged);
        listSystem.setLanguage(ContextUpdate.WSLanguage);
        listSystem.setToken(ContextUpdate.WSTOKEN);
        authAlterView.showProgress();

        rdsapi.ListSystem(listSystem).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String[] messageValidation;
                    if (response.isSuccessful()) {
                        messageValidation = Json.DataResponseListSystemClientForUser(new String(response.body().bytes()));
                        // Json.success is a static flag set by the parse above. When it is false,
                        // the first array element holds the message to show.
                        if (!Json.success) {
                            authAlterView.showError(messageValidation[0]);
                        } else {
                            // The array alternates name and id and needs an even length, e.g.
                            // ["A","1","B","2"] gives itmSystem ["A","B"] and itmSystemID
                            // ["1","2"].
                            String[] itmSystem = new String[messageValidation.length / 2];
                            String[] itmSystemID = new String[messageValidation.length / 2];
                            int idx = 0;
                            for (int cont = 0; cont < messageValidation.length; cont += 2) {
                                itmSystem[idx] = messageValidation[cont];
                                itmSystemID[idx] = messageValidation[cont + 1];
                                idx++;
                            }
                            UserData.StoreSystemsUserData(itmSystem, itmSystemID);
                            authAlterView.navigateToSystemsList();
                        }
                    } else {
                        if (response.errorBody().contentLength() <= 0) {
                            authAlterView.showError(response.code() + " - " + response.message());
                        } else {
                            authAlterView.showError(new String(response.errorBody().bytes()));
                        }
                    }
                    authAlterView.hideProgress();
                } catch (IOException e) {
                    authAlterView.showError(e.getMessage());
                    authAlterView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                authAlterView.hideProgress();
                if (t instanceof SocketTimeoutException) {
                    authAlterView.showError(baseContext.getString(R.string.connection_slow_txt));
                } else {
                    authAlterView.showError(baseContext.getString(R.string.internet_failed_txt));
                }
            }
        });
    }
}
