/*
 * Runs the photo login: SendPicture encodes a bitmap with Camera and passes it to Authenticate,
 * which posts it to the web service. If the server accepts it, the code goes straight on to
 * ListSystem, which fetches the user's systems, stores them in UserData and asks the view to
 * navigate. Both requests read the customer, user, language and token from static UserData and
 * ContextUpdate fields at send time. After each parse, the outcome is read from the static
 * Json.returnJsonProcess. The view passed in must also be a Context, because the constructor casts
 * it to one.
 */
package br.com.taltavo.ssmapp.RDSAuth.Photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.NetworkRDS.ListemSystem.ModelListSystem;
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

class AuthPresenterImpl implements AuthPresenter {

    /**
     * Screen callbacks for progress, errors, analytics and navigation. The same object is cast to
     * Context and kept in baseContext.
     */
    private AuthView authView;

    private RDSAPI rdsapi;
    private Context baseContext;

    /**
     * Last bitmap given to SendPicture; it is only read to build the encoded string for
     * Authenticate.
     */
    private Bitmap imgPicture;

    /**
     * Construtor
     */
    AuthPresenterImpl(AuthView authView, SSMApplicaton pSSMApplication) {
        this.authView = authView;

        // The API client is created before the view is touched, so it exists before any request
        // can be sent.
        createRDSAPI();

        this.authView.setEnableButton(true);
        // Throws ClassCastException if the AuthView implementation is not a Context; string
        // lookups in the callbacks depend on this field.
        this.baseContext = (Context) this.authView;
    }

    private void createRDSAPI()
    {
        // RFAdapter supplies the Retrofit interface whose Authenticate and ListSystem calls are
        // used below.
        this.rdsapi = RFAdapter.createRDSAPI();
    }

    /**
     * Comunica com o Web Service para realizar a autenticação do usuário através da foto
     * @param ImageToSend Imagem codificada em string
     */
    private void Authenticate(String ImageToSend) {
        ModelPhotoAuthenticate MPA = new ModelPhotoAuthenticate();
        MPA.setNoBlock(Constants.WS_FACIAL_AUTH_NO_BLOCK);
        MPA.setValueAuth(ImageToSend);
        MPA.setCustomer(UserData.CustomerCode);
        MPA.setLanguage(ContextUpdate.WSLanguage);
        MPA.setUser(UserData.UserLogged);
        MPA.setTypeAuth(Constants.WS_RDS_AUTHENTICATION_TYPE);
        // Token, language, customer and user are taken from shared static state at this moment, so
        // they reflect whatever earlier steps stored there.
        MPA.setToken(ContextUpdate.WSTOKEN);

        this.authView.showProgress();

        // enqueue is asynchronous; the method returns at once and one of the two callbacks below
        // runs later.
        this.rdsapi.Authenticate(MPA).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // The whole body is read into memory and decoded with the platform default
                        // charset.
                        String s = new String(response.body().bytes());

                        // The parse returns the server's error text and sets the static
                        // Json.returnJsonProcess, which must be checked right after this call,
                        // before any other Json parse replaces it.
                        String returnError = Json.ResponseAuth(s);

                        if (Json.returnJsonProcess == Json.returnEnum.SUCCESS) {
                            // Success chains straight into the system list request, whose progress
                            // stays up. Navigation only happens once that second call succeeds.
                            ListSystem();
                            return;
                        } else {
                            // An UNEXPECTED_ERROR status shows the generic localized text; any
                            // other failure status shows the text the server returned.
                            authView.showError(Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR
                                    ? baseContext.getString(R.string.unexpected_error) : returnError, true);
                            // Only the rejected-authentication path clears the picture-taken flag;
                            // the HTTP error and network paths leave it as is.
                            authView.setPictureTaken(false);
                            authView.sendFCA(FirebaseAnalyticsConstants.ACTION_FACIAL_RECOGNITION, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, returnError);
                        }
                    } else {
                        // OkHttp reports -1 when the length is unknown, so empty or unsized bodies
                        // fall back to code and reason. For example, an empty 500 response shows
                        // "500 - Internal Server Error".
                        long x = response.errorBody().contentLength();
                        if (x > 0)
                            authView.showError(new String(response.errorBody().bytes()), true);
                        else
                            authView.showError(response.code() + " - " + response.message(), true);
                    }

