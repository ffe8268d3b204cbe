/*
 * Drives the screen for opening a ticket. It turns a category's property definitions into rows for
 * a RecyclerView adapter, checks which fields are filled, builds a ModelAberturaChamado request
 * from the form and sends it through the Retrofit AberturaChamadoAPI. Attachments wait in an
 * in-memory list. Before sending, an AsyncTask reads each one into Base64 content off the UI
 * thread, and the task's completion starts the network call. The location list comes from a
 * separate call, filtraLocalidade, whose stored response prepareRequestChamado later indexes, so
 * that call must succeed before a request is prepared. Results and failures go back through the
 * DadosView, which also gets its send button and progress indicator reset.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Dados;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelAberturaChamado;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelAberturaChamadoResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelAttachments;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelBenefited;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelCategory;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelLocation;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamado.ModelPropertyItem;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamadoAPI;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoCategoryResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Localidade.ModelLocalidade;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Localidade.ModelLocalidadeResponse;
import br.com.taltavo.ssmapp.NetworkChamados.ITSMs.ModelITSM;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.Camera;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UserData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves both as the presenter for the view and as the click listener given to each
 * DadosPropertiesAdapter it creates, so row taps come back into onMotivoListItemClickListener.
 */
public class DadosPresenterImpl implements  DadosPresenter, DadosPropertiesAdapter.DataPropertiesListItemClickListener {

    /**
     * Retrofit service built once in the constructor; filtraLocalidade and enviaRequestChamado
     * both issue their calls through it.
     */
    private AberturaChamadoAPI aberturaChamadoAPI;
    /**
     * Saved by showProperties together with mcar, whose properties become the screen rows;
     * prepareRequestChamado uses the response passed to it rather than this field.
     */
    private ModelAuthenticateResponse mar;
    private ModelCanalAtendimentoCategoryResponse mcar;
    /**
     * Request under construction. prepareRequestChamado fills it and enviaRequestChamado adds the
     * attachments and sends it, so the two must run in that order.
     */
    private ModelAberturaChamado modelAberturaChamado;

    private DadosView dadosView;
    private DadosPropertiesAdapter mDadosPropertiesAdapter = null;
    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter, rebuilt by each showProperties; onMotivoListItemClickListener
     * reads it by row position.
     */
    private ArrayList<DadosDataProperties> mDadosDataPropertiesListArray;
    /**
     * The view itself cast to Context, used for string resources, the content resolver and reading
     * attachments.
     */
    private Context baseContext;
    /**
     * Last successful location response from filtraLocalidade; prepareRequestChamado takes the
     * chosen location from its array by index.
     */
    private ModelLocalidadeResponse mlr;
    /**
     * Display name of the attachment being read, written by the background task so its error
     * message can name the file that failed.
     */
    private String annexFileInProcessing;
    private SSMApplicaton app;
    /**
     * Attachments queued by insertAnnexList in insertion order, which becomes the order of the
     * attachments array sent.
     */
    private List<AttachmentInfo> attachmentInfoList;

    /**
     * Content type given to every snapshot attachment, whatever type string the entry itself
     * carries.
     */
    private static final String CONTENTTYPE_API_CHAMADOS = "image/png";

    /**
     * One queued attachment; ProcessAttachments and the delete methods treat fileName as a
     * filesystem path for snapshots and as a content Uri string for every other type.
     */
    private class AttachmentInfo {
        public int id;
        public String fileName;
        public String nameToShow;
        public String type;
    }

    /**
     * Attachment kinds and the MIME type string stored on each queued entry; entries carrying the
     * SNAPSHOT string have their file deleted on removal and are read through Camera.
     */
    public enum AnnexTypeEnum {

        SNAPSHOT("image/png"),
        AUDIO("audio/*"),
        PDF("application/pdf"),
        TEXT("text/*"),
        OTHER_TYPES("");

        private String type;

        private AnnexTypeEnum( String type ) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * Enum constants exist once per process, so this changes the type for every later use of
         * that constant.
         */
        public void setType(String type) {
            this.type = type;
        }
    }

    @Override
    public void insertAnnexList(String fileName, String fileNameToShow, int id, AnnexTypeEnum annexTypeEnum){
        AttachmentInfo tempAttachmentInfo = new AttachmentInfo();
        tempAttachmentInfo.id = id;
        tempAttachmentInfo.fileName = fileName;
        tempAttachmentInfo.nameToShow = fileNameToShow;
        tempAttachmentInfo.type = annexTypeEnum.getType();
        attachmentInfoList.add(tempAttachmentInfo);
    }

