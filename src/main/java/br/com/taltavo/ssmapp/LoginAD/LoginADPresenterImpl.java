/*
 * Runs the login flow for the screen behind LoginADView. It first checks the three typed fields,
 * then chains asynchronous Retrofit calls, each started from the previous one's success callback:
 * AuthenticateAD, MenuOptions, VisualIdentity (repeated while more items remain), ListSystem and
 * CheckBanner, which navigates to the next screen. The typed company, user and password live in
 * instance fields. Session values go through static holders such as UserData, ContextUpdate and
 * Constants, so the order matters: later requests read values that earlier steps stored. Most
 * failures show an error and stop the chain, but several visual identity failures fall back to
 * ListSystem, and the banner step navigates whatever its outcome.
 */
package br.com.taltavo.ssmapp.LoginAD;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import br.com.taltavo.ssmapp.Banner.BannerBody;
import br.com.taltavo.ssmapp.Banner.BannerHttp;
import br.com.taltavo.ssmapp.Banner.Banners;
import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.NetworkRDS.ListemSystem.ModelListSystem;
import br.com.taltavo.ssmapp.NetworkRDS.LoginAD.ModelLoginAD;
import br.com.taltavo.ssmapp.NetworkRDS.MenuOptions.ModelMenuOptions;
import br.com.taltavo.ssmapp.NetworkRDS.RDSAPI;
import br.com.taltavo.ssmapp.NetworkRDS.VisualIdentity.ModelVisualIdentity;
import br.com.taltavo.ssmapp.NetworkRDS.VisualIdentity.ModelVisualIdentityResponse;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Credential fields are written by validateLoginAD and read later by the delayed checks and the
 * request builders, so they always hold the values of the latest attempt.
 */
class LoginADPresenterImpl implements LoginADPresenter {
    private LoginADView loginADView;
    private RDSAPI rdsapi;
    /**
     * These start empty; validateLoginAD replaces all three before the delayed checks read them.
     */
    private String username = "";
    private String companyName = "";
    private String password = "";
    /**
     * The view itself, cast to Context in the constructor. It is used for string resources and is
     * passed to the Json and VisualIdentity helpers.
     */
    private Context baseContext;
    /**
     * Tracks visual identity progress across the repeated VisualIdentity requests; the fallback
     * paths reset it with StateInitialize.
     */
    private VisualIdentity visualIdentity;
    /**
     * Used here only to set the visual identity check flag when that step falls back.
     */
    private SSMApplicaton app;

    LoginADPresenterImpl(LoginADView loginADView, SSMApplicaton app) {
        this.loginADView = loginADView;
        createRDSAPI();
        this.loginADView.setEnableButton(true);
        // The view must also be a Context, or this cast throws ClassCastException.
        baseContext = (Context) this.loginADView;
        this.app = app;
        // Created after baseContext is assigned, because it receives that context.
        visualIdentity = new VisualIdentity(false, baseContext);
    }