                    // Reached after a rejection or an HTTP error; the success path returned
                    // earlier and leaves progress to ListSystem.
                    authView.hideProgress();
                } catch (IOException IOE_exception) {
                    // Raised while reading the body bytes; the exception message is shown as is.
                    authView.showError(IOE_exception.getMessage(), true);
                    authView.hideProgress();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                authView.hideProgress();

                // A timeout gets its own "slow connection" text; every other transport failure
                // gets the generic internet-failure text.
                if (throwable instanceof SocketTimeoutException)
                    authView.showError(baseContext.getString(R.string.connection_slow_txt), true);
                else
                    authView.showError(baseContext.getString(R.string.internet_failed_txt), true);
            }
        });
    }

    /**
     * Lista de sistemas do usuário logado.
     */
    private void ListSystem() {
        // Runs only after a successful Authenticate, reusing the same session fields for the
        // system list request.
        ModelListSystem MLS = new ModelListSystem();
        MLS.setCustomer(UserData.CustomerCode);
        MLS.setUser(UserData.UserLogged);
        MLS.setLanguage(ContextUpdate.WSLanguage);
        MLS.setToken(ContextUpdate.WSTOKEN);

        this.authView.showProgress();
        this.rdsapi.ListSystem(MLS).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String s = new String(response.body().bytes());

                        String[] arrayReturn = Json.DataResponseListSystemClientForUser(s);

                        if (Json.returnJsonProcess == Json.returnEnum.SUCCESS) {
                            // The parse returns a flat array of name and acronym pairs. For
                            // example, ["Sys A","SA","Sys B","SB"] has length 4, giving two names
                            // and two acronyms at index 0 and 1.
                            String[] systemNameAcronyms = new String[arrayReturn.length / 2];
                            String[] systemNames = new String[arrayReturn.length / 2];
                            int index = 0;

                            for (int i = 0; i < arrayReturn.length; i += 2) {
                                systemNames[index] = arrayReturn[i];
                                systemNameAcronyms[index] = arrayReturn[i + 1];
                                index++;
                            }

                            //Definir os sistemas trazidos como disponiveis.
                            UserData.StoreSystemsUserData(systemNames, systemNameAcronyms);
                            // Navigation happens before hideProgress below, which still runs on
                            // this path.
                            authView.navigateToSystemsList();
                        } else {
                            authView.showError(Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR
                                    ? baseContext.getString(R.string.unexpected_error) : arrayReturn[0], true);
                            authView.sendFCA(FirebaseAnalyticsConstants.ACTION_LIST_SYSTEM, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, arrayReturn[0]);
                        }
                    } else {
                        long x = response.errorBody().contentLength();
                        if (x > 0)
                            authView.showError(new String(response.errorBody().bytes()), true);
                        else
                            authView.showError(response.code() + " - " + response.message(), true);
                    }

                    authView.hideProgress();
                } catch (IOException IOE_exception) {
                    authView.showError(IOE_exception.getMessage(), true);
                    authView.hideProgress();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                authView.hideProgress();

                if (throwable instanceof SocketTimeoutException)
                    authView.showError(baseContext.getString(R.string.connection_slow_txt), true);
                else
                    authView.showError(baseContext.getString(R.string.internet_failed_txt), true);
            }
        });


    }

    /**
     * Cria arquivo de imagem
     * @return Booleano
     */
    @Override
    public boolean CreateImageFile(Context baseContext, Intent takePictureIntent){

        // Returns Camera's result; when it is false, getErrorCreateImageFile reads the reason from
        // Camera's static errorMsg.
        return Camera.CreateImageFile(baseContext, takePictureIntent);
    }

    /**
     * Recupera o texto de erro na criação do arquivo de imagem.
     * @return String
     */
    @Override
    public String getErrorCreateImageFile(){

        // Static and shared, so read it right after a failed CreateImageFile, before another
        // Camera call can change it.
        return Camera.errorMsg;
    }

    /**
     * Define a imagem que será utilizada para comparação na leitura por facial.
     *
     * @param context   Activity ou fragment
     * @param data      Recupera do intent da activity base
     * @param photoView Instancia da variável para atribuição de bitmap
     */
    @Override
    public Bitmap SetImagePicture(Context context, Intent data, View photoView, boolean saveCopy) throws Exception {
        try {
            return Camera.SetImagePicture(context, data, photoView, saveCopy, true);
        }
        catch (Exception error)
        {
            // Only the message survives the rethrow; the original exception type and stack trace
            // are dropped.
            throw new Exception(error.getMessage());
        }
    }

    /**
     * Enviar para o web service a imagem capturada.
     */
    @Override
    public void SendPicture(Bitmap picture) {
        imgPicture = picture;

        //Exibe a barra de progresso.
        this.authView.showProgress();

        try {
            // If encoding throws, no request is sent: the error is shown and progress is hidden.
            Authenticate(Camera.imageToSend(imgPicture, baseContext));
        } catch (Exception ex) {
            authView.showError(ex.getMessage(), true);
            authView.hideProgress();
        }
    }

}