    @Override
    public void clearAnnexList() {
        for (int k = 0; k < attachmentInfoList.size(); k++) {
            if (attachmentInfoList.get(k).type == AnnexTypeEnum.SNAPSHOT.getType()) {
                File file = new File(attachmentInfoList.get(k).fileName);
                file.delete();
            }
        }
        attachmentInfoList.clear();
    }

    /**
     * Returns true when the entry with that id is removed. A snapshot entry is removed only if its
     * file delete succeeds, otherwise the method returns false and the entry stays; an id not in
     * the list also gives false. Example: with ids 3 (snapshot) and 5 (PDF), removeAnnexList(5)
     * drops the PDF and returns true, while removeAnnexList(3) with an undeletable file returns
     * false.
     */
    @Override
    public boolean removeAnnexList(int id) {
        int i;

        for (i = 0; i < attachmentInfoList.size(); i++) {
            if (attachmentInfoList.get(i).id == id) {
                if (attachmentInfoList.get(i).type == AnnexTypeEnum.SNAPSHOT.getType()) {
                    File file = new File(attachmentInfoList.get(i).fileName);
                    if (file.delete()) {
                        attachmentInfoList.remove(i);
                        return true;
                    } else
                        return false;
                }
                attachmentInfoList.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Requires the view to be a Context, since it is cast to one. Starts with the send button and
     * property clicks enabled and an empty attachment list.
     */
    DadosPresenterImpl(DadosView dadosView, RecyclerView recyclerView, SSMApplicaton app) {
        this.dadosView = dadosView;
        this.baseContext = (Context) dadosView;
        createAberturaChamadoAPI();
        this.dadosView.setEnableButton(true);

        this.recyclerView = recyclerView;

        this.dadosView.setEnableClickProperty(true);

        attachmentInfoList = new ArrayList<>();

        this.app = app;
    }

    private void createAberturaChamadoAPI() {
        this.aberturaChamadoAPI = RFAdapter.createAberturaChamadoAPI();
    }

    /**
     * Stores both responses and rebuilds the rows inside a Runnable. A property of type "0"
     * becomes a text row (typeDataProperties 1) with empty text, and any other type becomes an
     * options row (typeDataProperties 0) with nothing selected; for example, types {"0","2"} give
     * rows of kind 1 and then 0. A NullPointerException while creating or setting the adapter is
     * shown as an error, and the progress indicator is hidden either way.
     */
    @Override
    public void showProperties(final ModelCanalAtendimentoCategoryResponse categoryResponse, final ModelAuthenticateResponse authenticateResponse) {
        this.mcar = categoryResponse;
        this.mar = authenticateResponse;

        // Posting to the RecyclerView runs the work on the UI thread after this method returns, so
        // the adapter is created and set there.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mDadosDataPropertiesListArray = new ArrayList<DadosDataProperties>();
                int length = mcar.getProperties().length;
                DadosDataProperties[] aux = new DadosDataProperties[length];

                for (int index = 0; index < mcar.getProperties().length; index++) {
                    aux[index] = new DadosDataProperties();
                    aux[index].name = mcar.getProperties()[index].getName();
                    aux[index].description = (mcar.getProperties()[index].getName());
                    if (mcar.getProperties()[index].getType().equals("0")) {
                        // text property
                        aux[index].typeDataProperties = 1;
                        aux[index].text = "";
                    } else {
                        // options property
                        aux[index].typeDataProperties = 0;
                        aux[index].optSelected = "";
                    }
                    aux[index].values = mcar.getProperties()[index].getValues();
                    aux[index].isRequired = mcar.getProperties()[index].getIsRequired();
                }

                for (int index = 0; index < length; index++) {
                    mDadosDataPropertiesListArray.add(aux[index]);
                }

                try {
                    mDadosPropertiesAdapter = null;
                    mDadosPropertiesAdapter = new DadosPropertiesAdapter(mDadosDataPropertiesListArray.size(),
                            mDadosDataPropertiesListArray,
                            DadosPresenterImpl.this,
                            (Context) dadosView);
                    dadosView.setDadosPropertiesAdapter(mDadosPropertiesAdapter);
                }catch(NullPointerException e){
                    dadosView.showError(e.getMessage(), null);
                    dadosView.hideProgress();
                }

                dadosView.hideProgress();
            }
        });
    }

