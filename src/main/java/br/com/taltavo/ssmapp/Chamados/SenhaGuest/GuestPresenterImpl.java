/*
 * Presenter for the guest pass form. It tracks which form fields are filled so it can enable the
 * send control, validates email and phone, and posts the guest request through the ChamadosAPI
 * Retrofit service. The view passed to the constructor must also be a Context, because every
 * message string is read from it. The expected call order is initFieldsFilled, then setFieldFilled
 * as fields change, then checkFilledFields, then sendGuestRequest, which stores the inputs in
 * fields and hands them to GuestRequest. The async callback reports back to the same view with
 * success, server errors or network failures.
 */
package br.com.taltavo.ssmapp.Chamados.SenhaGuest;

import android.content.Context;

import br.com.taltavo.ssmapp.NetworkChamados.ChamadosAPI;
import br.com.taltavo.ssmapp.NetworkChamados.SenhaGuest.ModelGuest;
import br.com.taltavo.ssmapp.NetworkChamados.SenhaGuest.ModelGuestBenefited;
import br.com.taltavo.ssmapp.NetworkChamados.SenhaGuest.ModelGuestResponse;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.FormatPhoneNumber;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UserData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestPresenterImpl implements GuestPresenter {
    private GuestView guestView;
    private ChamadosAPI chamadosAPI;
    private Context baseContext;
    private String mGuestNome;
    private String mGuestSobrenome;
    private String mGuestEmpresa;
    private String mGuestEmail;
    private String mGuestCelular;
    private String mGuestLocalidade;
    private String mTime;
    /**
     * Starts empty, so initFieldsFilled must run before setFieldFilled, otherwise the write at the
     * given id throws ArrayIndexOutOfBoundsException.
     */
    private boolean[] fieldsFilled = new boolean[0];


    GuestPresenterImpl(GuestView guestView,SSMApplicaton app){
        this.guestView = guestView;

        createChamadosAPI();
        guestView.setEnableButton(true);
        // The cast requires the view implementation to be a Context, and every getString call
        // below depends on it.
        baseContext =(Context) guestView;
    }
    private void createChamadosAPI() {
        chamadosAPI = RFAdapter.createChamadosAPI();
    }

    @Override
    public void setFieldFilled(int id, boolean filled) {
        fieldsFilled[id] = filled;
        // Only indices 0 to 6 decide the result, so the array must hold at least seven entries.
        // Any false among them disables sending and returns early.
        for(int i = 0; i < 7; i++){
            if (!fieldsFilled[i]){
                guestView.setEnableSendNotification(false);
                return;
            }
        }
        guestView.setEnableSendNotification(true);
    }

    @Override
    public void initFieldsFilled(int numberOfFields) {
        // Re-creating the array discards earlier fill states. Java already initializes it to
        // false, so the loop only restates that.
        fieldsFilled = new boolean[numberOfFields];
        for(int i = 0; i < numberOfFields; i++){
            fieldsFilled[i] = false;
        }
    }

    @Override

    public void sendGuestRequest(String nome, String sobrenome, String empresa, String email,
                                 String celular, String localidade, String time){

        mGuestNome = nome;
        mGuestSobrenome = sobrenome;
        mGuestEmpresa = empresa;
        mGuestEmail = email;
        // Country code followed by the digits of the phone number
        String numbers = "55";

        // Keeps only the digits and appends them after the prefix, so "(11) 98765-4321" becomes
        // "5511987654321".
        for (int i=0; i<celular.length(); i++){
            Character c = celular.charAt(i);

            if (Character.isDigit(c)) {
                numbers += c;
            }
        }

        mGuestCelular = numbers;
        mGuestLocalidade = localidade;
        mTime = time;

        // Runs the network call with the values just stored, since the fields are the hand-off
        // between the two methods.
        GuestRequest();
    }

    @Override
    public boolean checkFilledFields(String celular, String email) {


        // Rejects an address whose first '@' is missing, first or last. "a@" and "@b" fail with
        // error type 0, while "a@b" passes. Only the first '@' is examined.
        if (email.indexOf("@") == -1 || email.indexOf("@") == 0 || email.indexOf("@") == email.length() - 1) {
            guestView.showError(baseContext.getString(R.string.pass_guest_email_error), null, 0);
            return false;
        }

        else {
            FormatPhoneNumber localFormatPhoneNumber = new FormatPhoneNumber();
            boolean missingNumber;
            // The number counts as missing only when it matches neither the 8-digit mask nor the
            // 9-digit mask, and that case reports error type 1.
            missingNumber = (!localFormatPhoneNumber.checkFormat(celular, "(##) ####-####"))
                    && (!localFormatPhoneNumber.checkFormat(celular, "(##) #####-####"));
            if (missingNumber){
                guestView.showError(baseContext.getString(R.string.pass_guest_phone_error), null, 1);
                return false;
            }
        }
        return true;
    }

    private void GuestRequest() {

        ModelGuest modelGuest = new ModelGuest();
        // User, language and time go on the outer model, while the guest's own details go on the
        // nested benefited object.
        modelGuest.setUser(UserData.UserLogin);
        modelGuest.setTime(mTime);
        modelGuest.setLanguage(ContextUpdate.WSLanguage);

        ModelGuestBenefited modelGuestBenefited = new ModelGuestBenefited();
        modelGuestBenefited.setFirstName(mGuestNome);
        modelGuestBenefited.setLastName(mGuestSobrenome);
        modelGuestBenefited.setCompany(mGuestEmpresa);
        modelGuestBenefited.setEmail(mGuestEmail);
        modelGuestBenefited.setPhone(mGuestCelular);
        modelGuestBenefited.setLocation(mGuestLocalidade);

        modelGuest.setBenefited(modelGuestBenefited);

        guestView.showProgress();

        chamadosAPI.DoSenhaGuest(modelGuest).enqueue(new Callback<ModelGuestResponse>() {
            @Override
            public void onResponse(Call<ModelGuestResponse> call, Response<ModelGuestResponse> response) {
                try{
                    if(response.isSuccessful()){
                        // A 2xx reply can still carry errors. Only an empty errors array counts as
                        // success; otherwise the first error is shown with type -1.
                        if(response.body().getErrors().length == 0){
                            guestView.showSuccess(baseContext.getString(R.string.pass_guest_finished), baseContext.getString(R.string.string_OK));
                        }else {
                            guestView.showError(response.body().getErrors()[0], baseContext.getString(R.string.newline_message), -1);
                        }
                    }else{
                        // For non-2xx replies with a JSON content type, the body is parsed as the
                        // same response model and its first error is shown. A parse failure, a
                        // null result or an empty errors array falls back to a fixed message.
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            Gson gson = new GsonBuilder().create();
                            ModelGuestResponse mError;
                            try {
                                mError= gson.fromJson(
                                        new String(response.errorBody().bytes()),
                                        ModelGuestResponse.class);
                                guestView.showError(mError.getErrors()[0], baseContext.getString(R.string.newline_message), -1);
                            } catch (IOException | JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
                                guestView.showError("JSON invalid syntax!", "", -1);
                            }
                        } else {
                            // Other error bodies are shown raw when their length is known and
                            // positive. OkHttp reports -1 for an unknown length, so that case and
                            // an empty body show the status code and HTTP message instead.
                            guestView.showError( response.errorBody().contentLength() > 0 ?
                                            new String(response.errorBody().bytes()) :
                                            response.code() + " - " + response.message(),
                                            baseContext.getString(R.string.newline_message), -1);
                        }
                    }
                    guestView.hideKeyboard();
                    guestView.hideProgress();
                } catch (IOException ex) {
                    guestView.hideKeyboard();
                    guestView.showError(ex.getMessage(), baseContext.getString(R.string.newline_message), -1);
                    guestView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ModelGuestResponse> call, Throwable t) {
                guestView.hideKeyboard();
                guestView.hideProgress();
                // Timeouts get a slow-connection message, and any other failure is reported as no
                // internet.
                if (t instanceof SocketTimeoutException) {
                    guestView.showError(baseContext.getString(R.string.connection_slow_txt), baseContext.getString(R.string.newline_message), -1);
                } else {
                    guestView.showError(baseContext.getString(R.string.internet_failed_txt), baseContext.getString(R.string.newline_message), -1);
                }
            }
        });
    }
}
