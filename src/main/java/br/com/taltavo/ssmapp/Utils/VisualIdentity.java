/*
 * Works out which parts of the app's visual identity (logo, home background, chatbot icon, colors
 * and names) must be fetched from a server, then checks, stores and applies them to Android views.
 * The current values live in the mutable name of each VisualIdentityItems constant, so every
 * instance and every static Apply method shares one process-wide state. A two-argument constructor
 * or StateInitialize sets the pending request list. The first ProcessAndContinue call, with only
 * INFO pending, compares server dates with stored dates and rebuilds that list. The next call
 * sends the content through ProcessData, which decodes and validates it into the temporary fields.
 * SaveDataToMemory then writes images to private files and texts into the enum, and the dates
 * advance last.
 */
package br.com.taltavo.ssmapp.Utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.NetworkRDS.VisualIdentity.ModelVisualIdentityResponseData;
import br.com.taltavo.ssmapp.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * An instance holds only the pending request list and the temporary copies of one exchange. The
 * committed values are held in VisualIdentityItems, which every instance reads and writes.
 */
public class VisualIdentity {
    /**
     * Needed by SaveImage, SaveDataToMemory and the locale lookup in ProcessAndContinue. The
     * no-argument constructor leaves it null.
     */
    private Context ctx;
    /**
     * Set on every ProcessAndContinue call. When true, SaveDataToMemory keeps going after a failed
     * image write instead of returning at the first failure.
     */
    private boolean isUpdating = false;

    /*Armazenamentos temporários*/
    private byte[] logoImageTemp;
    /**
     * These and logoImageTemp above hold decoded image bytes and validated texts between
     * ProcessData and SaveDataToMemory. Nothing resets them, so a value from an earlier round
     * stays non-null and is written again by a later commit.
     */
    private byte[] backgroundHomeImageTemp;
    private String primaryColorTemp;
    private String secondaryColorTemp;
    private String applicationNameTemp;
    private String customerNameTemp;
    private byte[] chatbotAppIconImageTemp;
    private String chatbotAppIconColorTemp;
    private String chatbotAppIconSizeTemp;

    /**
     * Filled from an INFO response by SaveTemporaryDates and copied into the *_DATE items by
     * SaveDatesToMemory. A non-null logoImageDateTemp is the sign that an INFO round took place
     * before the content round.
     */
    private String logoImageDateTemp;
    private String backgroundHomeImageDateTemp;
    private String primaryColorDateTemp;
    private String secondaryColorDateTemp;
    private String applicationNameDateTemp;
    private String customerNameDateTemp;
    private String chatbotAppIconImageDateTemp;
    private String chatbotAppIconColorDateTemp;
    private String chatbotAppIconSizeDateTemp;

    /**
     * Parts that can be requested from the server. The values 1, 2 and 4 are bit flags that
     * GetIntItens combines, and INFO is 0, so it adds no bit. For example, LOGO_SPLASH plus TEXTS
     * gives 1|4 = 5.
     */
    enum CommunicationControlItems {
            /*0*/VISUAL_IDENTITY_INFO(             0, "Info"),
            /*1*/VISUAL_IDENTITY_LOGO_SPLASH(      1, "LogoSplash"),
            /*2*/VISUAL_IDENTITY_BACKGROUND_HOME(  2, "BackgroundHome"),
            /*4*/VISUAL_IDENTITY_TEXTS(            4, "DataText");

            /**
             * value is the flag bit that GetIntItens ORs in, and name is the text that
             * GetStringItens appends.
             */
            private int value;
            private String name;

        CommunicationControlItems(int value, String name){
            this.value = value;
            this.name = name;
        }