    /**
     * Returns a code for the first problem, checked in this order: -3 if no category, then the
     * index of the first required property left empty, then -2 if no location. After that comes
     * the index of the first "mask.celular" field shorter than 14 characters or malformed
     * "mask.email" field, and -1 if nothing is wrong. Sending is enabled once the required checks
     * pass, before the format checks run, so a format problem returns an index while sending stays
     * enabled.
     */
    @Override
    public int checkFilledFields(DadosProperties[] properties, boolean isLocationFilled, boolean isCategoryFilled) {

        int noFirstUnfilledProperty;

        if (!isCategoryFilled) {
            dadosView.setEnableSendNotification(false);
            return -3;
        }

        int i=0;
        // Scans in display order, so the lowest-index gap is the one reported.
        for (i = 0; i < properties.length; i++ ) {
            // Option rows are marked filled when a value is picked; a text field is filled by typing.
            if (properties[i].field instanceof EditText)
                properties[i].isFilled = ((EditText) properties[i].field).getText().length() > 0;
            if (properties[i].isFilled == false && properties[i].isRequired) {
                dadosView.setEnableSendNotification(false);
                return i;
            }
        }

        // Stays -1 unless the location check fails or a format check below finds a bad field.
        noFirstUnfilledProperty = -1;

        if (!isLocationFilled) {
            dadosView.setEnableSendNotification(false);
            return -2;
        }

        dadosView.setEnableSendNotification(true);

        // Only rows whose description is one of the two masks are checked, and the loop stops at
        // the first bad one.
        for (i = 0; i < properties.length; i++ ) {

            if (properties[i].description.equals("mask.celular")) {
                if (((TextView)properties[i].field).getText().toString().length() < 14) {
                    noFirstUnfilledProperty = i;
                    break;
                }
            }
            else
                if (properties[i].description.equals("mask.email")) {
                    // An e-mail is rejected when "@" is missing, first or last. Example: in "a@"
                    // the index 1 equals length minus 1, so it is flagged; "a@b" passes.
                    int arrobaIndex = ((TextView)properties[i].field).getText().toString().indexOf("@");
                    if (arrobaIndex == -1 || arrobaIndex == 0 || arrobaIndex == ((TextView)properties[i].field).getText().toString().length()-1) {
                        noFirstUnfilledProperty = i;
                        break;
                    }
                }

        }

        return noFirstUnfilledProperty;
    }

