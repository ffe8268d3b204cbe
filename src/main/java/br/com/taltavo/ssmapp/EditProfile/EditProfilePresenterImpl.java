/*
 * Turns a captured photo into a registration request and reports the outcome to the screen.
 * SendPicture starts a background task that loads the picture through Camera helpers, encodes it,
 * and passes it to Register. Register builds the request from static UserData and ContextUpdate
 * values and posts it with Retrofit. The response callback parses the reply, and on success saves
 * the photo, marks the local alternative-login flag as "0" and shows success; every other path
 * shows an error. The view is used both as the callback target and, by cast, as the Context for
 * strings and file work.
 */
package br.com.taltavo.ssmapp.EditProfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.NetworkRDS.RDSAPI;
import br.com.taltavo.ssmapp.NetworkRDS.Register.AuthUser;
import br.com.taltavo.ssmapp.NetworkRDS.Register.AuthsUserDto;
import br.com.taltavo.ssmapp.NetworkRDS.Register.ListAuthUserDto;
import br.com.taltavo.ssmapp.NetworkRDS.Register.ListSystemUserDto;
import br.com.taltavo.ssmapp.NetworkRDS.Register.ModelRegister;
import br.com.taltavo.ssmapp.NetworkRDS.Register.SystemUser;
import br.com.taltavo.ssmapp.NetworkRDS.Register.SystemsUserDto;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.Camera;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UserData;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfilePresenterImpl implements EditProfilePresenter {
    private EditProfileView editProfileView;
    private RDSAPI rdsapi;
    private SSMApplicaton app;
    private Context baseContext;

    /**
     * The view must also be a Context, since it is cast for resource strings and the camera
     * helpers; construction opens the view's tap gate.
     */
    EditProfilePresenterImpl(EditProfileView RegisterView, SSMApplicaton mApp) {
        this.editProfileView = RegisterView;
        this.createRDSAPI();
        this.app = mApp;
        editProfileView.setEnableButton(true);

        baseContext = (Context)editProfileView;
    }

    private void createRDSAPI() {
        rdsapi = RFAdapter.createRDSAPI();
    }

    /**
     * Builds the registration model from static UserData and ContextUpdate fields, attaches the
     * encoded picture, and posts it asynchronously; each outcome ends in a dialog on the view and
     * a hideProgress call.
     */
    private void Register(String picture) {
        ModelRegister model = new ModelRegister();

        model.setLanguage(ContextUpdate.WSLanguage);
        model.setName(UserData.UserName);
        model.setLogin(UserData.UserLogin);
        model.setEmail(UserData.UserEmail);
        model.setEmailManager(UserData.UserEmailManager);
        model.setPhone(UserData.UserPhone);
        model.setBirthDate("01/01/1970");
        model.setImgRegister("");

        model.setCUSTOMERID(UserData.CustomerCode);
        model.setLanguageUser(ContextUpdate.WSLanguage);
        model.setIMEI(UserData.UserImei);

        model.setToken(ContextUpdate.WSTOKEN);

        SystemUser systemUser = new SystemUser();
        model.setSystemUser(systemUser);

        ListSystemUserDto listSystemsUserDto = new ListSystemUserDto();
        systemUser.setListSystemUserDto(listSystemsUserDto);

        List<SystemsUserDto> systemsUser = new ArrayList<>();
        SystemsUserDto systemsUserDto;

        // A null UserSystems sends an empty list; otherwise entries pair UserSystems[i] with
        // UserLogins[i] by index, so UserLogins needs at least as many entries.
        if(UserData.UserSystems != null) {
            for (int i = 0; i < UserData.UserSystems.length; i++) {
                systemsUserDto = new SystemsUserDto();
                systemsUserDto.setNameSystem(UserData.UserSystems[i]);
                systemsUserDto.setLoginUser(UserData.UserLogins[i]);

                systemsUser.add(systemsUserDto);
            }
        }
        listSystemsUserDto.setSystemsUserDto(systemsUser);

        AuthUser authUser = new AuthUser();
        model.setAuthUser(authUser);

        ListAuthUserDto listAuthUserDto = new ListAuthUserDto();
        authUser.setListAuthUserDto(listAuthUserDto);

        // The picture string is the value of the single auth plugin entry.
        AuthsUserDto authsUserDto = new AuthsUserDto();
        authsUserDto.setNameAuthPlugin("Face Reconition");
        authsUserDto.setPluginValue(picture);

        List<AuthsUserDto> authsUser = new ArrayList<>();
        authsUser.add(authsUserDto);
        listAuthUserDto.setAuthsUserDto(authsUser);

        editProfileView.showProgress();
        rdsapi
                .Register(model)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                // Json.ResponseRegister returns a status text and sets the static
                                // Json.returnJsonProcess, which the next line reads.
                                String returnStatus = Json.ResponseRegister((new String(response.body().bytes())));

                                if(Json.returnJsonProcess != Json.returnEnum.SUCCESS) {
                                    // An UNEXPECTED_ERROR shows the generic string and any other
                                    // non-success shows the server's status text; both are also
                                    // logged as an analytics event with type 1.
                                    editProfileView.showError((Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR ? baseContext.getString(R.string.unexpected_error) : returnStatus));
                                    editProfileView.sendFCA(FirebaseAnalyticsConstants.ACTION_REGISTER, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, returnStatus);
                                }
                                else {
                                    // Success runs three steps in order and stops at the first
                                    // failure: save the photo, set the local alternative-login
                                    // flag to "0", then update UserData and show success, which
                                    // the screen uses to reload the thumbnail.
                                    if(!Camera.SavePhoto((Context) editProfileView)) {
                                        editProfileView.showError(baseContext.getString(R.string.save_picture_failed) + Camera.errorMsg);
                                    }
                                    else if (!app.getOperDatabase().UpdateDBAlternativeLogin("0")) {
                                        editProfileView.showError(baseContext.getString(R.string.local_db_failed) + app.getOperDatabase().erroMsg);
                                    }
                                    else {
                                        UserData.LoginAlternativo = "0";
                                        editProfileView.showSuccess(baseContext.getString(R.string.edit_profile_success));
                                    }
                                }
                            } else
                                editProfileView.showError(response.errorBody().contentLength() <= 0 ? response.code() + " - " + response.message() : new String(response.errorBody().bytes()));

                            // Runs after whichever dialog was chosen above.
                            editProfileView.hideProgress();
                        } catch (IOException e) {
                            // A failure reading either body shows the exception message.
                            editProfileView.showError(e.getMessage());
                            editProfileView.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        editProfileView.hideProgress();
                        // A timeout gets the slow-connection text; any other transport failure
                        // gets the no-internet text.
                        if (t instanceof SocketTimeoutException)
                            editProfileView.showError(baseContext.getString(R.string.connection_slow_txt));
                        else
                            editProfileView.showError(baseContext.getString(R.string.internet_failed_txt));
                    }
                });
    }

    @Override
    public void SendPicture() {
        // Progress is shown at once, then the task loads and encodes the picture off the main
        // thread before Register sends it.
        editProfileView.showProgress();
        new ProcessRegister((Context)editProfileView, true)
                .execute(
                        UserData.UserLogin,
                        UserData.UserName,
                        UserData.UserEmail,
                        UserData.UserImei);
    }

    @Override
    public void DeleteImagePictureFile() {
        Camera.DeleteImagePictureFile();
    }

    /**
     * Loads the captured picture in the background, then on the main thread encodes it and hands
     * it to Register; progress stays up on success until Register's callback hides it.
     */
    private class ProcessRegister extends AsyncTask<String, Integer, Boolean> {

        private Bitmap ProcessRegisterImgPicture;
        private String ErrorMsg;

        private Context ProcessRegisterContext;
        /**
         * Passed to Camera.SetImagePicture; SendPicture always sets it true.
         */
        private boolean ProcessRegisterStorePhoto;

        ProcessRegister(Context mContext, boolean StorePhoto) {
            ProcessRegisterContext = mContext;
            ProcessRegisterStorePhoto = StorePhoto;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try
            {
                // Any exception, not only I/O, turns into a false result whose message carries the
                // camera-failure prefix.
                ProcessRegisterImgPicture = Camera.SetImagePicture(ProcessRegisterContext, null, null, ProcessRegisterStorePhoto, true);
            }
            catch (Exception ex)
            {
                ErrorMsg = baseContext.getString(R.string.camera_failed) + ex.getMessage();
                return false;
            }

            return true;
        }

        @Override
        protected void onPreExecute() {
            editProfileView.showProgress();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A false result shows ErrorMsg, which doInBackground set on that path.
            if (!result) {
                editProfileView.showError(ErrorMsg);
                editProfileView.hideProgress();
            }
            else {
                try {
                    // Encoding errors are caught here, so Register is reached only with a produced
                    // string.
                    String imgRegister = Camera.imageToSend(ProcessRegisterImgPicture, ProcessRegisterContext);
                    Register(imgRegister);
                }catch (Exception ex) {
                    editProfileView.showError(ex.getMessage());
                    editProfileView.hideProgress();
                }
            }
        }
    }
}
