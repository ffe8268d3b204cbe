/*
 * Shows a stored thumbnail image and lets the user take a confirmation photo, which
 * AuthConfirmationPresenterImpl sends for facial authentication. Tapping confirm asks for camera
 * permission if needed, opens the camera app, and on a good result hands the photo to the
 * presenter. The presenter then calls back through AuthConfirmationView to show progress, show
 * errors or go home. The enableButton flag blocks repeated taps until the flow ends or fails.
 * Errors flagged as countable raise a failure tally when dismissed; at three, a dialog offers one
 * button that stores the user, saves the photo and goes home, and another that only closes.
 */
package br.com.taltavo.ssmapp.UserRegistry.Authenticate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import br.com.taltavo.ssmapp.Banner.BannerActivity;
import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.SelectLanguage.SelectLanguageActivity;
import br.com.taltavo.ssmapp.UserRegistry.Alternative.ConfirmationAlter;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.Camera;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;
import br.com.taltavo.ssmapp.base.view.BaseActivity;
import br.com.taltavo.ssmapp.main.view.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AuthConfirmation extends BaseActivity implements AuthConfirmationView{

    /**
     * These listeners are built in onCreate and act on this instance's dialog and app.
     */
    private View.OnClickListener onClickOK;
    /**
     * Same object as this activity, kept for getString calls inside the anonymous listeners.
     */
    private Context baseContext;
    /**
     * Current alert; each showError or showErrorOptions call replaces it, and the listeners act
     * only while it is still showing.
     */
    private Dialog dialog;
    private AuthConfirmationPresenter presenter;
    private SSMApplicaton app;
    /**
     * False until AuthConfirmationPresenterImpl's constructor calls setEnableButton(true); while
     * false, clickConfirme returns at once.
     */
    private boolean enableButton;

    /**
     * Listeners for the two buttons of the options dialog shown after repeated failures: the first
     * stores the user and photo, the second only closes.
     */
    private View.OnClickListener onClickOK_2_bt1, onClickOK_2_bt2;

    @BindView(R.id.iv_selfie)
    ImageView mThumbnail;
    @BindView(R.id.greeting_picture)
    ImageView greetingPicture;
    @BindView(R.id.bt_photo_confirmation)
    Button buttonPhotoConfirmation;
    @BindView(R.id.toolbar_confirmation)
    Toolbar toolbarScreen;
    @BindView(R.id.tv_title_confirmation)
    TextView titleConfirmation;

    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    private final int MY_PERMISSION_REQUEST_CAMERA = 5;

    /**
     * Counts dismissed errors that were shown with canCreateCloudIdentity true; it is reset only
     * in onCreate.
     */
    private int countConfirmationFailed;
    /**
     * Copy of the flag from the last showError call, read when that dialog's OK button is pressed.
     */
    private boolean showErrorOptions;
    /**
     * Compared with >=, so the third counted failure and every counted failure after it opens the
     * options dialog.
     */
    private final int maxCountConfirmationFailed = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);

        baseContext = this;
        ButterKnife.bind(this);
        app = (SSMApplicaton)getApplication();

        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.ButtonEffect(v);

                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checking isShowing after the 200 ms delay makes a second tap on an
                        // already dismissed dialog do nothing.
                        if(dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                            // Re-arms the confirm button so the user can try again.
                            setEnableButton(true);

                            if(showErrorOptions) {
                                countConfirmationFailed++;

                                // Example: the first and second counted failures only close the
                                // dialog; the third makes the count 3, which meets the limit, so
                                // the options dialog replaces the dialog field.
                                if(countConfirmationFailed >= maxCountConfirmationFailed)
                                    showErrorOptions(baseContext.getString(R.string.camera_failed_opt),
                                            baseContext.getString(R.string.registry_self),
                                            baseContext.getString(R.string.follow_registry),
                                            baseContext.getString(R.string.close));
                            }
                        }
                    }
                }, 200);
            }
        };

        onClickOK_2_bt1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.ButtonEffect(v);

                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the user in the local database, then saves the photo, then goes
                        // home; a failure at either step shows a counted error, and because the
                        // tally is already at or past the limit, that error's OK brings this
                        // options dialog back.
                        if(dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                            setEnableButton(true);

                            //Identificação sempre com foto
                            UserData.LoginAlternativo = "0";

                            //Salvar a foto tirada
                            if (!app.getOperDatabase().InsertData())
                                showError(baseContext.getString(R.string.local_db_failed) + app.getOperDatabase().erroMsg, true);
                            else if(!Camera.SavePhoto(app))
                                showError(baseContext.getString(R.string.save_picture_failed), true);
                            else
                                navigateToHome();

                        }
                    }
                }, 200);

            }
        };

        onClickOK_2_bt2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.ButtonEffect(v);

                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closes with no other action; the tally keeps its value, so the next
                        // counted error reopens the options dialog.
                        if(dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                            setEnableButton(true);
                        }
                    }
                }, 200);

            }
        };

        // The presenter's constructor enables the confirm button, so taps do nothing until this
        // line has run.
        presenter = new AuthConfirmationPresenterImpl(this, app);

        //Definir tamanho máximo disponível
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Target thumbnail size in pixels from dimension resources, truncated from float to int.
        final int imageWidth = (int)getResources().getDimension(R.dimen.Thumbnail_width);
        final int imageHeight = (int)getResources().getDimension(R.dimen.Thumbnail_height);

        //Recuperar arquivo para exibição e validação
        FileInputStream fis = null;
        try {
            // Reads thumbApp.png from the app's private files; if it is missing, the exception is
            // logged and the layout's own image stays.
            fis = openFileInput("thumbApp.png");
            // The buffer is sized to the whole file and read with one call; a result of zero or
            // fewer bytes leaves the thumbnail unchanged.
            byte[] bytes = new byte[(int)fis.getChannel().size()];
            if(fis.read(bytes) > 0)
                mThumbnail.setImageBitmap(UI.CreateThumbnailFromByteArray(bytes, imageWidth, imageHeight));
            fis.close();

        } catch (FileNotFoundException fileNotFound) {
            fileNotFound.printStackTrace();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }

        // Brazil gets foto_registrada, the United Kingdom and the United States get the _en image,
        // and every other code, unknown ones included, gets the _es image.
        int countryCode = new ContextUpdate().GetCountryCode(baseContext);

        //Mensagem de confirmação baseada na linguagem selecionada
        if(countryCode == SelectLanguageActivity.BRASIL_COUNTRY_CODE)
            greetingPicture.setImageResource(R.drawable.foto_registrada);
        else if(countryCode == SelectLanguageActivity.REINO_UNIDO_COUNTRY_CODE || countryCode == SelectLanguageActivity.EUA_COUNTRY_CODE)
            greetingPicture.setImageResource(R.drawable.foto_registrada_en);
        else
            greetingPicture.setImageResource(R.drawable.foto_registrada_es);

        // Each new instance starts with no counted failures.
        countConfirmationFailed = 0;
        showErrorOptions = false;

        // The title view is passed as both the field-name and the field-content view, with no
        // refresh button.
        ApplyVisualIdentityActivity(toolbarScreen, titleConfirmation, titleConfirmation, null);
    }

    @Override
    public void ApplyVisualIdentityActivity(Toolbar toolbarScreen, TextView fieldNames, TextView contentFields, ImageView buttonRefresh, ImageView...buttons) {
        super.ApplyVisualIdentityActivity(toolbarScreen, fieldNames, contentFields, buttonRefresh, buttons);

        // After the base styling, colors the confirmation button with the primary and secondary
        // visual identity values.
        VisualIdentity.ApplyButton(buttonPhotoConfirmation,
                VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(),
                VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(),
                true, false);
    }

    /**
     * Click handler for the confirm button: disables itself, then after 200 ms either requests
     * camera permission or opens the camera under request code 1.
     */
    public void clickConfirme(final View view) {
        if(!enableButton)
            return;

        setEnableButton(false);
        UI.ButtonEffect(view);
        Handler handler = new Handler();
        final Activity activity = this;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without permission the flow continues in onRequestPermissionsResult, and the
                // button stays disabled until then.
                if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // When no app can take pictures, only the button is re-enabled and nothing is
                    // shown.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // CreateImageFile prepares the output file for the intent; if it fails,
                        // the error counts toward the failure tally.
                        if(presenter.CreateImageFile(activity, intent))
                            startActivityForResult(intent, 1);
                        else
                            showError(baseContext.getString(R.string.camera_failed) + presenter.getErrorCreateImageFile(), true);
                    } else {
                        setEnableButton(true);
                    }
                }
            }
        }, 200);

    }

    /**
     * Repeats clickConfirme's camera launch once permission is granted; a denial only re-enables
     * the button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSION_REQUEST_CAMERA) {
            if (grantResults.length > 0) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        if (presenter.CreateImageFile(this, intent))
                            startActivityForResult(intent, 1);
                        else
                            showError(baseContext.getString(R.string.camera_failed) + presenter.getErrorCreateImageFile(), true);
                    } else {
                        setEnableButton(true);
                    }

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    setEnableButton(true);

                }
            } else {
                // An interrupted request is handled like a denial.
                setEnableButton(true);
            }
        }
    }

    /**
     * Request code 1 with RESULT_OK starts the presenter's upload; a cancel or any other result
     * re-enables the button and deletes the prepared image file. Any exception is shown as a
     * counted error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
                presenter.SendPicture();
            }
            else {

                setEnableButton(true);
                presenter.DeleteImagePictureFile(); //Deleta a imagem da camera
            }

        }
        catch (Exception ex){
            showError("Exception: " + ex.getMessage(), true);
        }
    }

    @Override
    public void showProgress() {
        // The progress indicator is attached to the activity's root layout.
        super.showProgress(findViewById(R.id.activity_confirmation));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    /**
     * Opens the banner screen when Constants.HAS_BANNER is set, otherwise the main screen.
     * Clearing the task means Back does not return here, and this activity finishes.
     */
    @Override
    public void navigateToHome() {

        setEnableButton(true);

        Intent intent;

        if(Constants.HAS_BANNER) {
            intent = new Intent(this, BannerActivity.class);
        }
        else
            intent = new Intent(this, MainActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Stores the user locally and goes home; unlike the options dialog's first button, it does not
     * call Camera.SavePhoto. A database error is counted toward the tally and keeps the user here.
     */
    public void clickContinuar(View view) {

        //Identificação sempre com foto
        UserData.LoginAlternativo = "0";

        if (!app.getOperDatabase().InsertData()) {
            showError(baseContext.getString(R.string.local_db_failed) + app.getOperDatabase().erroMsg, true);
            return;
        }
        else
            navigateToHome();

    }

    /**
     * Opens ConfirmationAlter on top of this activity, which is not finished.
     */
    public void navigateToConfirmationAlter() {
        Intent intent = new Intent(this, ConfirmationAlter.class);
        startActivity(intent);
    }

    /**
     * canCreateCloudIdentity decides whether dismissing this dialog raises the failure tally. The
     * dialog is built even while the activity is finishing, but it is shown only when it is not.
     */
    @Override
    public void showError(String message, boolean canCreateCloudIdentity) {
        showErrorOptions = canCreateCloudIdentity;
        dialog = UI.CustomAlert(AuthConfirmation.this, R.drawable.erro_dialog, message, baseContext.getString(R.string.string_OK), onClickOK, true);
        if (!isFinishing())
            dialog.show();
    }

    /**
     * Replaces the dialog field with a UI.CustomAlert_2 dialog wired to onClickOK_2_bt1 and
     * onClickOK_2_bt2, and shows it only while the activity is not finishing.
     */
    private void showErrorOptions(String message, String message_bt1, String message_bt2, String message_bt3) {

        dialog = UI.CustomAlert_2(AuthConfirmation.this, R.drawable.erro_dialog, message,
                                        message_bt1, message_bt2, onClickOK_2_bt1,
                                        message_bt3, onClickOK_2_bt2);

        if (!isFinishing())
            dialog.show();
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        AnalyticsFunctions.SendCustomEvent(app, action, companyName, domain, userName, type, message);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with ContextUpdate().Update before attaching it, so resources
        // this activity loads come from the returned context.
        super.attachBaseContext(new ContextUpdate().Update(newBase));
    }

    @Override
    public void setEnableButton(boolean value) {
        enableButton = value;
    }

}
