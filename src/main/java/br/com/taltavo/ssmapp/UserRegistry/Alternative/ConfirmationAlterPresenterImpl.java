/*
 * Validates the alternative-login form and authenticates it against the remote API through
 * Retrofit, reporting back through ConfirmationAlterView. validateLoginAD disables the button and
 * stores the credentials in fields. After 200 ms it checks that neither is empty, and only then
 * does AuthenticateAD build a ModelLoginAD request from UserData and ContextUpdate values and send
 * it asynchronously. The callback parses the body with Json. On success it sets the login flag,
 * saves a local database row and navigates; otherwise it shows an error.
 */
package br.com.taltavo.ssmapp.UserRegistry.Alternative;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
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

class ConfirmationAlterPresenterImpl implements ConfirmationAlterPresenter {

    private ConfirmationAlterView confirmationAlterView;
    private RDSAPI rdsapi;
    /**
     * These hold the last submitted credentials; the delayed check and AuthenticateAD read these
     * fields, not the method arguments.
     */
    private String username = "";
    private String password = "";
    private SSMApplicaton app;
    private Context baseContext;

    ConfirmationAlterPresenterImpl(ConfirmationAlterView confirmationAlterView, SSMApplicaton app) {
        this.confirmationAlterView = confirmationAlterView;
        createRDSAPI();
        this.app = app;
        // Submission starts out allowed; validateLoginAD disables it until the view re-enables it.
        this.confirmationAlterView.setEnableButton(true);
        // The view must also be a Context, since it is used for string lookups; any other
        // implementation throws ClassCastException here.
        baseContext = (Context) confirmationAlterView;
    }

    @Override
    public void validateLoginAD(String login, String password, View v) {
        confirmationAlterView.setEnableButton(false);
        this.username = login;
        this.password = password;
        UI.ButtonEffect(v);
        // A no-argument Handler posts to the calling thread's Looper, so when called from a click
        // the check runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //Validando Login
                if(username.length() == 0){
                    confirmationAlterView.showError(baseContext.getString(R.string.login_error_fields));
                } else {
                    if(password.length() == 0){
                        confirmationAlterView.showError(baseContext.getString(R.string.popup_message_input_password));
                    } else {
                        confirmationAlterView.showProgress();
                        AuthenticateAD();
                    }
                }
            }
        }, 200);
    }

    private void createRDSAPI() {
        rdsapi = RFAdapter.createRDSAPI();
    }

    private void AuthenticateAD(){
        ModelLoginAD modelLoginAD = new ModelLoginAD();
        modelLoginAD.setCustomer(UserData.CompanyName);
        modelLoginAD.setUser(username);
        modelLoginAD.setValueAuth(password);
        modelLoginAD.setLanguage(ContextUpdate.WSLanguage);
        modelLoginAD.setDeviceID("");
        modelLoginAD.setToken(ContextUpdate.WSTOKEN);

        confirmationAlterView.showProgress();

        Call<ResponseBody> requestCall = rdsapi.AuthenticateAD(modelLoginAD);

        // enqueue runs the request off the main thread; on Android, Retrofit delivers these
        // callbacks on the main thread.
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // The whole body is read into a string. The parser sets the static
                        // Json.returnJsonProcess status checked next, and its returned string
                        // doubles as the error text when that status is not SUCCESS.
                        String jsonResponseLoginAD = Json.DataResponseADUserValid(baseContext, new String(response.body().bytes()), true);

                        if(Json.returnJsonProcess != Json.returnEnum.SUCCESS) {
                            // UNEXPECTED_ERROR shows a generic text; any other non-success status
                            // shows the returned string.
                            String msgError = Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR ? baseContext.getString(R.string.unexpected_error) : jsonResponseLoginAD;
                            confirmationAlterView.showError(msgError);
                            // Rejected logins are also logged as an analytics event of type 1
                            // carrying the returned string.
                            confirmationAlterView.sendFCA(FirebaseAnalyticsConstants.ACTION_LOGIN_AD, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, jsonResponseLoginAD);
                        } else {
                            // The session is marked as an alternative login before UserData is
                            // written to the local database.
                            UserData.LoginAlternativo = "1";

                            // A failed local insert shows an error plus the database message, but
                            // navigation still proceeds.
                            if (!app.getOperDatabase().InsertData()) {
                                confirmationAlterView.showError(baseContext.getString(R.string.local_db_failed) + app.getOperDatabase().erroMsg);
                            }
                            confirmationAlterView.navigateToHome();
                        }
                    } else {
                        // Uses the error body text when its length is positive. A length of 0, or
                        // -1 when unknown, falls back to code and reason, for example "401 -
                        // Unauthorized".
                        String msgError = response.errorBody().contentLength() > 0 ? (new String(response.errorBody().bytes())) : response.code() + " - " + response.message();
                        confirmationAlterView.showError(msgError);

                    }
                    // Runs after every branch, including after navigateToHome has already finished
                    // the activity.
                    confirmationAlterView.hideKeyboard();
                    confirmationAlterView.hideProgress();
                } catch (IOException e) {
                    confirmationAlterView.hideKeyboard();
                    confirmationAlterView.showError(e.getMessage());
                    confirmationAlterView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                confirmationAlterView.hideKeyboard();
                confirmationAlterView.hideProgress();
                // A timeout gets the slow-connection message; every other failure gets the
                // internet-failure message.
                if (t instanceof SocketTimeoutException) {
                    confirmationAlterView.showError(baseContext.getString(R.string.connection_slow_txt));
                } else {
                    confirmationAlterView.showError(baseContext.getString(R.string.internet_failed_txt));
                }
            }
        });
    }
}
