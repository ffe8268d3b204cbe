/*
 * Lets the user capture a photo with the device camera and hand it to the presenter, or go on
 * without one, and implements RegisterView so RegisterPresenterImpl can drive progress, errors,
 * navigation and the enableButton gate. Tapping continue checks the camera permission, has the
 * presenter prepare an output file, and launches the camera with request code 1. onActivityResult
 * then either calls presenter.SendPicture or re-enables the button and deletes the file. Errors
 * share one dialog slot whose OK handler counts the failures the presenter flags, and from the
 * third one on it offers a dialog to continue without a photo or close.
 */
package br.com.taltavo.ssmapp.UserRegistry.Photo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import br.com.taltavo.ssmapp.Banner.BannerActivity;
import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.UserRegistry.Alternative.ConfirmationAlter;
import br.com.taltavo.ssmapp.UserRegistry.Authenticate.AuthConfirmation;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;
import br.com.taltavo.ssmapp.base.view.BaseActivity;
import br.com.taltavo.ssmapp.main.view.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class Register extends BaseActivity implements RegisterView {

    private Context baseContext;
    private SSMApplicaton app;
    private RegisterPresenter presenter;

    /**
     * OK handler for every showError dialog; it is built once in onCreate and reused.
     */
    private View.OnClickListener onClickOK;
    /**
     * Handler for the options dialog's second button: closes the dialog and registers without a
     * photo.
     */
    private View.OnClickListener onClickOK_2_bt1;
    /**
     * Handler for the options dialog's third button: only closes the dialog and re-enables
     * continue.
     */
    private View.OnClickListener onClickOK_2_bt2;

    /**
     * Request code checked in onRequestPermissionsResult; results with any other code are ignored
     * there.
     */
    private final int MY_PERMISSION_REQUEST_CAMERA = 5;
    /**
     * Defaults to false, so clickContinue ignores taps until something calls
     * setEnableButton(true).
     */
    private boolean enableButton;

    /**
     * Holds only the latest dialog; each showError or showErrorOptions call replaces it, so the
     * handlers' isShowing checks refer to whichever dialog is current.
     */
    private Dialog dialog;
    /**
     * Copied from the latest showError call and read by onClickOK to decide whether this OK counts
     * as a failure.
     */
    private boolean showErrorOptions;
    /**
     * Never reset in this class, so once it reaches the limit every later flagged failure opens
     * the options dialog as well.
     */
    private int countConfirmationFailed;
    private final int maxCountConfirmationFailed = 3;

    @BindView(R.id.toolbar_information)
    Toolbar toolbarScreen;
    @BindView(R.id.tv_title_information)
    TextView titleInformation;
    @BindView(R.id.bt_foto)         Button buttonFoto;
    @BindView(R.id.bt_pular)        Button buttonPular;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Must follow setContentView, because the bindings look up views in the inflated layout.
        ButterKnife.bind(this);

        baseContext = this;
        app         = (SSMApplicaton)getApplication();

        onClickOK = new View.OnClickListener() {@Override public void onClick(View v) {
            UI.ButtonEffect(v);

            // Runs 200 ms after the press effect. Acting only while the dialog is still showing
            // means a second quick tap finds it dismissed and neither closes it again nor counts
            // the failure twice.
            v.postDelayed(new Runnable() { @Override public void run() {
                    if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog.cancel();

                        setEnableButton(true);

                        if(showErrorOptions) {
                            countConfirmationFailed++;
                            // With a limit of 3, the first and second flagged OKs only close the
                            // dialog; the third and fourth each open the options dialog.
                            if(countConfirmationFailed >= maxCountConfirmationFailed)
                                showErrorOptions(
                                        baseContext.getString(R.string.camera_failed_opt),
                                        baseContext.getString(R.string.registry_self),
                                        baseContext.getString(R.string.follow_registry),
                                        baseContext.getString(R.string.close)
                                );
                        }
                    }
                }
            }, 200);
        }};

        onClickOK_2_bt1 = new View.OnClickListener() {@Override public void onClick(View v) {
            UI.ButtonEffect(v);

            v.postDelayed(new Runnable() { @Override public void run() {
                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog.cancel();

                    setEnableButton(true);

                    // Registration goes on without a photo only after the dialog has closed.
                    presenter.SendRegisterWithoutPhoto();
                }
                }
            }, 200);
        }};

        onClickOK_2_bt2 = new View.OnClickListener() {@Override public void onClick(View v) {
            UI.ButtonEffect(v);

            v.postDelayed(new Runnable() { @Override public void run() {
                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog.cancel();

                    setEnableButton(true);
                }
                }
            }, 200);
        }};

        // Created after the listeners and before any click can arrive; clickContinue and the
        // result callbacks rely on it being non-null.
        presenter = new RegisterPresenterImpl(this, app);

        ApplyVisualIdentityActivity(toolbarScreen, titleInformation, titleInformation, null);
    }

    @Override
    public void ApplyVisualIdentityActivity(Toolbar toolbarScreen, TextView line1, TextView line2, ImageView iconTitle, ImageView... iconProblems) {
        super.ApplyVisualIdentityActivity(toolbarScreen, line1, line2, iconTitle, iconProblems);

       VisualIdentity.ApplyButton(
                buttonFoto,
                VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(),
                VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(),
                true,
                false
        );

        VisualIdentity.ApplyButton(
                buttonPular,
                VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(),
                VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(),
                true,
                true
        );
    }

    /**
     * Opens the options dialog directly, without touching the failure count.
     */
    public void sendRegisterWithouPhoto(View view) {
        showErrorOptions(
                baseContext.getString(R.string.camera_failed_opt),
                baseContext.getString(R.string.registry_self),
                baseContext.getString(R.string.follow_registry),
                baseContext.getString(R.string.close)
        );
    }

    /**
     * Skips the photo straight away, with no dialog and no enableButton check.
     */
    public void clickPular(View view){
        presenter.SendRegisterWithoutPhoto();
    }

    /**
     * Clears enableButton at once, so repeated taps are ignored until something re-enables it: a
     * denied permission, a cancelled capture, an error dialog's OK or a navigation.
     */
    public void clickContinue(View view){
        if(enableButton) {
            setEnableButton(false);
            UI.ButtonEffect(view);

            // The no-argument Handler posts to this thread's Looper, which is the UI thread for a
            // click handler.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Without the permission, the capture waits for onRequestPermissionsResult;
                    // with it, the camera starts right away.
                    if (ActivityCompat.checkSelfPermission(Register.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(
                                Register.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSION_REQUEST_CAMERA);
                    else {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // A null result means no installed app handles image capture, and nothing
                        // is launched.
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // CreateImageFile attaches the output URI to the intent and must
                            // succeed before launch. On failure the message goes out unflagged, so
                            // its OK re-enables the button without counting a failure.
                            if(presenter.CreateImageFile(Register.this, takePictureIntent))
                                startActivityForResult(takePictureIntent, 1);
                            else showError(baseContext.getString(R.string.camera_failed) + presenter.getErrorCreateImageFile(), false);
                        }
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ){
        // Repeats the capture path from clickContinue once the permission is granted. An empty
        // grantResults array, which Android delivers when the request is interrupted, is ignored.
        if(requestCode == MY_PERMISSION_REQUEST_CAMERA) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        if(presenter.CreateImageFile(Register.this, takePictureIntent))
                            startActivityForResult(takePictureIntent, 1);
                        else showError(baseContext.getString(R.string.camera_failed) + presenter.getErrorCreateImageFile(), false);
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                    setEnableButton(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // RESULT_OK for request 1 means the camera has written the file to the EXTRA_OUTPUT
            // URI. A cancel or any other code re-enables continue and deletes the unused capture
            // file.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK)
                presenter.SendPicture();
            else {
                setEnableButton(true);
                presenter.DeleteImagePictureFile();
            }
        } catch (Exception e) {
            // Any exception thrown by the presenter here is shown unflagged in the error dialog.
            showError("Exception: " + e.getMessage(), false);
        }
    }

    @Override
    public void showProgress() {
        super.showProgress(findViewById(R.id.activity_information));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void navigateToConfirmation() {
        // Re-enables continue, so the button works again if the user comes back to this screen.
        setEnableButton(true);
        startActivity(new Intent(this, AuthConfirmation.class));
    }

    @Override
    public void navigateToConfirmationAlter() {
        setEnableButton(true);
        startActivity(new Intent(this, ConfirmationAlter.class));
    }

    @Override
    public void navigateToHome() {
        setEnableButton(true);
        Intent i;
        // Constants.HAS_BANNER picks the screen that starts the new task.
        if(Constants.HAS_BANNER)    i = new Intent(this, BannerActivity.class);
        else                        i = new Intent(this, MainActivity.class);
        // Limpar a Pilha
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK takes effect only together with NEW_TASK, which empties the back stack before
        // the target starts.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // Also ends this activity itself.
        finish();
    }

    @Override
    public void setEnableButton(boolean enable) {
        enableButton = enable;
    }

    @Override
    public void showError(String message, boolean showErrorOptions) {
        // Stored for onClickOK, which reads it when the OK is pressed; a later showError call
        // overwrites it.
        this.showErrorOptions = showErrorOptions;

        dialog = UI.CustomAlert(
                this,
                R.drawable.erro_dialog,
                message,
                baseContext.getString(R.string.string_OK),
                onClickOK,
                true
        );

        // Showing a dialog on a finishing activity can fail on the window token, so show() is
        // skipped then.
        if (!isFinishing())
            dialog.show();
    }

    public void showErrorOptions(String title, String button, String button2, String button3) {
        // The second and third buttons get the two option handlers; the dialog replaces any
        // current one in the shared field.
        dialog = UI.CustomAlert_2(
                this, R.drawable.erro_dialog, title,
                button,
                button2, onClickOK_2_bt1,
                button3, onClickOK_2_bt2
        );

        if (!isFinishing())
            dialog.show();
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        // Forwards to AnalyticsFunctions together with the application, which supplies the
        // Firebase instance.
        AnalyticsFunctions.SendCustomEvent(app, action, companyName, domain, userName, type, message);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity, including the getString calls above, goes
        // through the context returned by ContextUpdate().Update.
        super.attachBaseContext(new ContextUpdate().Update(newBase));
    }
}