    /**
     * Builds the request step by step and stops at the first text that Json.isJson rejects,
     * showing its message with the field's label and re-enabling the button, so no attachment work
     * starts. Needs mlr from a successful filtraLocalidade and a locationSelected inside its
     * locations array. When every check passes, it starts ProcessAttachments, which sends the
     * request once the attachments are read.
     */
    @Override
    public void prepareRequestChamado(int iSSMCategory, ModelAuthenticateResponse mar, String description, int locationSelected, DadosProperties[] dadosProperties) {

        modelAberturaChamado = new ModelAberturaChamado();
        ModelCategory modelCategory = new ModelCategory();
        modelCategory.setID(iSSMCategory);
        modelAberturaChamado.setCategory(modelCategory);

        // The id of each ITSM linked to the user is copied, in the same order, into the category.
        int itsms[];
        itsms = new int[mar.getUser().getItsms().length];
        for (int i = 0; i < mar.getUser().getItsms().length; ++i)
            itsms[i] = mar.getUser().getItsms()[i].getItsm().getId();

        modelAberturaChamado.getCategory().setITSMs(itsms);

        modelAberturaChamado.setUser(UserData.UserLogin);

        // A non-empty result from Json.isJson means rejection and serves as a format pattern,
        // filled here with the description label.
        String jsonIsCorrect = Json.isJson(description,baseContext);
        if (jsonIsCorrect.length()>0){
            dadosView.showError(String.format(jsonIsCorrect, baseContext.getString(R.string.open_ticket_description)), "");
            dadosView.setEnableButton(true);
            return;
        }

        modelAberturaChamado.setDescription(description);

        // Language and token come from ContextUpdate's static values, the same ones
        // filtraLocalidade sends.
        modelAberturaChamado.setLanguage(ContextUpdate.WSLanguage);

        // The benefited party is the logged-in user, with name, e-mail and phone taken from the
        // authentication response.
        ModelBenefited modelBenefited = new ModelBenefited();
        modelBenefited.setUser(UserData.UserLogin);
        modelBenefited.setName(mar.getUser().getName());
        modelBenefited.setEmail(mar.getUser().getEmail());
        modelBenefited.setPhone(mar.getUser().getPhone());
        ModelLocation modelLocation = new ModelLocation();

        // Fully qualified because a different ModelLocation class from the request package is
        // imported.
        br.com.taltavo.ssmapp.NetworkAberturaChamado.Localidade.ModelLocation[] modelLocalidadeArray = mlr.getLocations();

        modelLocation.setID(modelLocalidadeArray[locationSelected].getId());
        modelLocation.setName(modelLocalidadeArray[locationSelected].getName());

        modelBenefited.setLocation(modelLocation);
        // Each ITSM entry carries the user's credential for it together with its id and type.
        ModelITSM modelITSM[];
        modelITSM = new ModelITSM[mar.getUser().getItsms().length];
        for (int i = 0; i < mar.getUser().getItsms().length; ++i) {
            modelITSM[i] = new ModelITSM();
            modelITSM[i].setUser(UserData.UserLogin);
            modelITSM[i].setLanguage(ContextUpdate.WSLanguage);
            modelITSM[i].setITSM(mar.getUser().getItsms()[i].getItsm().getId());
            modelITSM[i].setCredential(mar.getUser().getItsms()[i].getCredential());
            modelITSM[i].setType(mar.getUser().getItsms()[i].getItsm().getType());
        }
        modelBenefited.setITSMs(modelITSM);
        modelAberturaChamado.setBenefited(modelBenefited);

        modelAberturaChamado.setToken(ContextUpdate.WSTOKEN);
        modelAberturaChamado.setCustomerId(UserData.CustomerCode);
        // Property values are sent twice, as this plain string array and as name/value items
        // below, both in row order.
        String[] properties = new String[dadosProperties.length];

        for (int index = 0; index < dadosProperties.length; index++) {
            // Phone fields are sent as "55" followed only by the digits typed. Example: "(11)
            // 9876-5432" becomes "551198765432".
            if (dadosProperties[index].description.equals("mask.celular")) {
                properties[index] = "55";
                String aux = ((TextView) dadosProperties[index].field).getText().toString();
                for (int k = 0; k < aux.length(); k++) {
                    Character ch = aux.charAt(k);
                    if (Character.isDigit(ch))
                        properties[index] += ch;
                }
            } else
                properties[index] = (((TextView) dadosProperties[index].field).getText().toString());

            // Each value is checked on its own, so the error names the hint of the first rejected
            // field.
            String jsonIsCorrect2 = Json.isJson(properties[index],baseContext);
            if (jsonIsCorrect2.length()>0){
                dadosView.showError(String.format(jsonIsCorrect2, ((TextView) dadosProperties[index].field).getHint().toString()), "");
                dadosView.setEnableButton(true);
                return;
            }
        }
        modelAberturaChamado.setProperties(properties);

        // Item names come from each field's hint, so every field needs a hint set.
        ModelPropertyItem modelPropertyItem[] = new ModelPropertyItem[dadosProperties.length];
        for (int index = 0; index < dadosProperties.length; index++) {
            modelPropertyItem[index] = new ModelPropertyItem();
            modelPropertyItem[index].setName(((TextView)dadosProperties[index].field).getHint().toString());

            // Repeats the digit-only phone conversion so the item value matches the plain array
            // entry.
            if (dadosProperties[index].description.equals("mask.celular")) {
                String telefone = ((TextView) dadosProperties[index].field).getText().toString();
                String telefoneTemp = "55";
                for (int k = 0; k < telefone.length(); k++) {
                    Character ch = telefone.charAt(k);
                    if (Character.isDigit(ch))
                        telefoneTemp += ch;
                }
                modelPropertyItem[index].setValue(telefoneTemp);

            } else
                modelPropertyItem[index].setValue(((TextView) dadosProperties[index].field).getText().toString());

            String jsonIsCorrect3 = Json.isJson(modelPropertyItem[index].getValue(),baseContext);
            if (jsonIsCorrect3.length()>0){
                dadosView.showError(String.format(jsonIsCorrect3, ((TextView) dadosProperties[index].field).getHint().toString()), "");
                dadosView.setEnableButton(true);
                return;
            }

        }

        modelAberturaChamado.setPropertiesList(modelPropertyItem);

        // Process attachments in the background before sending the request
        new ProcessAttachments(attachmentInfoList).execute();
    }

