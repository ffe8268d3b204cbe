/*
 * Presenter for the screen that runs a chosen account action on a chosen system, such as an
 * unlock, or a reset that needs a new password. PrepareSelectedAction must run first: it stores
 * the action and system and decides whether the new-password fields are shown and checked.
 * ExecuteAction then waits 200 ms, checks the passwords when needed and calls ActionSystem.
 * ActionSystem builds a request from UserData and ContextUpdate and sends it through the RDS API.
 * ProcessOnResponse turns the reply into a success or error dialog on the view and logs an
 * analytics event with sendFCA.
 */
package br.com.taltavo.ssmapp.RDSActions;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.NetworkRDS.ActionSystem.ModelActionSystem;
import br.com.taltavo.ssmapp.NetworkRDS.ActionSystem.ModelActionSystemExtended;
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
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ActionsListPresenterImpl implements ActionsListPresenter {

    private ActionsListView actionsListView;
    private Context baseContext;
    private RDSAPI rdsapi;

    /**
     * Action name taken from UserData.UserActionsName by PrepareSelectedAction; it stays empty
     * until that runs and is sent as it is in the request.
     */
    private String action = "";
    /**
     * Analytics event name, rebuilt on every reply as the reset or unlock constant, an underscore
     * and the system, for example ACTION_RESET + "_" + the selected system code.
     */
    private String actionToFirebase = "";
    private SSMApplicaton app;
    /**
     * Picks the request model in ActionSystem: when true, the extended model that carries
     * newPassword is sent; otherwise the plain model without it is sent.
     */
    private boolean newUserPassword = true;
    private String systemSelected = "";
    /**
     * Set by PrepareSelectedAction: false for unlock, true for any other action; when true,
     * ExecuteAction checks the two password fields before sending.
     */
    private boolean novaSenha = false;
    private String newPassword = "";
    private String confirmationNewPassword = "";

    ActionsListPresenterImpl(ActionsListView view, SSMApplicaton app) {
        this.actionsListView = view;
        // The view is cast to Context so string resources can be read, so it must be an Activity
        // or other Context, or this throws ClassCastException.
        this.baseContext = (Context) view;

        createRDSAPI();

        this.app = app;
        this.actionsListView.setEnableButton(true);
    }

    private void createRDSAPI() {
        rdsapi = RFAdapter.createRDSAPI();
    }

    @Override
    public void ExecuteAction(String newPassword, String confirmationNewPassword, final View view) {
        // Disabled at once so that a second tap during the delay or the request cannot start
        // another run; nothing later in this class turns it back on.
        actionsListView.setEnableButton(false);
        this.newPassword = newPassword;
        this.confirmationNewPassword = confirmationNewPassword;
        UI.ButtonEffect(view);
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread; the 200 ms delay lets the button effect play
        // first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The checks run in order and stop at the first failure: both fields filled, then
                // equal, then the format rule. E.g. "Abc12345!" typed twice passes, while
                // "Abc12345!" and "Abc12345?" stop at the mismatch.
                if (novaSenha) {
                    if (ActionsListPresenterImpl.this.newPassword.isEmpty() || ActionsListPresenterImpl.this.confirmationNewPassword.isEmpty()) {
                        actionsListView.showError(baseContext.getString(R.string.rds_same_password));
                        return;
                    } else if (!ActionsListPresenterImpl.this.newPassword.equals(ActionsListPresenterImpl.this.confirmationNewPassword)) {
                        actionsListView.showError(baseContext.getString(R.string.rds_dont_match_password));
                        return;
                    } else if (!doValidarSenha(ActionsListPresenterImpl.this.newPassword)) {
                        actionsListView.showError(baseContext.getString(R.string.rds_error_format_password));
                        return;
                    }
                }
                // Any exception from building or sending the request is only printed, so no error
                // message reaches the user.
                try {
                    ActionSystem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    // Requires at least 8 characters with an uppercase letter, a lowercase letter, a digit and a symbol
    private boolean doValidarSenha(String newPassword) {
        if (newPassword.length() < 8)
            return false;
        if (!Pattern.compile("[A-Z]").matcher(newPassword).find())
            return false;
        if (!Pattern.compile("[a-z]").matcher(newPassword).find())
            return false;
        if (!Pattern.compile("[0-9]").matcher(newPassword).find())
            return false;
        // Inside the class, the leading '-' and the '.' are literal, so one of - + * / = % ! @ # $
        // & ( ) . is required; "Abcdefg1" fails here while "Abcdefg1#" passes.
        if (!Pattern.compile("[-+*/=%!@#$&().]").matcher(newPassword).find())
            return false;
        return true;
    }

    /**
     * Handles both successful and error HTTP replies; hideProgress runs at the end of the try and
     * also in the IOException handler, so the spinner goes away whether or not the body can be
     * read.
     */
    private void ProcessOnResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        try {

            actionToFirebase = "";
            // Any action other than the reset constant, unlock included, is logged as
            // ACTION_UNLOCK.
            if (action.equals(Constants.RDS_ACTION_RESET)) {
                actionToFirebase = FirebaseAnalyticsConstants.ACTION_RESET;
            } else {
                actionToFirebase = FirebaseAnalyticsConstants.ACTION_UNLOCK;
            }
            actionToFirebase += "_";
            actionToFirebase += systemSelected;

            if (response.isSuccessful()) {
                // bytes() reads the whole body, which can be consumed only once; a read failure
                // jumps to the IOException handler.
                String bodyResponse = new String(response.body().bytes());
                String actionResponse = Json.ResponseExecuteAction(bodyResponse);

                // Json.returnJsonProcess is a static field read right after ResponseExecuteAction,
                // so the parse and this check must stay together; UNEXPECTED_ERROR shows a generic
                // text, any other failure shows the parsed text.
                if (!(Json.returnJsonProcess == Json.returnEnum.SUCCESS)) {
                    actionsListView.sendFCA(actionToFirebase, UserData.CompanyName, UserData.DomainUser
                            , UserData.UserName, 1, actionResponse);
                    actionsListView.showError(Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR ? baseContext.getString(R.string.unexpected_error): actionResponse);
                } else {
                    // On reset success, SAP shows the parsed reply text first, and other systems
                    // show a fixed success text plus Json.auxMessage; both end with the note to
                    // write the password down.
                    if (action.equals(Constants.RDS_ACTION_RESET)) {
                        if (Constants.RDS_SYSTEM_SAP.equals(systemSelected))
                            actionsListView.showSuccess(actionResponse + baseContext.getString(R.string.rds_write_down_password)
                                    , baseContext.getString(R.string.rds_noted_password));
                        else
                            actionsListView.showSuccess(baseContext.getString(R.string.rds_change_password_success) + Json.auxMessage + baseContext.getString(R.string.rds_write_down_password)
                                    , baseContext.getString(R.string.rds_noted_password));
                    } else {
                        actionsListView.showSuccess(actionResponse, baseContext.getString(R.string.string_OK));
                    }
                    // In every sendFCA call here, type 0 marks success and 1 marks failure.
                    actionsListView.sendFCA(actionToFirebase, UserData.CompanyName, UserData.DomainUser
                            , UserData.UserName, 0, "");
                }
            } else {
                String strError;
                // contentLength() is -1 when the length is unknown, so both empty and unsized
                // error bodies fall back to code and message, e.g. "500 - Internal Server Error".
                if (response.errorBody().contentLength() <= 0)
                    strError = response.code() + " - " + String.valueOf(response.message());
                else
                    strError = new String(response.errorBody().bytes());
                actionsListView.sendFCA(actionToFirebase, UserData.CompanyName, UserData.DomainUser
                        , UserData.UserName, 1, strError);
                // The user sees a generic error, while the raw detail goes only to analytics.
                actionsListView.showError(baseContext.getString(R.string.unexpected_error));
            }
            actionsListView.hideProgress();
        } catch (IOException e) {
            actionsListView.sendFCA(actionToFirebase, UserData.CompanyName, UserData.DomainUser
                    , UserData.UserName, 1, e.getMessage());
            actionsListView.showError(baseContext.getString(R.string.unexpected_error));
            actionsListView.hideProgress();
        }

    }

    /**
     * Builds the request from the shared UserData and ContextUpdate values plus the action and
     * system stored by PrepareSelectedAction; only one of the two models is filled and sent.
     */
    private void ActionSystem() {

        ModelActionSystem actionSystem = new ModelActionSystem();
        ModelActionSystemExtended actionSystemExtended =  new ModelActionSystemExtended();

        if (newUserPassword) {

            actionSystemExtended.setCustomer(UserData.CustomerCode);
            actionSystemExtended.setDomain(UserData.DomainUser);
            actionSystemExtended.setSystem(systemSelected);
            actionSystemExtended.setUserBenefited(UserData.UserLogin);
            actionSystemExtended.setAction(this.action);
            actionSystemExtended.setLanguage(ContextUpdate.WSLanguage);
            actionSystemExtended.setToken(ContextUpdate.WSTOKEN);
            actionSystemExtended.setNewPassword(newPassword);

        }else{
            actionSystem.setCustomer(UserData.CustomerCode);
            actionSystem.setDomain(UserData.DomainUser);
            actionSystem.setSystem(systemSelected);
            actionSystem.setUserBenefited(UserData.UserLogin);
            actionSystem.setAction(this.action);
            actionSystem.setLanguage(ContextUpdate.WSLanguage);
            actionSystem.setToken(ContextUpdate.WSTOKEN);
        }

        // Shown before enqueueing; every callback path below hides it again, through
        // ProcessOnResponse or onFailure.
        actionsListView.showProgress();

        if (newUserPassword) {
            // Retrofit on Android delivers these callbacks on the main thread, so they can update
            // the view directly.
            rdsapi.ActionSystemExtended(actionSystemExtended).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    ProcessOnResponse(call, response);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // onFailure covers transport errors that produced no HTTP reply: a timeout
                    // gets the slow-connection text, anything else gets the no-internet text, and
                    // nothing is sent to analytics.
                    actionsListView.hideProgress();
                    if (t instanceof SocketTimeoutException)
                        actionsListView.showError(baseContext.getString(R.string.connection_slow_txt));
                    else
                        actionsListView.showError(baseContext.getString(R.string.internet_failed_txt));
                }
            });

        } else {
            // Same handling as the branch above; only the model and the endpoint differ.
            rdsapi.ActionSystem(actionSystem).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    ProcessOnResponse(call, response);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    actionsListView.hideProgress();
                    if (t instanceof SocketTimeoutException)
                        actionsListView.showError(baseContext.getString(R.string.connection_slow_txt));
                    else
                        actionsListView.showError(baseContext.getString(R.string.internet_failed_txt));
                }
            });
        }
    }

    @Override
    public void PrepareSelectedAction(int position, String systemSelected) {
        // position indexes the parallel arrays UserActionsName and UserActionsValue, so it must be
        // in range for both, or this throws ArrayIndexOutOfBoundsException.
        this.action = UserData.UserActionsName[position];
        this.systemSelected = systemSelected;
        if (UserData.UserActionsName[position].equals(Constants.RDS_ACTION_RESET)) {
            Constants.RDS_SYSTEM_SAP.equals(this.systemSelected);
        }

        // Only the unlock action hides the password fields; every other action, reset included,
        // shows them and turns on the checks in ExecuteAction.
        if(UserData.UserActionsName[position].equals(Constants.RDS_ACTION_UNLOCK)) {
            actionsListView.showOrientationActionMessage(null, false);
            actionsListView.hideNewPasswordFields();
            novaSenha = false;
        } else {
            actionsListView.showNewPasswordFields(baseContext.getString(R.string.rds_warn_password));
            novaSenha = true;
        }

        // The button label is the display value at the same position as the chosen action name.
        actionsListView.showExecuteButton(UserData.UserActionsValue[position]);
    }
}
