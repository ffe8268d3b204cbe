/*
 * Declares nine POST endpoints. Retrofit turns each one into a Call, which does nothing until
 * execute or enqueue runs it, and each Call can run only once. Eight of them return a raw
 * ResponseBody that the caller reads and must close. Each request model is serialized as the JSON
 * body through @Body.
 */
package br.com.taltavo.ssmapp.NetworkRDS;

import br.com.taltavo.ssmapp.NetworkRDS.ActionSystem.ModelActionSystem;
import br.com.taltavo.ssmapp.NetworkRDS.ActionSystem.ModelActionSystemExtended;
import br.com.taltavo.ssmapp.NetworkRDS.ListActionSystem.ModelListActionSystem;
import br.com.taltavo.ssmapp.NetworkRDS.ListemSystem.ModelListSystem;
import br.com.taltavo.ssmapp.NetworkRDS.LoginAD.ModelLoginAD;
import br.com.taltavo.ssmapp.NetworkRDS.MenuOptions.ModelMenuOptions;
import br.com.taltavo.ssmapp.NetworkRDS.PhotoAuthenticate.ModelPhotoAuthenticate;
import br.com.taltavo.ssmapp.NetworkRDS.Register.ModelRegister;
import br.com.taltavo.ssmapp.NetworkRDS.VisualIdentity.ModelVisualIdentity;
import br.com.taltavo.ssmapp.NetworkRDS.VisualIdentity.ModelVisualIdentityResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service of the RDS back-end (directory login, menu, visual identity, registration and
 * password management). Every call is a POST with a JSON body; the replies are the RDS envelope
 * {success, genericObject, innerMessage}, parsed by Utils/Json except for the visual identity.
 */
public interface RDSAPI {

    /**
     * Each relative path below is resolved against this base. Retrofit rejects a base URL that
     * does not end in a slash.
     */
    public static final String BASE_URL = "https://portal.vendor.example/NovoRDSApi/api/";

    @POST("rds/authenticatead")
    Call<ResponseBody> AuthenticateAD(@Body ModelLoginAD modelLoginAD);

    @POST("rds/listsystem")
    Call<ResponseBody> ListSystem(@Body ModelListSystem modelListSystem);

    @POST("rds/menuoptions")
    Call<ResponseBody> GetMenuOptions(@Body ModelMenuOptions modelMenuOptions);

    /**
     * The only endpoint whose reply is converted straight into a typed object, so a body that does
     * not match ModelVisualIdentityResponse fails at conversion.
     */
    @POST("rds/visualidentity")
    Call<ModelVisualIdentityResponse> GetVisualIdentityClient(@Body ModelVisualIdentity modelVisualIdentity);

    @POST("rds/authenticate")
    Call<ResponseBody> Authenticate(@Body ModelPhotoAuthenticate modelPhotoAuthenticate);

    @POST("rds/register")
    Call<ResponseBody> Register(@Body ModelRegister modelRegister);

    @POST("rds/listactionsystem")
    Call<ResponseBody> ListActionSystem(@Body ModelListActionSystem modelListActionSystem);

    @POST("rds/actionsystem")
    Call<ResponseBody> ActionSystem(@Body ModelActionSystem modelActionSystem);

    /**
     * Takes the extended model, so the body also carries newPassword.
     */
    @POST("rds/actionsystemextended")
    Call<ResponseBody> ActionSystemExtended(@Body ModelActionSystemExtended modelActionSystemExtended);
}
