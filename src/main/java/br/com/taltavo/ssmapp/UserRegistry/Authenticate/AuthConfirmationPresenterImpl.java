/*
 * Runs the authentication side of the confirmation screen: it loads the captured photo off the
 * main thread, posts it with the user's credentials to the RDS service through Retrofit, and
 * reports back through AuthConfirmationView. SendPicture starts a ProcessAuthenticate task whose
 * onPostExecute calls Authenticate, so the network call follows only a successful image load. The
 * view passed in must also be an Activity, because it is cast to Context and to Activity. Each
 * outcome ends in navigateToHome or showError, whose flag tells the view whether the failure
 * counts toward its retry limit.
 */
package br.com.taltavo.ssmapp.UserRegistry.Authenticate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.NetworkRDS.PhotoAuthenticate.ModelPhotoAuthenticate;
import br.com.taltavo.ssmapp.NetworkRDS.RDSAPI;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.Camera;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UserData;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AuthConfirmationPresenterImpl implements AuthConfirmationPresenter {

    private RDSAPI rdsapi;
    private AuthConfirmationView authConfirmationView;
    private SSMApplicaton app;
    /**
     * The view cast to Context, used for string resources inside the callbacks.
     */
    private Context baseContext;

    /**
     * Enabling the button here arms the activity's confirm button as soon as the presenter exists.
     */
    AuthConfirmationPresenterImpl(AuthConfirmationView authConfirmationView, SSMApplicaton app) {
        this.authConfirmationView = authConfirmationView;
        createRDSAPI();
        this.app = app;
        this.authConfirmationView.setEnableButton(true);
        this.baseContext = (Context)this.authConfirmationView;
    }

    private void createRDSAPI() {
        rdsapi = RFAdapter.createRDSAPI();
    }

    /**
     * Builds the request from UserData, ContextUpdate and Constants values and sends it
     * asynchronously. Progress shown here is hidden once the response is handled or the call
     * fails.
     */
    private void Authenticate(String authImageBase64) {

        ModelPhotoAuthenticate photoCredentials = new ModelPhotoAuthenticate();

        photoCredentials.setNoBlock(Constants.WS_FACIAL_AUTH_NO_BLOCK);
        photoCredentials.setValueAuth(authImageBase64);
        photoCredentials.setCustomer(UserData.CustomerCode);
        photoCredentials.setLanguage(ContextUpdate.WSLanguage);
        photoCredentials.setUser(UserData.UserLogged);
        photoCredentials.setTypeAuth(Constants.WS_RDS_AUTHENTICATION_TYPE);
        photoCredentials.setToken(ContextUpdate.WSTOKEN);

        authConfirmationView.showProgress();

        rdsapi.Authenticate(photoCredentials).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if(response.isSuccessful()) {

                        // Json.ResponseAuth returns the server's message and leaves its verdict in
                        // the static Json.returnJsonProcess, which is read right after.
                        String msgError = Json.ResponseAuth(new String(response.body().bytes()));

                        if(Json.returnJsonProcess != Json.returnEnum.SUCCESS) {
                            // A rejected photo counts toward the view's retry limit, and an
                            // UNEXPECTED_ERROR verdict shows the generic text instead of the
                            // server message. An analytics event of type 1 records the message
                            // either way.
                            authConfirmationView.showError((Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR) ? baseContext.getString(R.string.unexpected_error) : msgError, true);

                            authConfirmationView.sendFCA(FirebaseAnalyticsConstants.ACTION_FACIAL_RECOGNITION,
                                    UserData.CompanyName, UserData.DomainUser,
                                    UserData.UserName, 1, msgError);
                        }
                        else {
                            //Passou na autenticação: identificação sempre com foto
                            UserData.LoginAlternativo = "0";

                            // A database failure after a passed check is shown with false, so it
                            // does not count toward the retry limit.
                            if (!app.getOperDatabase().InsertData())
                                authConfirmationView.showError(baseContext.getString(R.string.local_db_failed) + app.getOperDatabase().erroMsg, false);
                            else
                                authConfirmationView.navigateToHome();
                        }
                    }
                    else {
                        // With an empty error body, or a length of -1 for unknown, the text is the
                        // status code and reason, for example 404 with reason Not Found gives "404
                        // - Not Found"; otherwise the raw body is shown.
                        String msgError = (response.errorBody().contentLength() <= 0) ? response.code() + " - " + response.message() : new String(response.errorBody().bytes());
                        authConfirmationView.showError(msgError, true);
                    }

                    authConfirmationView.hideProgress();

                } catch (IOException e) {
                    // I/O errors while reading a body do not count toward the retry limit.
                    authConfirmationView.showError(e.getMessage(), false);
                    authConfirmationView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                authConfirmationView.hideProgress();

                // Only timeouts count toward the retry limit; any other failure shows the
                // no-internet text without counting.
                if (throwable instanceof SocketTimeoutException)
                    authConfirmationView.showError(baseContext.getString(R.string.connection_slow_txt), true);
                else
                    authConfirmationView.showError(baseContext.getString(R.string.internet_failed_txt), false);

            }
        });


    }

    @Override
    public boolean CreateImageFile(Context context, Intent takePictureIntent) {
        return Camera.CreateImageFile(context, takePictureIntent);
    }

    @Override
    public String getErrorCreateImageFile() {
        return Camera.errorMsg;
    }

    @Override
    public void SendPicture() {
        // The view is passed as the task's context, and storePhoto is false.
        new ProcessAuthenticate((Context)authConfirmationView, false).execute(UserData.UserLogin, UserData.UserName,
                UserData.UserEmail, UserData.UserImei);
    }

    @Override
    public void DeleteImagePictureFile() {
        Camera.DeleteImagePictureFile();
    }

    @Override
    public void confirmAuthentication() {


    }

    /**
     * Loads the captured picture in the background, then converts and sends it back on the main
     * thread. AsyncTask requires it to be started from the main thread.
     */
    private class ProcessAuthenticate extends AsyncTask<String, Integer, Boolean> {

        private String ErrorMsg;
        private Context ProcessRegisterContext;
        private boolean ProcessRegisterStorePhoto;
        private Bitmap ProcessRegisterImgPicture;

        ProcessAuthenticate(Context context, boolean storePhoto) {
            this.ProcessRegisterContext = context;
            this.ProcessRegisterStorePhoto = storePhoto;
        }

        @Override
        protected Boolean doInBackground(String ... params) {

            try {
                // Camera.SetImagePicture is called with null for two arguments and true for the
                // last; any exception becomes a camera_failed message.
                ProcessRegisterImgPicture = Camera.SetImagePicture(ProcessRegisterContext, null, null, ProcessRegisterStorePhoto, true);

                return true;

            }
            catch (Exception ex) {
                ErrorMsg = baseContext.getString(R.string.camera_failed) + ex.getMessage();

                return false;
            }
        }

        @Override
        protected void onPreExecute() {

            authConfirmationView.showProgress();

        }

        @Override
        protected void onPostExecute(Boolean success) {

            // If the activity is closing, nothing more is shown, and the progress from
            // onPreExecute is left as it is.
            if(((Activity) authConfirmationView).isFinishing())
                return;

            if (!success) {
                authConfirmationView.showError(ErrorMsg, true);
                authConfirmationView.hideProgress();
            }
            else {

                try {
                    // The picture is converted on the main thread; an exception here is shown
                    // without counting toward the retry limit.
                    String authImageBase64 = Camera.imageToSend(ProcessRegisterImgPicture, ProcessRegisterContext);

                    Authenticate(authImageBase64);

                }
                catch (Exception ex) {
                    authConfirmationView.showError(ex.getMessage(), false);
                    authConfirmationView.hideProgress();
                }
            }
        }
    }
}