    /** Creates the attachments array to send to API */
    private class ProcessAttachments extends AsyncTask<String, Integer, Boolean> {

        /**
         * Holds the presenter's own attachment list; the constructor stores the reference, not a
         * copy.
         */
        private List<AttachmentInfo> lAttachmentInfoList;
        /**
         * Built in doInBackground on failure and shown by onPostExecute.
         */
        private String ErrorMsg;
        /**
         * One entry per queued attachment, in the same order; sent as the request's attachments.
         */
        ModelAttachments[] paModelAttachments;

        ProcessAttachments(List<AttachmentInfo> attachmentInfoList) {
            this.lAttachmentInfoList = attachmentInfoList;
        }

        /**
         * Reads each queued attachment into paModelAttachments and returns false at the first
         * failure, after building ErrorMsg from the attachment name and the thrown message. A
         * snapshot's path goes to Camera through its static fName, and the encoded result is
         * tagged with CONTENTTYPE_API_CHAMADOS. Other entries are opened through the content
         * resolver as Uri strings, read whole and Base64-encoded without line breaks, and keep
         * their stored MIME type.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                paModelAttachments = new ModelAttachments[lAttachmentInfoList.size()];
                for (int i = 0; i < lAttachmentInfoList.size(); ++i) {
                    paModelAttachments[i] = new ModelAttachments();
                    if (lAttachmentInfoList.get(i).type == AnnexTypeEnum.SNAPSHOT.getType()) {
                        Camera.fName = lAttachmentInfoList.get(i).fileName;
                        annexFileInProcessing = lAttachmentInfoList.get(i).nameToShow;
                        paModelAttachments[i].setName(annexFileInProcessing);
                        paModelAttachments[i].setContentType(CONTENTTYPE_API_CHAMADOS);
                        paModelAttachments[i].setContent(Camera.imageToSend(Camera.SetImagePicture(baseContext, null, null, false, false), baseContext));
                    } else {
                        annexFileInProcessing = lAttachmentInfoList.get(i).nameToShow;
                        ParcelFileDescriptor pFD = baseContext.getContentResolver().openFileDescriptor(Uri.parse(lAttachmentInfoList.get(i).fileName), "r");
                        int size = (int) pFD.getStatSize();
                        // The buffer holds the whole file at once, so a large file can end in
                        // OutOfMemoryError, which is caught below and reported as a read error.
                        byte[] buffer = new byte[size];
                        ParcelFileDescriptor.AutoCloseInputStream inputStream = new ParcelFileDescriptor.AutoCloseInputStream(pFD);
                        // A read may return less than asked, so it goes on until the file is in.
                        int read = 0, count;
                        while (read < size && (count = inputStream.read(buffer, read, size - read)) > 0)
                            read += count;
                        inputStream.close();
                        // When nothing was read, the content stays unset but the name and type are
                        // still filled, so the entry is sent anyway.
                        if (read > 0)
                            paModelAttachments[i].setContent(Base64.encodeToString(buffer, Base64.NO_WRAP));
                        paModelAttachments[i].setName(annexFileInProcessing);
                        paModelAttachments[i].setContentType(lAttachmentInfoList.get(i).type);
                    }
                }
            } catch (OutOfMemoryError e) { ErrorMsg = baseContext.getString(R.string.open_ticket_read_annex_error) + " - " + annexFileInProcessing + " - " + e.getMessage(); return false; }
            catch (RuntimeException e2) { ErrorMsg = baseContext.getString(R.string.open_ticket_read_annex_error) + " - " + annexFileInProcessing + " - " + e2.getMessage(); return false; }
            catch (Exception e3) { ErrorMsg = baseContext.getString(R.string.open_ticket_read_annex_error) + " - " + annexFileInProcessing + " - " + e3.getMessage(); return false; }

            return true;
        }

        // Runs on the UI thread before doInBackground
        @Override
        protected void onPreExecute() {
            dadosView.showProgress();
        }

        // This method runs on the UI thread after doInBackground(Params...)
        @Override
        protected void onPostExecute(Boolean result) {
            // On success the array goes straight to the network call; on failure no request is
            // sent and the button is re-enabled so the user can retry.
            if (result) {
                enviaRequestChamado(paModelAttachments);
            } else {
                dadosView.showError(ErrorMsg, baseContext.getString(R.string.newline_message));
                dadosView.hideKeyboard();
                dadosView.hideProgress();
                dadosView.setEnableButton(true);
            }
        }
    }

    /**
     * Attaches the array and sends the request asynchronously. A reply with no errors shows the
     * ticket numbers joined by ", " and clears the attachment list, which deletes the snapshot
     * files. A reply listing errors shows only the first. Each handled outcome re-enables the
     * button and hides the progress indicator.
     */
    private void enviaRequestChamado(ModelAttachments[] ma) {

        modelAberturaChamado.setAttachments(ma);

        dadosView.showProgress();
        Call<ModelAberturaChamadoResponse> openChamado = aberturaChamadoAPI.DoAberturaChamado(modelAberturaChamado);
        openChamado.enqueue(new Callback<ModelAberturaChamadoResponse>() {

            @Override
            public void onResponse(Call<ModelAberturaChamadoResponse> call, Response<ModelAberturaChamadoResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A successful HTTP status can still carry errors from the service, so the
                        // errors array decides between success and error.
                        if (response.body().getErrors().length == 0) {
                            StringBuilder richStringBuilder = new StringBuilder();
                            int index = 0;
                            // Example: numbers {"101","102"} produce "101, 102".
                            for (index = 0; index < response.body().getNumbers().length; index++)
                                richStringBuilder.append((index == 0 ? "" : ", ") + response.body().getNumbers()[index]);

                            dadosView.showSuccessOptions(
                                    baseContext.getString(R.string.open_ticket_success_msg_1),
                                    baseContext.getString(R.string.open_ticket_success_msg_2),
                                    richStringBuilder.toString(),
                                    baseContext.getString(R.string.open_ticket_new),
                                    baseContext.getString(R.string.open_ticket_continue)
                            );
                            clearAnnexList();
                        } else {
                            dadosView.showError(
                                    response.body().getErrors()[0], baseContext.getString(R.string.newline_message)
                            );
                        }
                    } else {
                        // A JSON error body is parsed into the response model to show its first
                        // error; if parsing fails or the errors array is missing or empty, a
                        // generic invalid-JSON message is shown. Any other body is shown raw, or
                        // as "code - message" when its length is zero or unknown.
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            try {
                                Gson gson = new GsonBuilder().create();
                                ModelAberturaChamadoResponse pojo = gson.fromJson(new String(response.errorBody().bytes()), ModelAberturaChamadoResponse.class);
                                dadosView.showError(pojo.getErrors()[0], baseContext.getString(R.string.newline_message));
                            } catch (JsonSyntaxException | IOException | NullPointerException | IndexOutOfBoundsException e) {
                                dadosView.showError("JSON invalid syntax!", "");
                            }
                        } else
                            dadosView.showError(response.errorBody().contentLength()<=0 ?
                                            response.code() + " - " + response.message() :
                                            new String(response.errorBody().bytes()),

                                    baseContext.getString(R.string.newline_message));
                    }
                    dadosView.hideKeyboard();
                    dadosView.hideProgress();
                    dadosView.setEnableButton(true);

                } catch (IOException e) {
                    dadosView.hideKeyboard();
                    dadosView.showError(e.getMessage(), baseContext.getString(R.string.newline_message));
                    dadosView.hideProgress();
                    dadosView.setEnableButton(true);
                }
            }

