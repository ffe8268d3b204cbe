/*
 * Presenter that opens a quick support ticket with audio attachments. buscaLocalidade fetches the
 * user's locations and shows their names as options, and the caller stages recorded files with
 * insertAnnexList. prepareRequestChamado then builds the ticket body, pointing at the chosen
 * location by its index in the fetched list, and starts a background task that reads each staged
 * file into Base64. Once every file is read, enviaRequestChamado adds the attachments and posts
 * the ticket. The network callbacks and the read-failure path hide progress and keyboard,
 * re-enable the send button and report errors through the view.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelAberturaChamado;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelAberturaChamadoResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelAttachments;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelBenefited;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelCategory;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelLocation;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamadoAPI;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoCategoryResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.LocalidadeChamadoRapido.ModelLocalidadeChamadoRapido;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.LocalidadeChamadoRapido.ModelLocalidadeChamadoRapidoResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.LocalidadeChamadoRapido.ModelLocationsChamadoRapidoResponse;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UserData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioPlayerPresenterImpl implements AudioPlayerPresenter {

    private AudioPlayerView audioPlayerView;
    private Context baseContext;
    private AberturaChamadoAPI aberturaChamadoAPI;
    /**
     * Filled by a successful buscaLocalidade; prepareRequestChamado reads locations from it, so it
     * must be set before a ticket is built.
     */
    private ModelLocalidadeChamadoRapidoResponse modelLocalidadeChamadoRapidoResponse;
    /**
     * Built by prepareRequestChamado and completed later by enviaRequestChamado, which adds the
     * attachments once they are read.
     */
    private ModelAberturaChamado modelAberturaChamado;
    private SSMApplicaton app;
    /**
     * Every attachment is labelled with this content type, whatever file it comes from.
     */
    private static final String CONTENTTYPE_AUDIO_API_CHAMADOS = "audio/wav";

    private class AttachmentInfo {
        public int id;
        public String fileName;
        public String photoName;
    };

    /**
     * Shared with ProcessAttachments by reference, so the task reads whatever the list holds at
     * that moment, not a snapshot.
     */
    private List<AttachmentInfo> attachmentInfoList;

    /**
     * photoName is sent as the attachment's name. Duplicates are kept and each entry is sent.
     */
    @Override
    public void insertAnnexList(String fileName, String photoName, int id) {

        AttachmentInfo attachmentInfo = new AttachmentInfo();
        attachmentInfo.id = id;
        attachmentInfo.fileName = fileName;
        attachmentInfo.photoName = photoName;
        // Entries keep insertion order, which becomes the order of the attachment array sent with
        // the ticket.
        attachmentInfoList.add(attachmentInfo);
    }

    @Override
    public void clearAnnexList () {attachmentInfoList.clear();}

    //Construtor da classe recebe a Activity que está utilizando para poder chamar componentes visuais e processar dados
    AudioPlayerPresenterImpl(AudioPlayerView theAudioPlayerView, SSMApplicaton mApp){


        audioPlayerView = theAudioPlayerView;
        // The view must also be a Context (the activity), or this cast throws; the context is used
        // to load string resources.
        baseContext     = (Context) audioPlayerView;

        createAberturaChamadoAPI();
        app = mApp;
        // The send button starts out enabled.
        audioPlayerView.setEnableButton(true);

        //Cria a lista de anexos
        attachmentInfoList = new ArrayList<>();

    }

    private void createAberturaChamadoAPI(){
        aberturaChamadoAPI = RFAdapter.createAberturaChamadoAPI();
    }

    //Trás as localidades para Abertura de Chamado.
    @Override
    public void buscaLocalidade(){

        ModelLocalidadeChamadoRapido mParams = new ModelLocalidadeChamadoRapido();
        mParams.setUser(UserData.UserLogin);
        mParams.setLanguage(ContextUpdate.WSLanguage);

        audioPlayerView.showProgress();

        // The call is asynchronous; the callback is the only place the locations response is
        // stored.
        aberturaChamadoAPI.BuscaLocalidadeVIA(mParams).enqueue(new Callback<ModelLocalidadeChamadoRapidoResponse>() {
            @Override
            public void onResponse(Call<ModelLocalidadeChamadoRapidoResponse> call, Response<ModelLocalidadeChamadoRapidoResponse> response) {
                try {
                    if (response.isSuccessful()){
                        // An empty errors array means success; otherwise only the first error is
                        // shown.
                        if (response.body().getErrors().length == 0){

                            //<editor-fold desc="Locations">

                            //Armazena WSLocations, para depois utilizar na abertura
                            modelLocalidadeChamadoRapidoResponse = response.body();

                            //Monta o array para Options
                            String[] mLocations = new String[modelLocalidadeChamadoRapidoResponse.getLocations().length];

                            // Names keep the same order as the locations array, so the index of
                            // the option the user picks maps straight back to a location in
                            // prepareRequestChamado.
                            for (int i = 0; i < modelLocalidadeChamadoRapidoResponse.getLocations().length; i++) {
                                mLocations[i] = modelLocalidadeChamadoRapidoResponse.getLocations()[i].getName();
                            }
                            //</editor-fold>

                            audioPlayerView.navigateToOptions(mLocations,baseContext.getString(R.string.open_ticket_location_label),"");


                        } else {
                            audioPlayerView.showError(response.body().getErrors()[0], baseContext.getString(R.string.newline_message));
                        }
                    } else {
                        // Any IOException caught below comes from reading this error body.
                        long bodyLength = response.errorBody().contentLength();
                        // Because + binds tighter than ?:, a non-empty body is shown as raw text;
                        // otherwise the message is built from the code and reason, e.g. "500 -
                        // Internal Server Error".
                        audioPlayerView.showError(bodyLength>0?(new String(response.errorBody().bytes())):"" + response.code() + " - " + response.message(), baseContext.getString(R.string.newline_message));
                    }
                    // Runs after success, an API error or an HTTP error alike, so the screen is
                    // never left busy.
                    audioPlayerView.hideKeyboard();
                    audioPlayerView.hideProgress();
                    audioPlayerView.setEnableButton(true);

                } catch (IOException except){
                    audioPlayerView.hideKeyboard();
                    audioPlayerView.showError(except.getMessage(), baseContext.getString(R.string.newline_message));
                    audioPlayerView.hideProgress();
                    audioPlayerView.setEnableButton(true);
                }
            }
            @Override
            public void onFailure(Call<ModelLocalidadeChamadoRapidoResponse> call, Throwable error) {
                audioPlayerView.hideKeyboard();
                audioPlayerView.hideProgress();
                audioPlayerView.setEnableButton(true);
                // A timeout gets the slow-connection message; any other transport failure gets the
                // no-internet message.
                if ( error instanceof SocketTimeoutException )  {
                    audioPlayerView.showError(baseContext.getString(R.string.connection_slow_txt), baseContext.getString(R.string.newline_message));
                } else {
                    audioPlayerView.showError(baseContext.getString(R.string.internet_failed_txt), baseContext.getString(R.string.newline_message));
                }
            }
        });
    }

    //Cria o Corpo do request, com os dados para Atendimento
    @Override
    public void prepareRequestChamado(ModelCanalAtendimentoCategoryResponse Category,ModelAuthenticateResponse Requester,String Details,int LocationIndex,String Notification,String CPF){

        modelAberturaChamado = new ModelAberturaChamado();

        //<editor-fold desc="Category">
        //ID da Categoria
        modelAberturaChamado.setCategory(new ModelCategory());
        // Only the category id is sent.
        modelAberturaChamado.getCategory().setID(Category.getId());
        //</editor-fold>

        //<editor-fold desc="Header">
        modelAberturaChamado.setUser(UserData.UserLogin);

        //Descrição do chamado
        modelAberturaChamado.setDescription(Details);

        //</editor-fold>

        //<editor-fold desc="Language">
        //Idioma da aplicação
        modelAberturaChamado.setLanguage(ContextUpdate.WSLanguage);
        //</editor-fold>

        //<editor-fold desc="Benefited">
        //Beneficiado
        {
            ModelBenefited mBeneficiado = new ModelBenefited();
            mBeneficiado.setUser(UserData.UserLogin);
            // Name, email and phone come from the authenticated user, while the login comes from
            // UserData.
            mBeneficiado.setName(Requester.getUser().getName());
            mBeneficiado.setEmail(Requester.getUser().getEmail());
            mBeneficiado.setPhone(Requester.getUser().getPhone());

            //LOCATION
            ModelLocation mLocation = new ModelLocation();

            //Id do local selecionado

            ModelLocationsChamadoRapidoResponse mLocations[] = this.modelLocalidadeChamadoRapidoResponse.getLocations();
            mLocation.setID(mLocations[LocationIndex].getId());
            mLocation.setName(mLocations[LocationIndex].getName());
            mBeneficiado.setLocation(mLocation);

            modelAberturaChamado.setBenefited(mBeneficiado);
        }

        //</editor-fold>

        //<editor-fold desc="Properties">
        String[] mProperties = {Notification, CPF};
        // Properties are positional: index 0 is Notification and index 1 is CPF.
        modelAberturaChamado.setProperties(mProperties);
        //</editor-fold>

        //<editor-fold desc="Token">
        modelAberturaChamado.setToken(ContextUpdate.WSTOKEN);
        //</editor-fold>

        new ProcessAttachments(attachmentInfoList).execute();

    }

    //Lê os anexos em base64 e os envia para enviaRequestChamado()
    private class ProcessAttachments extends AsyncTask<String, Integer, Boolean> {

        private List<AttachmentInfo>  lAttachmentInfoList;
        /**
         * Filled in doInBackground and read in onPostExecute once the task returns true.
         */
        ModelAttachments[] paModelAttachments;
        /**
         * Set on every failing return so onPostExecute can show it.
         */
        private String ErrorMsg;

        ProcessAttachments( List<AttachmentInfo> aAttachmentInfoList ) {
            lAttachmentInfoList = aAttachmentInfoList;
        }

        @Override
        protected Boolean doInBackground(String... arg0) {

            try {

                //<editor-fold desc="Attachments">

                paModelAttachments = new ModelAttachments[lAttachmentInfoList.size()];

                for (int i = 0; i < lAttachmentInfoList.size(); i++) {
                    paModelAttachments[i] = new ModelAttachments();

                    try {
                        //Nome do anexo
                        paModelAttachments[i].setName(lAttachmentInfoList.get(i).photoName);

                        //Tipo de Conteudo do arquivo
                        paModelAttachments[i].setContentType(CONTENTTYPE_AUDIO_API_CHAMADOS);

                        //Conteudo do arquivo em base64
                        File mFile = new File(lAttachmentInfoList.get(i).fileName);
                        // The whole file is read into one buffer sized from its length, so content
                        // above the int range is not handled here.
                        int size = (int) mFile.length();
                        byte[] bytes = new byte[size];
                        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(mFile));
                        // A -1 return means end of stream before any byte, counted as a read
                        // failure. A zero-length file instead reads 0 bytes and is sent with empty
                        // content.
                        if (buf.read(bytes, 0, bytes.length) == -1){
                            buf.close();
                            ErrorMsg = baseContext.getString(R.string.open_ticket_read_annex_error);
                            audioPlayerView.hideKeyboard();
                            audioPlayerView.hideProgress();
                            audioPlayerView.setEnableButton(true);
                            return false;
                        }
                        // NO_WRAP produces one Base64 line with no line breaks, as the JSON field
                        // expects.
                        paModelAttachments[i].setContent(Base64.encodeToString(bytes, Base64.NO_WRAP));
                        buf.close();
                    } catch(Exception e) {
                        ErrorMsg = baseContext.getString(R.string.open_ticket_read_annex_error) + e.getMessage();
                        audioPlayerView.hideKeyboard();
                        audioPlayerView.hideProgress();
                        audioPlayerView.setEnableButton(true);
                        return false;
                    }
                }

                //</editor-fold>

                return true;

            } catch (Exception e) {
                ErrorMsg = baseContext.getString(R.string.open_ticket_read_annex_error) + e.getMessage();
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean param) {
            // Runs on the UI thread after doInBackground; true means every file was read.
            if ( param == true ) {
                enviaRequestChamado(paModelAttachments);
            } else {
                audioPlayerView.showError(ErrorMsg, baseContext.getString(R.string.newline_message));
                audioPlayerView.hideKeyboard();
                audioPlayerView.hideProgress();
                audioPlayerView.setEnableButton(true);
            }
        }

        @Override
        protected void onPreExecute() {
            // Progress is shown before reading starts and stays up until the ticket request
            // finishes or fails.
            audioPlayerView.showProgress();
        }

    }

    //Envia o Corpo do request, com os dados para Abertura de Chamado
    private void enviaRequestChamado(ModelAttachments[] aModelAttachments){

        // Attachments are added to the request built by prepareRequestChamado, so that call must
        // come first.
        modelAberturaChamado.setAttachments(aModelAttachments);

        audioPlayerView.showProgress();

        aberturaChamadoAPI.DoAberturaChamado(modelAberturaChamado).enqueue(new Callback<ModelAberturaChamadoResponse>() {
            @Override
            public void onResponse(Call<ModelAberturaChamadoResponse> call, Response<ModelAberturaChamadoResponse> response) {
                try {

                    if (response.isSuccessful()){
                        // An empty errors array means the ticket was created.
                        if (response.body().getErrors().length == 0){

                            //<editor-fold desc="Ticket ID">
                            StringBuilder numbersStr = new StringBuilder();
                            // Ticket numbers are joined with ", ", e.g. [101, 102] gives "101,
                            // 102", and passed as the success text.
                            for (int i = 0; i < response.body().getNumbers().length; i++) {
                                numbersStr.append((i == 0 ? "" : ", ") + response.body().getNumbers()[i]);
                            }
                            //</editor-fold>

                            audioPlayerView.showSuccessOptions(
                                    baseContext.getString(R.string.open_ticket_success_msg_1),
                                    baseContext.getString(R.string.open_ticket_success_msg_2),
                                    numbersStr.toString(),
                                    baseContext.getString(R.string.open_ticket_new),
                                    baseContext.getString(R.string.open_ticket_continue));


                        } else {
                            audioPlayerView.showError(response.body().getErrors()[0], baseContext.getString(R.string.newline_message));
                        }
                    } else {
                        long bodyLength = response.errorBody().contentLength();
                        // As in buscaLocalidade, a non-empty error body is shown as text;
                        // otherwise the code and reason are shown.
                        audioPlayerView.showError(bodyLength>0?(new String(response.errorBody().bytes())):"" + response.code() + " - " + response.message(), baseContext.getString(R.string.newline_message));
                    }
                    // Reached on success and on error alike, so the send button is enabled again
                    // and the user can retry.
                    audioPlayerView.hideKeyboard();
                    audioPlayerView.hideProgress();
                    audioPlayerView.setEnableButton(true);

                } catch (IOException except){
                    audioPlayerView.hideKeyboard();
                    audioPlayerView.showError(except.getMessage(), baseContext.getString(R.string.newline_message));
                    audioPlayerView.hideProgress();
                    audioPlayerView.setEnableButton(true);
                }

            }
            @Override
            public void onFailure(Call<ModelAberturaChamadoResponse> call, Throwable t) {
                audioPlayerView.hideKeyboard();
                audioPlayerView.hideProgress();
                audioPlayerView.setEnableButton(true);
                // Same split as for locations: a timeout shows the slow-connection text, and any
                // other failure shows the no-internet text.
                if ( t instanceof SocketTimeoutException )  {
                    audioPlayerView.showError(baseContext.getString(R.string.connection_slow_txt), baseContext.getString(R.string.newline_message));
                } else {
                    audioPlayerView.showError(baseContext.getString(R.string.internet_failed_txt), baseContext.getString(R.string.newline_message));
                }
            }
        });
    }



}