    @Override
    public void validateLoginAD(String companyName, String username, String password, View view) {
        // The button is disabled immediately, before the delay, so it is already off while the
        // checks and requests run.
        loginADView.setEnableButton(false);
        this.username = username;
        this.password = password;
        this.companyName = companyName;
        UI.ButtonEffect(view);
        // The checks run 200 ms later on a Handler, after the button effect. The runnable reads
        // the fields rather than the parameters, so it sees whatever the latest call stored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Empty fields are checked in the order company, user, password. The first empty
                // one shows the shared fields error and ends the attempt; for example, an empty
                // companyName stops here even if the other two are filled.
                if (LoginADPresenterImpl.this.companyName.length() == 0) {
                    loginADView.showError(baseContext.getString(R.string.login_error_fields));
                    return;
                }
                if (LoginADPresenterImpl.this.username.length() == 0) {
                    loginADView.showError(baseContext.getString(R.string.login_error_fields));
                    return;
                }
                if (LoginADPresenterImpl.this.password.length() == 0) {
                    loginADView.showError(baseContext.getString(R.string.login_error_fields));
                    return;
                }

                // Json.isJson returns an empty string when the value passes. Otherwise it returns
                // a message pattern, which is formatted with the field's label so the error names
                // the field.
                String validateCompanyName = Json.isJson(LoginADPresenterImpl.this.companyName, baseContext);
                if (validateCompanyName.length() > 0) {
                    loginADView.showError(String.format(validateCompanyName, baseContext.getString(R.string.login_ad_company_name)));
                    return;
                }
                String validateUsername = Json.isJson(LoginADPresenterImpl.this.username, baseContext);
                if (validateUsername.length() > 0) {
                    loginADView.showError(String.format(validateUsername, baseContext.getString(R.string.login_ad_matricula)));
                    return;
                }
                String validatePass = Json.isJson(LoginADPresenterImpl.this.password, baseContext);
                if (validatePass.length() > 0) {
                    loginADView.showError(String.format(validatePass, baseContext.getString(R.string.login_ad_password)));
                    return;
                }
                // Progress appears only after every check has passed.
                loginADView.showProgress();
                AuthenticateAD();
            }
        }, 200);
    }

    /**
     * Builds the auth request from the typed fields plus the language and device id from
     * ContextUpdate, with the token left null.
     */
    private void AuthenticateAD() {
        ModelLoginAD mad = new ModelLoginAD();
        mad.setCustomer(companyName);
        mad.setUser(username);
        mad.setValueAuth(password);
        mad.setLanguage(ContextUpdate.WSLanguage);
        mad.setDeviceID(ContextUpdate.WSGUID);
        mad.setToken(null);
        loginADView.showProgress();
        rdsapi.AuthenticateAD(mad).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String jsonRaw = new String(response.body().bytes());
                        // DataResponseADUserValid reports its outcome through the static
                        // Json.returnJsonProcess, which is read right after the call, before any
                        // other parse can overwrite it.
                        String datRes = Json.DataResponseADUserValid(baseContext, jsonRaw, false);
                        if (Json.returnJsonProcess == Json.returnEnum.SUCCESS) {
                            // Session values are stored in UserData before MenuOptions runs,
                            // because that request and VisualIdentity read UserData.UserLogged.
                            UserData.UserLogged = username;
                            UserData.UserImei = ContextUpdate.WSGUID;
                            UserData.LoginAlternativo = "1";
                            UserData.CompanyName = companyName;
                            loginADView.sendFCA(FirebaseAnalyticsConstants.ACTION_LOGIN_AD, UserData.CompanyName,
                                    UserData.DomainUser, UserData.UserName, 0, "");
                            // The success path returns before hideProgress, so the indicator stays
                            // up while MenuOptions runs.
                            MenuOptions();
                            loginADView.hideKeyboard();
                            return;
                        } else {
                            loginADView.sendFCA(FirebaseAnalyticsConstants.ACTION_LOGIN_AD, companyName,
                                    "unknown", username, 1, datRes);
                            // Only UNEXPECTED_ERROR gets the generic resource message. Any other
                            // non-success status shows the fixed invalid user or password text,
                            // while datRes goes only to sendFCA.
                            String message = Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR ? baseContext.getString(R.string.unexpected_error) : "Usuário e/ou senha inválidos!";
                            loginADView.showError(message);
                        }
                    } else {
                        // For an error status, the raw error body is shown when it reports a
                        // positive length; otherwise the status line is shown, so a 500 with
                        // message Internal Server Error shows "500 - Internal Server Error".
                        // OkHttp reports -1 for an unknown length, which also takes the status
                        // line branch.
                        loginADView.showError(response.errorBody().contentLength() <= 0 ? response.code() + " - " + response.message() : new String(response.errorBody().bytes()));
                    }
                    // Every path reaches this except success, which returned earlier.
                    loginADView.hideKeyboard();
                    loginADView.hideProgress();
                } catch (IOException e) {
                    loginADView.hideKeyboard();
                    loginADView.showError(e.getMessage());
                    loginADView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loginADView.hideKeyboard();
                loginADView.hideProgress();
                // A SocketTimeoutException maps to the slow connection message; any other
                // transport failure maps to the generic internet failure message.
                String message = t instanceof SocketTimeoutException ? baseContext.getString(R.string.connection_slow_txt) : baseContext.getString(R.string.internet_failed_txt);
                loginADView.showError(message);
            }
        });
    }

    private void createRDSAPI() {
        rdsapi = RFAdapter.createRDSAPI();
    }

    /**
     * Last data request of the chain: fetches the systems available to the user and, on success,
     * stores them and moves on to CheckBanner.
     */
    private void ListSystem() {
        ModelListSystem mls = new ModelListSystem();
        mls.setCustomer(UserData.CustomerCode);
        mls.setUser(username);
        mls.setLanguage(ContextUpdate.WSLanguage);
        mls.setToken(ContextUpdate.WSTOKEN);
        loginADView.showProgress();
        rdsapi.ListSystem(mls).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String dataStr[] = Json.DataResponseListSystemClientForUser(new String(response.body().bytes()));
                        if (Json.returnJsonProcess == Json.returnEnum.SUCCESS) {
                            // The response is a flat array of (system, code) pairs
                            String Systems[] = new String[dataStr.length / 2];
                            String SystemsCod[] = new String[dataStr.length / 2];
                            // x walks the flat array two at a time while qtd counts pairs:
                            // ["A","1","B","2"] gives Systems ["A","B"] and SystemsCod ["1","2"].
                            int x = 0;
                            int qtd = 0;
                            while (x < dataStr.length) {
                                Systems[qtd] = dataStr[x];
                                SystemsCod[qtd] = dataStr[x + 1];
                                qtd++;
                                x = x + 2;
                            }
                            // Stored before CheckBanner, which navigates away once its request
                            // ends.
                            UserData.StoreSystemsUserData(Systems, SystemsCod);
                            CheckBanner();
                        } else {
                            // On failure, the first element of the parsed array carries the
                            // message, which is shown unless the status is UNEXPECTED_ERROR.
                            loginADView.showError(Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR ? baseContext.getString(R.string.unexpected_error) : dataStr[0]);
                            loginADView.sendFCA(FirebaseAnalyticsConstants.ACTION_LIST_SYSTEM,
                                    UserData.CompanyName, UserData.DomainUser, UserData.UserName,
                                    1, dataStr[0]);
                        }
                    } else {
                        loginADView.showError(response.errorBody().contentLength() <= 0 ? response.code() + " - " + response.message() : new String(response.errorBody().bytes()));
                    }
                    // Unlike the earlier steps, the success branch also reaches these lines, so
                    // the progress is hidden while the banner request runs.
                    loginADView.hideKeyboard();
                    loginADView.hideProgress();
                } catch (IOException e) {
                    loginADView.hideKeyboard();
                    loginADView.showError(e.getMessage());
                    loginADView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loginADView.hideKeyboard();
                loginADView.hideProgress();
                String message = t instanceof SocketTimeoutException ? baseContext.getString(R.string.connection_slow_txt) : baseContext.getString(R.string.internet_failed_txt);
                loginADView.showError(message);
            }
        });
    }

    /**
     * Requests the menu options for UserData.UserLogged, which AuthenticateAD set just before
     * calling this; on success it continues to VisualIdentity.
     */
    private void MenuOptions() {
        ModelMenuOptions mmo = new ModelMenuOptions();
        mmo.setCustomer(UserData.CustomerCode);
        mmo.setLanguage(ContextUpdate.WSLanguage);
        mmo.setToken(ContextUpdate.WSTOKEN);
        mmo.setUser(UserData.UserLogged);
        loginADView.showProgress();
        rdsapi.GetMenuOptions(mmo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // dataStr is read only on the failure branch, as the error text.
                        String dataStr = Json.DataResponseMenuOptions(new String(response.body().bytes()));
                        if (Json.returnJsonProcess == Json.returnEnum.SUCCESS) {
                            // Returns without hiding progress; VisualIdentity shows progress again
                            // with its own message.
                            VisualIdentity();
                            loginADView.hideKeyboard();
                            return;
                        } else {
                            loginADView.showError(Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR ? baseContext.getString(R.string.unexpected_error) : dataStr);
                            loginADView.sendFCA(FirebaseAnalyticsConstants.ACTION_MENU_OPTIONS, UserData.CompanyName,
                                    UserData.DomainUser, UserData.UserName, 1, dataStr);
                        }
                    } else {
                        loginADView.showError(response.errorBody().contentLength() <= 0 ? response.code() + " - " + response.message() : new String(response.errorBody().bytes()));
                    }
                    loginADView.hideKeyboard();
                    loginADView.hideProgress();
                } catch (IOException e) {
                    loginADView.hideKeyboard();
                    loginADView.showError(e.getMessage());
                    loginADView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loginADView.hideKeyboard();
                loginADView.hideProgress();
                String message = t instanceof SocketTimeoutException ? baseContext.getString(R.string.connection_slow_txt) : baseContext.getString(R.string.internet_failed_txt);
                loginADView.showError(message);
            }
        });
    }

    /**
     * Requests one batch of visual identity data, passing visualIdentity.GetIntItens() as the
     * type. The callback calls this again while ProcessAndContinue reports more to do, so the
     * requests run one after another, never in parallel.
     */
    private void VisualIdentity() {
        ModelVisualIdentity mvi = new ModelVisualIdentity();
        mvi.setCustomer(UserData.CustomerCode);
        mvi.setLanguage(ContextUpdate.WSLanguage);
        mvi.setType(String.valueOf(visualIdentity.GetIntItens()));
        mvi.setUser(UserData.UserLogged);
        mvi.setToken(ContextUpdate.WSTOKEN);
        loginADView.showProgress(baseContext.getString(R.string.updating_data_company));
        rdsapi.GetVisualIdentityClient(mvi).enqueue(new Callback<ModelVisualIdentityResponse>() {
            @Override
            public void onResponse(Call<ModelVisualIdentityResponse> call, Response<ModelVisualIdentityResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess()) {
                            // Keep requesting while there are more items to process
                            if (visualIdentity.ProcessAndContinue(response.body().getGenericObject(), false)) {
                                VisualIdentity();
                                return;
                            } else {
                                // When processing ends, a success event is sent and the chain
                                // continues to ListSystem.
                                loginADView.sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_LOGIN, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 0, "");
                                loginADView.hideKeyboard();
                                ListSystem();
                                return;
                            }
                        } else {
                            // When the server reports failure, the state is reset, the check is
                            // flagged on app, and the login still continues to ListSystem.
                            visualIdentity.StateInitialize(false, baseContext);
                            loginADView.showToastMessage(baseContext.getString(R.string.visual_identity_general_fail_info));
                            loginADView.sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_LOGIN, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, response.body().getInnerMessage());
                            app.setCheckVisualIdentity(true);
                            ListSystem();
                        }
                    } else {
                        // A non-success HTTP status takes the same fallback as a server-reported
                        // failure, with the response message as the event text.
                        loginADView.showToastMessage(baseContext.getString(R.string.visual_identity_general_fail_info));
                        visualIdentity.StateInitialize(false, baseContext);
                        loginADView.sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_LOGIN, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, response.message());
                        app.setCheckVisualIdentity(true);
                        ListSystem();
                    }
                    // The fallback branches reach these lines after starting ListSystem, so the
                    // progress that ListSystem has just shown is hidden here.
                    loginADView.hideKeyboard();
                    loginADView.hideProgress();
                } catch (VisualIdentity.VisualIdentityException e) {
                    loginADView.hideKeyboard();
                    loginADView.showToastMessage(baseContext.getString(R.string.visual_identity_general_fail_info));
                    loginADView.hideProgress();
                    visualIdentity.StateInitialize(false, baseContext);
                    loginADView.sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_LOGIN, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, e.getMessage());
                    app.setCheckVisualIdentity(true);
                    ListSystem();
                } catch (Exception e) {
                    loginADView.hideKeyboard();
                    loginADView.showError(e.getMessage());
                    loginADView.sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_LOGIN, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, e.getMessage());
                    loginADView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ModelVisualIdentityResponse> call, Throwable t) {
                loginADView.hideKeyboard();
                loginADView.hideProgress();
                String message = t instanceof SocketTimeoutException ? baseContext.getString(R.string.connection_slow_txt) : baseContext.getString(R.string.internet_failed_txt);
                loginADView.showError(message);
            }
        });
    }

    /**
     * Resets Constants.HAS_BANNER, asks the banner service whether any banner exists, and
     * navigates on in every callback outcome; only the flag differs.
     */
    private void CheckBanner() {
        // UserData.CustomerCode must be numeric, or Integer.parseInt throws before the request is
        // made. The language is fixed to pt-BR here rather than taken from ContextUpdate.
        BannerBody bannerBody = new BannerBody(UserData.UserLogin, ContextUpdate.WSTOKEN, false, "pt-BR", Integer.parseInt(UserData.CustomerCode));
        BannerHttp bannerHttpAPI = new BannerHttp();
        // Cleared before the request, so an error status, an exception or a transport failure
        // leaves it false.
        Constants.HAS_BANNER = false;
        bannerHttpAPI.createBannerAPI().getBanners(bannerBody).enqueue(new Callback<Banners>() {
            @Override
            public void onResponse(Call<Banners> call, Response<Banners> response) {
                try {
                    if (response.isSuccessful()) {
                        // Set true only when the list holds at least one banner: size 2 sets it,
                        // while size 0 keeps it false.
                        if (response.body().getBanners().size() > 0) {
                            Constants.HAS_BANNER = true;
                            loginADView.navigateToFotoActivity();
                        } else {
                            Constants.HAS_BANNER = false;
                            loginADView.navigateToFotoActivity();
                        }
                    } else {
                        loginADView.navigateToFotoActivity();
                    }
                } catch (Exception ex) {
                    loginADView.navigateToFotoActivity();
                }
            }

            @Override
            public void onFailure(Call<Banners> call, Throwable t) {
                loginADView.navigateToFotoActivity();
            }
        });
    }
}