            @Override
            public void onFailure(Call<ModelAberturaChamadoResponse> call, Throwable t) {
                dadosView.hideKeyboard();
                dadosView.hideProgress();
                dadosView.setEnableButton(true);
                // A timeout gets the slow-connection message; any other failure is reported as a
                // failed Internet connection.
                if (t instanceof SocketTimeoutException) {
                    dadosView.showError(baseContext.getString(R.string.connection_slow_txt),
                            baseContext.getString(R.string.newline_message));
                } else {
                    dadosView.showError(baseContext.getString(R.string.internet_failed_txt),
                            baseContext.getString(R.string.newline_message));
                }
            }
        });
    }

    /**
     * Fetches the locations for the logged-in user and customer. On success it keeps the response
     * in mlr and opens the options screen with the location names, passing -1 where property
     * clicks pass a row index. Errors and failures are handled as in enviaRequestChamado.
     */
    @Override
    public void filtraLocalidade(String filter) {

        ModelLocalidade modelLocalidade = new ModelLocalidade();
        modelLocalidade.setUser(UserData.UserLogin);
        modelLocalidade.setCustomerId(UserData.CustomerCode);
        modelLocalidade.setLanguage(ContextUpdate.WSLanguage);
        modelLocalidade.setToken(ContextUpdate.WSTOKEN);

        dadosView.showProgress();
        Call<ModelLocalidadeResponse> consultaLocalidade = aberturaChamadoAPI.consultLocations(modelLocalidade);
        consultaLocalidade.enqueue(new Callback<ModelLocalidadeResponse>() {

            @Override
            public void onResponse(Call<ModelLocalidadeResponse> call, Response<ModelLocalidadeResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getErrors().length == 0) {
                            // A name's position here is its location's position in mlr, which
                            // prepareRequestChamado reads by locationSelected.
                            String[] filiaisArray = new String[response.body().getLocations().length];

                            int index = 0;
                            for (index = 0; index < response.body().getLocations().length; index++)
                                filiaisArray[index] = response.body().getLocations()[index].getName();
                            // Replaced only on success, so an error reply leaves the earlier
                            // response in place.
                            mlr = response.body();
                            dadosView.navigateToOptions(-1, filiaisArray, baseContext.getString(R.string.open_ticket_location_label), "", true);
                        } else {
                            dadosView.showError(
                                    response.body().getErrors()[0], baseContext.getString(R.string.newline_message));
                        }
                    } else {
                        if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                            try {
                                Gson gson = new GsonBuilder().create();
                                ModelLocalidadeResponse pojo = gson.fromJson(new String(response.errorBody().bytes()), ModelLocalidadeResponse.class);
                                dadosView.showError(pojo.getErrors()[0], baseContext.getString(R.string.newline_message));
                            } catch (JsonSyntaxException | IOException | NullPointerException | IndexOutOfBoundsException e) {
                                dadosView.showError("JSON invalid syntax!", "");
                            }
                        } else
                            dadosView.showError(response.errorBody().contentLength()<=0 ?
                                            response.code() + " - " + response.message() :
                                            new String(response.errorBody().bytes()),

                                    baseContext.getString(R.string.newline_message));
                    }
                    dadosView.hideKeyboard();
                    dadosView.hideProgress();
                    dadosView.setEnableButton(true);

                } catch (IOException e) {
                    dadosView.hideKeyboard();
                    dadosView.showError(e.getMessage(), baseContext.getString(R.string.newline_message));
                    dadosView.hideProgress();
                    dadosView.setEnableButton(true);
                }
            }

            @Override
            public void onFailure(Call<ModelLocalidadeResponse> call, Throwable t) {
                dadosView.hideKeyboard();
                dadosView.hideProgress();
                dadosView.setEnableButton(true);
                if (t instanceof SocketTimeoutException) {
                    dadosView.showError(baseContext.getString(R.string.connection_slow_txt),
                            baseContext.getString(R.string.newline_message));
                } else {
                    dadosView.showError(baseContext.getString(R.string.internet_failed_txt),
                            baseContext.getString(R.string.newline_message));
                }
            }
        });
    }

    /**
     * Ignores negative indexes. Property clicks are then turned off first so further taps are
     * ignored. An options row opens its value list and leaves clicks off, since this method does
     * not turn them back on for that path; any other row turns clicks back on at once.
     * Synchronized, so two calls cannot both pass the click check.
     */
    @Override
    public synchronized void onMotivoListItemClickListener(int idx) {
        if (idx < 0)
            return;

        if (dadosView.getEnableClickProperty()) {
            dadosView.setEnableClickProperty(false);

            // 0: options property, 1: text property
            if (mDadosDataPropertiesListArray.get(idx).typeDataProperties == 0) {
                dadosView.navigateToOptions(idx, mDadosDataPropertiesListArray.get(idx).values, mDadosDataPropertiesListArray.get(idx).name.toUpperCase(), mDadosDataPropertiesListArray.get(idx).text, false);
            } else {
                if (mDadosDataPropertiesListArray.get(idx).typeDataProperties == 1) {
                    dadosView.setEnableClickProperty(true);
                } else
                    dadosView.setEnableClickProperty(true);
            }
        }
    }


}