        public int getValue(){
            return this.value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Each constant's name holds a current value: a date string, a color, a text, or an internal
     * file name. The Apply methods pick an item with values()[element], so the declared order is
     * the index callers pass, and it matches the numbers 0 to 19 written beside each constant.
     */
    public enum VisualIdentityItems{
            /*0*/ LOGO_IMAGE_DATE(
                0, Constants.DATE_DEFAULT),
            /*1*/ BACKGROUND_IMAGE_DATE(
                1, Constants.DATE_DEFAULT),
            /*2*/ PRIMARY_COLOR(
                2, Constants.SONDA_PRIMARY_COLOR),
            /*3*/ PRIMARY_COLOR_DATE(
                3, Constants.DATE_DEFAULT),
            /*4*/ SECONDARY_COLOR(
                4, Constants.SONDA_SECONDARY_COLOR),
            /*5*/ SECONDARY_COLOR_DATE(
                5, Constants.DATE_DEFAULT),
            /*6*/ APPLICATION_CLIENT_NAME(
                6, Constants.SONDA_APPLICATION_NAME),
            /*7*/ APPLICATION_CLIENT_NAME_DATE(
                7, Constants.DATE_DEFAULT),
            /*8*/ CUSTOMER_NAME(
                8, Constants.SONDA_CUSTOMER_NAME),
            /*9*/ CUSTOMER_NAME_DATE(
                9, Constants.DATE_DEFAULT),
            /*10*/ LOGO_IMAGE_FILE_NAME(
                10, Constants.LOGO_SPLASH_IMAGE_FILE_NAME),
            /*11*/ BACKGROUND_HOME_IMAGE_FILE_NAME(
                11, Constants.BACKGROUND_HOME_IMAGE_FILE_NAME),
            /*12*/ CHATBOT_ICON_IMAGE_DATE(
                12, Constants.DATE_DEFAULT),
            /*13*/ CHATBOT_ICON_COLOR_DATE(
                13, Constants.DATE_DEFAULT),
            /*14*/ CHATBOT_ICON_SIZE_DATE(
                14, Constants.DATE_DEFAULT),
            /*15*/ CHATBOT_ICON_IMAGE(
                15, Constants.CHATBOT_ICON_IMAGE),
            /*16*/ CHATBOT_ICON_COLOR(
                16, Constants.CHATBOT_ICON_COLOR),
            /*17*/ CHATBOT_ICON_SIZE(
                17, Constants.CHATBOT_ICON_SIZE),
            /*18*/ DEFAULT_PRIMARY_COLOR(
                18, Constants.SONDA_PRIMARY_COLOR),
            /*19*/ DEFAULT_SECONDARY_COLOR(
                19, Constants.SONDA_SECONDARY_COLOR);

            /**
             * value repeats the constant's position. name is mutable and holds the live value,
             * starting from the constant given in the declaration.
             */
            private int value;
            private String name;

        VisualIdentityItems(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * Changing a value here changes it for every reader in the process, because enum constants
         * are single shared objects. In this class it is called by initializeItens,
         * SaveDatesToMemory and SaveDataToMemory.
         */
        public void setName(String name) {
            this.name = name;
        }

    }

    /**Itens disponíveis*/
    private ArrayList<CommunicationControlItems> communicationControlItems;

    /**
     * Leaves communicationControlItems and ctx null, so instance methods that use the list or the
     * context would throw NullPointerException. Only instances from the two-argument constructor
     * can run an exchange.
     */
    public VisualIdentity() {
    }

    /**
     * The list must exist before StateInitialize, which clears it first.
     */
    public VisualIdentity(boolean useDefaultAsset, Context ctx){
         communicationControlItems = new ArrayList<>();
         this.ctx = ctx;
         StateInitialize(useDefaultAsset, ctx);
    }
    /*
       initializeItens = Restaura os valores padrão de todos os itens
       da identidade visual.
    */
    private void initializeItens(){
        // Puts back the declared default for the date, color, name, file-name, chatbot icon and
        // default-color items listed here. A date reset to DATE_DEFAULT is what the next INFO
        // round compares against.
        VisualIdentityItems.LOGO_IMAGE_DATE.setName(Constants.DATE_DEFAULT);
        VisualIdentityItems.BACKGROUND_IMAGE_DATE.setName(Constants.DATE_DEFAULT);
        VisualIdentityItems.PRIMARY_COLOR.setName(Constants.SONDA_PRIMARY_COLOR);
        VisualIdentityItems.PRIMARY_COLOR_DATE.setName(Constants.DATE_DEFAULT);
        VisualIdentityItems.SECONDARY_COLOR.setName(Constants.SONDA_SECONDARY_COLOR);
        VisualIdentityItems.SECONDARY_COLOR_DATE.setName(Constants.DATE_DEFAULT);
        VisualIdentityItems.APPLICATION_CLIENT_NAME.setName(Constants.SONDA_APPLICATION_NAME);
        VisualIdentityItems.APPLICATION_CLIENT_NAME_DATE.setName(Constants.DATE_DEFAULT);
        VisualIdentityItems.CUSTOMER_NAME.setName(Constants.SONDA_CUSTOMER_NAME);
        VisualIdentityItems.CUSTOMER_NAME_DATE.setName(Constants.DATE_DEFAULT);
        VisualIdentityItems.LOGO_IMAGE_FILE_NAME.setName(Constants.LOGO_SPLASH_IMAGE_FILE_NAME);
        VisualIdentityItems.BACKGROUND_HOME_IMAGE_FILE_NAME.setName(Constants.BACKGROUND_HOME_IMAGE_FILE_NAME);
        VisualIdentityItems.CHATBOT_ICON_IMAGE.setName(Constants.CHATBOT_ICON_IMAGE);
        VisualIdentityItems.CHATBOT_ICON_COLOR.setName(Constants.CHATBOT_ICON_COLOR);
        VisualIdentityItems.CHATBOT_ICON_SIZE.setName(Constants.CHATBOT_ICON_SIZE);
        VisualIdentityItems.DEFAULT_PRIMARY_COLOR.setName(Constants.SONDA_PRIMARY_COLOR);
        VisualIdentityItems.DEFAULT_SECONDARY_COLOR.setName(Constants.SONDA_SECONDARY_COLOR);
    }

    /*
       RemoveAllItems = Remove todos os itens da lista de dados necessários
       para a resposta do comunication control.
    */
    private void RemoveAllItems() {
        // Empties the pending list. Both StateInitialize and the INFO branch rebuild it from
        // nothing.
        communicationControlItems.clear();
    }
    /*
        Insere um item
     */
    private void InsertItem(CommunicationControlItems item){
         communicationControlItems.add(item);
    }

    /*
       GetIntItens = Retorna os itens pendentes.
       @return - os valores dos itens combinados em um inteiro.
    */
    public int GetIntItens() {
        // Combining with OR means a duplicate item adds nothing. A list holding only INFO gives 0,
        // and BACKGROUND_HOME plus TEXTS gives 2|4 = 6.
        int ret = 0;
        for (CommunicationControlItems item : communicationControlItems){
            ret |= item.getValue();
        }
        return ret;
    }

    /*
       GetStringItens = Retorna os itens pendentes.
       @return - os nomes dos itens concatenados.
    */
    public String GetStringItens() {
        // Names are joined with no separator, in list order. For example, LOGO_SPLASH then TEXTS
        // gives "LogoSplashDataText".
        StringBuilder ret = new StringBuilder();
        for (CommunicationControlItems item : communicationControlItems){
            ret.append(item.getName());
        }
        return ret.toString();
    }

    /*
     * DeleteFile = Deleta um arquivo interno do seu aplicativo
     * @param file - nome do arquivo
     * @param ctx - contexto da aplicação.
     */
    private static void DeleteFile(Context ctx, String file) {
        // Context.deleteFile returns false when the file is absent, and the result is ignored, so
        // deleting a file that was never written does no harm.
        ctx.deleteFile(file);
    }

    /*
     * StateInitialize = Inicializa o estado para receber o conteúdo.
     * @param useDefaultAsset - Utiliza o Asset padrão
     * @param ctx - contexto da aplicação.
     */
    public void StateInitialize(boolean useDefaultAsset, Context ctx){
        // Clearing first means repeated calls replace the list instead of adding duplicates.
        RemoveAllItems();
        // With the default asset, all three content parts are asked for directly and the date
        // comparison is skipped. Otherwise only INFO is pending, so the next ProcessAndContinue
        // call is a date check.
        if(useDefaultAsset){
            InsertItem(CommunicationControlItems.VISUAL_IDENTITY_LOGO_SPLASH);
            InsertItem(CommunicationControlItems.VISUAL_IDENTITY_BACKGROUND_HOME);
            InsertItem(CommunicationControlItems.VISUAL_IDENTITY_TEXTS);
        }else{
            InsertItem(CommunicationControlItems.VISUAL_IDENTITY_INFO);
        }
    }

    /**
     * Removes the three image files that SaveDataToMemory writes. Their names are the same
     * constants used as the defaults of the file-name and chatbot icon image items.
     */
    private void DeleteVisualIdentityFiles(Context ctx){
        DeleteFile(ctx, Constants.LOGO_SPLASH_IMAGE_FILE_NAME);
        DeleteFile(ctx, Constants.BACKGROUND_HOME_IMAGE_FILE_NAME);
        DeleteFile(ctx, Constants.CHATBOT_ICON_IMAGE);
    }

    /*
     * LogoffVisualIdentity = Deleta todos os itens
     * @param uiContext - contexto da aplicação.
     */
    public void LogoffVisualIdentity(Context uiContext){
        // Order matters. Files go first, then the pending list returns to INFO, then the in-memory
        // values return to their defaults. The next INFO round will then request every part whose
        // server date is later than the default date.
        DeleteVisualIdentityFiles(uiContext);
        StateInitialize(false, uiContext);
        initializeItens();
    }


    private void SaveTemporaryDates(ModelVisualIdentityResponseData identityResponseData){
        // In an INFO response these getters carry date strings, the same ones ProcessAndContinue
        // parses. In a content response the same fields carry Base64 images and texts.
        logoImageDateTemp = identityResponseData.getLogoImage();
        backgroundHomeImageDateTemp = identityResponseData.getBackgroundImage();
        primaryColorDateTemp = identityResponseData.getPrimaryColor();
        secondaryColorDateTemp = identityResponseData.getSecondaryColor();
        applicationNameDateTemp = identityResponseData.getApplicationName();
        customerNameDateTemp = identityResponseData.getCustomerName();
        chatbotAppIconImageDateTemp = identityResponseData.getChatbotAPPIconImage();
        chatbotAppIconColorDateTemp = identityResponseData.getChatbotAPPIconColor();
        chatbotAppIconSizeDateTemp = identityResponseData.getChatbotAPPIconSize();

    }

    private void SaveDatesToMemory(){
        // All nine dates are copied, including those of parts that were not downloaded in this
        // round. Those server dates were not later than the stored ones, or their part would have
        // been requested.
        VisualIdentityItems.LOGO_IMAGE_DATE.setName(logoImageDateTemp);
        VisualIdentityItems.BACKGROUND_IMAGE_DATE.setName(backgroundHomeImageDateTemp);
        VisualIdentityItems.PRIMARY_COLOR_DATE.setName(primaryColorDateTemp);
        VisualIdentityItems.SECONDARY_COLOR_DATE.setName(secondaryColorDateTemp);
        VisualIdentityItems.APPLICATION_CLIENT_NAME_DATE.setName(applicationNameDateTemp);
        VisualIdentityItems.CUSTOMER_NAME_DATE.setName(customerNameDateTemp);
        VisualIdentityItems.CHATBOT_ICON_IMAGE_DATE.setName(chatbotAppIconImageDateTemp);
        VisualIdentityItems.CHATBOT_ICON_COLOR_DATE.setName(chatbotAppIconColorDateTemp);
        VisualIdentityItems.CHATBOT_ICON_SIZE_DATE.setName(chatbotAppIconSizeDateTemp);
    }

    /**
     * Images are written first and texts are committed to the enum afterwards. Each failure
     * replaces errors rather than appending, so only the last message is returned. When not
     * updating, a logo failure returns at once, while a background or chatbot icon failure also
     * deletes all three image files before returning.
     */
    private String SaveDataToMemory(){
        String errors = "";

        // A null field means no round has decoded that image, so no file is written for it.
        if(logoImageTemp != null){
            if(!SaveImage(Constants.LOGO_SPLASH_IMAGE_FILE_NAME, logoImageTemp)) {
                errors = "Erro ao salvar a imagem de logo!\r\n";
                if(!isUpdating){
                    return errors;
                }
            }
        }

        if(backgroundHomeImageTemp != null) {
            if(!SaveImage(Constants.BACKGROUND_HOME_IMAGE_FILE_NAME, backgroundHomeImageTemp)){
                errors = "Erro ao salvar a imagem de fundo!\r\n";
                if(!isUpdating){
                    DeleteVisualIdentityFiles(ctx);
                    return errors;
                }
            }
        }
        if(chatbotAppIconImageTemp != null) {
            if(!SaveImage(Constants.CHATBOT_ICON_IMAGE, chatbotAppIconImageTemp)){
                errors = "Erro ao salvar a imagem do Chatbot!\r\n";
                if(!isUpdating){
                    DeleteVisualIdentityFiles(ctx);
                    return errors;
                }
            }
        }

        // The six text values are committed together or not at all. If no TEXTS round has filled
        // them yet, they are null and the enum keeps its current colors and names.
        if((primaryColorTemp != null) && (secondaryColorTemp != null) && (applicationNameTemp != null)
                && (customerNameTemp != null) && (chatbotAppIconColorTemp != null) && (chatbotAppIconSizeTemp != null)){
            VisualIdentityItems.PRIMARY_COLOR.setName(primaryColorTemp);
            VisualIdentityItems.SECONDARY_COLOR.setName(secondaryColorTemp);
            VisualIdentityItems.APPLICATION_CLIENT_NAME.setName(applicationNameTemp);
            VisualIdentityItems.CUSTOMER_NAME.setName(customerNameTemp);
            VisualIdentityItems.CHATBOT_ICON_COLOR.setName(chatbotAppIconColorTemp);
            VisualIdentityItems.CHATBOT_ICON_SIZE.setName(chatbotAppIconSizeTemp);
        }
        return errors;
    }



    /*
     * ProcessAndContinue = Processa o conteúdo recebido.
     * @param mvidResponseData - dados recebidos
     * @param isUpd - é uma atualização apenas
     * @return Se a atualização é necessária.
     */
    public boolean ProcessAndContinue(ModelVisualIdentityResponseData mvidResponseData, boolean isUpd)
            throws VisualIdentityException {
        // Stored before any work, so SaveDataToMemory, reached through ProcessData, sees the mode
        // of this call.
        this.isUpdating = isUpd;

        try {
            // A list of exactly [INFO] selects the date comparison round. Any other list,
            // including an empty one, is treated as a content round.
            if( (communicationControlItems.size() == 1)
                    && (communicationControlItems.get(0) == CommunicationControlItems.VISUAL_IDENTITY_INFO)){
                // Stored and received dates are parsed with the same pattern and the device
                // locale. A string that does not match raises ParseException, which becomes "Data
                // inválida!".
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:SS",
                        ctx.getResources().getConfiguration().locale);
                Date referenceDate;
                // Emptied before any check, so after a throw in this branch the list stays empty
                // until StateInitialize runs again.
                RemoveAllItems();


                // Every one of the nine dates must be present. An empty string throws, and a null
                // getter result raises NullPointerException, which the catch below turns into a
                // VisualIdentityException carrying its message.
                if((mvidResponseData.getLogoImage().length() == 0)
                        || (mvidResponseData.getBackgroundImage().length() == 0)
                        || (mvidResponseData.getPrimaryColor().length() == 0)
                        || (mvidResponseData.getSecondaryColor().length() == 0)
                        || (mvidResponseData.getApplicationName().length() == 0)
                        || (mvidResponseData.getCustomerName().length() == 0)
                        || (mvidResponseData.getChatbotAPPIconImage().length() == 0)
                        || (mvidResponseData.getChatbotAPPIconColor().length() == 0)
                        || (mvidResponseData.getChatbotAPPIconSize().length() == 0)
                ) {
                    throw new VisualIdentityException("Data não recebida!");
                }


                // before() is strict, so only a later server date requests the part and an equal
                // date does not. For example, stored 01/01/2020 10:00:00 against server 02/01/2020
                // 10:00:00 adds LOGO_SPLASH.
                referenceDate = sdf.parse(VisualIdentityItems.LOGO_IMAGE_DATE.getName());
                if (referenceDate.before(sdf.parse(mvidResponseData.getLogoImage()))){
                    InsertItem(CommunicationControlItems.VISUAL_IDENTITY_LOGO_SPLASH);
                }
                referenceDate = sdf.parse(VisualIdentityItems.BACKGROUND_IMAGE_DATE.getName());
                // The chatbot icon image comes with the background item, so a newer date on
                // either requests it.
                if (referenceDate.before(sdf.parse(mvidResponseData.getBackgroundImage()))
                || (sdf.parse(VisualIdentityItems.CHATBOT_ICON_IMAGE_DATE.getName()).before(sdf.parse(mvidResponseData.getChatbotAPPIconImage())))){
                    InsertItem(CommunicationControlItems.VISUAL_IDENTITY_BACKGROUND_HOME);
                }
                // A newer date on any of the six colors, names or icon settings adds a single
                // TEXTS request, and the content round then re-validates all of them.
                referenceDate = sdf.parse(VisualIdentityItems.PRIMARY_COLOR_DATE.getName());
                if (referenceDate.before(sdf.parse(mvidResponseData.getPrimaryColor()))
                || (sdf.parse(VisualIdentityItems.SECONDARY_COLOR_DATE.getName()).before(sdf.parse(mvidResponseData.getSecondaryColor())))
                || (sdf.parse(VisualIdentityItems.APPLICATION_CLIENT_NAME_DATE.getName()).before(sdf.parse(mvidResponseData.getApplicationName())))
                || (sdf.parse(VisualIdentityItems.CUSTOMER_NAME_DATE.getName()).before(sdf.parse(mvidResponseData.getCustomerName())))
                || (sdf.parse(VisualIdentityItems.CHATBOT_ICON_COLOR_DATE.getName()).before(sdf.parse(mvidResponseData.getChatbotAPPIconColor())))
                || (sdf.parse(VisualIdentityItems.CHATBOT_ICON_SIZE_DATE.getName()).before(sdf.parse(mvidResponseData.getChatbotAPPIconSize())))
                ){
                    InsertItem(CommunicationControlItems.VISUAL_IDENTITY_TEXTS);
                }

                // Dates are only held here. They reach the enum after the content round commits
                // without error, so a failed download is requested again on the next INFO round.
                SaveTemporaryDates(mvidResponseData);
                // true tells the caller that content is needed for the items now in the list, and
                // GetIntItens or GetStringItens describe them. false means nothing on the server
                // is newer.
                return communicationControlItems.size() > 0;

            } else{
                // Missing chatbot fields are filled with built-in defaults before validation, so
                // ProcessData reads non-null chatbot values on this path.
                if(mvidResponseData.getChatbotAPPIconImage() == null) {
                    mvidResponseData.setChatbotAPPIconImage(Constants.CHATBOT_ICON_IMAGE_BASE64);
                }
                if(mvidResponseData.getChatbotAPPIconColor() == null) {
                    mvidResponseData.setChatbotAPPIconColor(Constants.CHATBOT_ICON_COLOR);
                }
                if(mvidResponseData.getChatbotAPPIconSize() == null) {
                    mvidResponseData.setChatbotAPPIconSize(Constants.CHATBOT_ICON_SIZE);
                }
                ProcessData(mvidResponseData);
                // A content round never asks for another round. Problems reach the caller as
                // VisualIdentityException instead.
                return false;
            }
        } catch (IllegalArgumentException e) {
            throw new VisualIdentityException("Imagem inválida!");
        }catch (ParseException e) {
            throw new VisualIdentityException("Data inválida!");
        }catch (NullPointerException e) {
            throw new VisualIdentityException(e.getMessage());
        } catch (Exception e) {
            throw new VisualIdentityException(e.getMessage());
        }
    }

    /*
     * SaveImage = Salva a imagem
     * @param fileName - Nome do arquivo.
     * @param data - conteúdo.
     */
    private boolean SaveImage(String fileName, byte[] data){
        try {
            // MODE_PRIVATE replaces any existing file of the same name in the app's internal
            // storage. Any IOException from opening, writing or closing makes the method return
            // false.
            FileOutputStream outputStream = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(data);
            outputStream.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /*
     * CheckColorFormat = Checa a cor recebida.
     * @param color - cor para checagem
     */
    private boolean CheckColorFormat(String color){
        // The length check plus a seven-character pattern means find() succeeds only when the
        // whole string is '#' followed by six hex digits. "#1A2B3C" passes, "1A2B3C" fails on
        // length, and "#1A2B3G" fails the pattern. A null color throws NullPointerException.
        if(color.length() != 7){
            return false;
        }
         return Pattern.compile("#([A-Fa-f0-9]{6})").matcher(color).find();
    }


    /*
     * ProcessData = Processa os dados de identidade visual recebidos.
     * @param newData - ModelVisualIdentityResponseData para processar.
     */
    private void ProcessData(ModelVisualIdentityResponseData newData) throws VisualIdentityException {
        // Problems from every pending item are collected first, so one exception lists them all,
        // one per line.
        StringBuilder errores = new StringBuilder();

        for (CommunicationControlItems item : communicationControlItems){
            // Items are matched by value. INFO has value 0, matches none of the three content
            // branches, and ends in "Dados inválidos!".
            if(item.getValue() == CommunicationControlItems.VISUAL_IDENTITY_LOGO_SPLASH.getValue()){
                if(newData.getLogoImage().length() > 0) {
                    // BitmapFactory returns null for bytes it cannot decode as an image. The temp
                    // field is assigned either way, but an error stops ProcessData before anything
                    // is saved.
                    logoImageTemp = Base64.decode(newData.getLogoImage(), Base64.DEFAULT);
                    if(BitmapFactory.decodeByteArray(logoImageTemp, 0, logoImageTemp.length) == null){
                        errores.append("Imagem em formato incorreto!\r\n");
                    }
                }else {
                    errores.append("Imagem de logo não recebida!\r\n");
                }
            } else if(item.getValue() == CommunicationControlItems.VISUAL_IDENTITY_BACKGROUND_HOME.getValue()){
                if(newData.getBackgroundImage().length() > 0) {
                    backgroundHomeImageTemp = Base64.decode(newData.getBackgroundImage(), Base64.DEFAULT);
                    if(BitmapFactory.decodeByteArray(backgroundHomeImageTemp, 0, backgroundHomeImageTemp.length) == null){
                        errores.append("Imagem em formato incorreto!\r\n");
                    }
                }else {
                    errores.append("Imagem de fundo não recebida!\r\n");
                }

                if(newData.getChatbotAPPIconImage() == null){
                    chatbotAppIconImageTemp = Base64.decode(Constants.CHATBOT_ICON_IMAGE_BASE64, Base64.DEFAULT);
                    if(BitmapFactory.decodeByteArray(backgroundHomeImageTemp, 0, backgroundHomeImageTemp.length) == null){
                        errores.append("Imagem em formato incorreto!\r\n");
                    } else {
                        errores.append("Imagem de fundo não recebida!\r\n");
                    }
                }else{
                    // An empty icon string counts as not received. Only a non-empty one is decoded
                    // and checked as a bitmap.
                    if(newData.getChatbotAPPIconImage().length() > 0) {
                        chatbotAppIconImageTemp = Base64.decode(newData.getChatbotAPPIconImage(), Base64.DEFAULT);
                        if(BitmapFactory.decodeByteArray(chatbotAppIconImageTemp, 0, chatbotAppIconImageTemp.length) == null){
                            errores.append("Imagem em formato incorreto!\r\n");
                        }
                    }else {
                        errores.append("Imagem de fundo não recebida!\r\n");
                    }
                }
            } else if(item.getValue() == CommunicationControlItems.VISUAL_IDENTITY_TEXTS.getValue()){
                // All three colors must be valid. If any one fails, none of them is taken and a
                // single color error is recorded.
                if((CheckColorFormat(newData.getPrimaryColor()))
                        && CheckColorFormat(newData.getSecondaryColor())
                        && CheckColorFormat(newData.getChatbotAPPIconColor())
                ){
                    primaryColorTemp            = newData.getPrimaryColor();
                    secondaryColorTemp          = newData.getSecondaryColor();
                    chatbotAppIconColorTemp     = newData.getChatbotAPPIconColor();
                }else {
                    errores.append("Código de cor inválido!\r\n");
                }
                if(newData.getApplicationName().length() == 0){
                    errores.append("Nome da aplicação não recebido!\r\n");
                }else{
                    String applicationName;
                    // A name longer than APPLICATION_NAME_MAX_LENGTH keeps only that many leading
                    // characters, and a shorter name is kept whole.
                    if(newData.getApplicationName().length() > Constants.APPLICATION_NAME_MAX_LENGTH) {
                        applicationName = newData.getApplicationName().substring(0, Constants.APPLICATION_NAME_MAX_LENGTH);
                    } else {
                        applicationName = newData.getApplicationName();
                    }
                    applicationNameTemp = applicationName;
                }
                if(newData.getCustomerName().length() == 0){
                    errores.append("Nome do cliente não recebido!\r\n");
                }else{
                    customerNameTemp = newData.getCustomerName();
                }

                /*
                 * O icone pode ter tamanho = 0 é o tamanho padrão.
                 */
                if(newData.getChatbotAPPIconSize().length() > 0){
                    // The size string is taken without any format check. An empty one falls back
                    // to the built-in CHATBOT_ICON_SIZE.
                    chatbotAppIconSizeTemp = newData.getChatbotAPPIconSize();
                } else {
                    chatbotAppIconSizeTemp = Constants.CHATBOT_ICON_SIZE;
                }
            } else {
                errores.append("Dados inválidos!\r\n");
            }
        }

        // Any error means nothing is written to files or to the enum, and the dates do not
        // advance.
        if(errores.length() > 0) {
            throw new VisualIdentityException(errores.toString());
        } else {
            String errors = SaveDataToMemory();
            if(errors.length() > 0){
                throw new VisualIdentityException(errors);
            }
            else if (logoImageDateTemp != null) {
                // Dates advance only after all content was stored without error, and only when an
                // INFO round gave them: the default-asset state skips that round.
                SaveDatesToMemory();
            }
        }
    }


    /*
     * Classe de exceção.
     */
    public class VisualIdentityException extends Exception{
        /**
         * A non-static inner class, so each exception is tied to an enclosing VisualIdentity. The
         * constructor has package access, so only code in this package can create one.
         */
        VisualIdentityException(String msg) {
            super(msg);
        }
    }

    /*
     * ApplyImage = Aplica uma imagem no ImageView ou como fundo da View
     */
    public static boolean ApplyImage(View view, int element, Context ctx) {

        // element indexes values() and must select an item whose value is an internal file name,
        // such as 10 or 11. An index outside 0 to 19 throws ArrayIndexOutOfBoundsException, which
        // is not caught here.
        String file = VisualIdentityItems.values()[element].getName();
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = false;
        try {
            FileInputStream fin;

            fin =ctx.openFileInput(file);
            // The buffer is sized to the file and filled by a single read. An empty file leaves
            // read_in not positive, so the view gets the built-in drawable instead.
            byte[] data =new byte[(int)(fin.getChannel().size())];
            int read_in = fin.read(data);
            fin.close();
            // An ImageView gets the picture as its bitmap, and any other view gets it as its
            // background. The fallbacks are iconsplash and home_bg respectively. Below API 21 the
            // drawables come from Resources.getDrawable, because Context.getDrawable does not
            // exist there.
            if(view instanceof ImageView) {
                if (read_in > 0) {
                    ((ImageView) view).setImageBitmap(BitmapFactory.decodeByteArray(data, 0, read_in, ops));
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ((ImageView) view).setImageDrawable(ctx.getResources().getDrawable(R.drawable.iconsplash));
                } else { //API21+
                    ((ImageView) view).setImageDrawable(ctx.getDrawable(R.drawable.iconsplash));
                }
            }else {
                if (read_in > 0) {
                    view.setBackground(new BitmapDrawable(ctx.getResources(),BitmapFactory.decodeByteArray(data, 0, read_in, ops)));
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    view.setBackground(ctx.getResources().getDrawable(R.drawable.home_bg));
                } else { //API21+
                    view.setBackground(ctx.getDrawable(R.drawable.home_bg));
                }
            }
            // true is returned even when an empty file led to a fallback drawable. A missing file
            // applies the fallback and returns false, and any other IOException returns false with
            // the view unchanged.
            return true;
        } catch (FileNotFoundException e) {
            if(view instanceof ImageView) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ((ImageView) view).setImageDrawable(ctx.getResources().getDrawable(R.drawable.iconsplash));
                } else { //API21+
                    ((ImageView) view).setImageDrawable(ctx.getDrawable(R.drawable.iconsplash));
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    view.setBackground(ctx.getResources().getDrawable(R.drawable.home_bg));
                } else { //API21+
                    view.setBackground(ctx.getDrawable(R.drawable.home_bg));
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /*
     * ApplyText = Aplica o texto recebido.
     */
    public static void ApplyText(View view, int element) {
        ((TextView)view).setText(VisualIdentityItems.values()[element].getName());
    }

    /*
     * ApplyButton = Aplica um texto, cor de fundo e texto.
     */
    public static void ApplyButton(Button view, int back, int text, boolean state, boolean halfTransparent) {
        // Both values must be colors that Color.parseColor accepts, or it throws
        // IllegalArgumentException before the button is touched. In the disabled state the fixed
        // disabled colors are used and the back and text items are ignored.
        int bColor = Color.parseColor(VisualIdentityItems.values()[back].getName());
        int fColor = Color.parseColor(VisualIdentityItems.values()[text].getName());

        if (state){
            view.setTextColor(fColor);
            if(halfTransparent) {
                // Replacing '#' with "#80" adds alpha 0x80, about half opacity. "#1A2B3C" becomes
                // "#801A2B3C", which needs a six-digit value starting with '#'.
                view.setBackgroundColor(Color.parseColor("#80"+ VisualIdentityItems.values()[back].getName().substring(1)));
            } else {
                view.setBackgroundColor(bColor);
            }
        } else {
            view.setTextColor(Color.parseColor(Constants.DISABLED_BUTTON_TEXT_COLOR));
            view.setBackgroundColor(Color.parseColor(Constants.DISABLED_BUTTON_BACKGROUND));
        }
    }

    /*
     * ApplyColor = Aplica a cor no elemento recebido.
     */
    public static void ApplyColor(View view, int element, boolean... asBackground) {
        // The color is parsed before any type check, so an invalid value throws with the view
        // unchanged. Checks run in order, so the first matching type decides how the color is
        // applied.
        int color = Color.parseColor(VisualIdentityItems.values()[element].getName());
        if(view instanceof TextView) {
            // Passing any value for asBackground, even false, switches a TextView from text color
            // to background color. Button is a TextView and takes this path.
            if (asBackground.length == 0) {
                ((TextView) view).setTextColor(color);
            } else {
                view.setBackgroundColor(color);
            }
        } else if(view instanceof ImageView) {
            ((ImageView)view).setColorFilter(color);
        } else if(view instanceof androidx.appcompat.widget.Toolbar) {
            view.setBackgroundColor(color);
        } else if(view instanceof com.github.rahatarmanahmed.cpv.CircularProgressView) {
            ((com.github.rahatarmanahmed.cpv.CircularProgressView) view).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /*
     * ApplyFloatingActionButton = Aplica um FloatingActionButton
     */
    public static void ApplyFloatingActionButton(FloatingActionButton view, int color, int image, int size, boolean disabled, Context ctx) {
        // A missing or empty image file leaves the button unchanged, and the exception is only
        // printed. When the file has content, the image, the background tint and the normal size
        // are applied together.
        String file = VisualIdentityItems.values()[image].getName();
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // Parsed before the file is read, so an invalid color value throws even when no image file
        // exists.
        int cor = Color.parseColor(VisualIdentityItems.values()[color].getName());

        // With inDensity at 0 the decoder does no density scaling, so the bitmap keeps the pixel
        // size stored in the file.
        ops.inDensity = 0;
        ops.inJustDecodeBounds = false;

        try {
            FileInputStream fin;

            fin = ctx.openFileInput(file);
            byte[] data = new byte[(int) (fin.getChannel().size())];
            int read_in = fin.read(data);
            fin.close();
            if (read_in > 0) {
                view.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, read_in, ops));
                view.setBackgroundTintList(ColorStateList.valueOf(cor));
                view.setSize(FloatingActionButton.SIZE_NORMAL);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * ApplyRadioButton = Aplica a cor no botão de seleção.
     */
    public static void ApplyRadioButton(AppCompatRadioButton view, int color) {
        // setButtonTintList is only called on API 21 and above. On older devices the radio button
        // keeps its default color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            view.setButtonTintList(ColorStateList.valueOf(Color.parseColor(VisualIdentityItems.values()[color].getName())));
        }
    }

}
