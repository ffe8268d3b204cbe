/*
 * Screen that shows the user's name and stored profile picture and lets the user take a new photo
 * for registration. A tap on the photo button checks camera permission and launches a capture app.
 * A completed capture makes the presenter send the picture, and the presenter reports back through
 * the EditProfileView methods, which show progress and error or success dialogs. showError and
 * showSuccess set registerSuccess, which the shared OK listener and onBackPressed read to decide
 * whether to reload the thumbnail and which result code to return. Taps are ignored until
 * enableButton is set, and an intent missing its extras only leads to an error dialog and exit.
 */
package br.com.taltavo.ssmapp.EditProfile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.Camera;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;
import br.com.taltavo.ssmapp.base.view.BaseActivity;
import br.com.taltavo.ssmapp.main.view.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EditProfileActivity extends BaseActivity implements EditProfileView {

    @BindView(R.id.edit_profile_user_name)
    TextView userName;

    @BindView(R.id.edit_profile_thumbnail)
    ImageView thumbnail;

    @BindView(R.id.toolbar_edit_profile)
    Toolbar toolbarScreen;

    @BindView(R.id.tv_title_edit_profile)
    TextView titleEditProfile;

    @BindView(R.id.ic_left_arrow)
    ImageView leftArrow;

    @BindView(R.id.bt_foto)
    Button buttonFoto;

    private EditProfilePresenter presenter;

    /**
     * Request code that onRequestPermissionsResult matches to resume the camera flow once access
     * is granted.
     */
    private final int MY_PERMISSION_REQUEST_CAMERA = 5;

    /**
     * Request code that onActivityResult matches before handing a captured photo to the presenter.
     */
    private final int REQUEST_IMAGE_CAPTURE = 1;

    public static final String KEY_USER_NAME = "USER_NAME";

    /**
     * Holds the alternative-login flag; a value other than "0" makes the first thumbnail load show
     * the placeholder drawable instead of the stored file.
     */
    public static final String KEY_ALTERNATIVE_LOGIN = "ALTERNATIVE_LOGIN";

    /**
     * Set by showSuccess and cleared by showError; decides the result code on back press and
     * whether closing a dialog reloads the thumbnail.
     */
    private boolean registerSuccess = false;

    /**
     * Gate read by both click handlers; only the presenter's constructor and a closed dialog set
     * it true, so it stays false on the missing-extras path until that dialog is closed.
     */
    private boolean enableButton;

    /**
     * Listener shared by every dialog this screen opens. It is built in onCreate and acts on this
     * instance.
     */
    private View.OnClickListener onClickOK;

    /**
     * Most recent dialog from showError or showSuccess; the OK listener dismisses only this one.
     */
    private Dialog dialog;

    private Context baseContext;

    /**
     * True when the starting intent lacked an extra; onResume then shows the error dialog whose OK
     * leaves the screen.
     */
    private boolean extrasDataFailed = false;

    private SSMApplicaton app;

    private Tracker tracker;

    /**
     * Both extras must be present, otherwise onCreate shows only an error and leaves.
     */
    public static Intent prepareIntent(Context context, String nameUser, String LoginAlt) {
        Intent i = new Intent(context, EditProfileActivity.class);

        i.putExtra(KEY_USER_NAME, nameUser);

        i.putExtra(KEY_ALTERNATIVE_LOGIN, LoginAlt);

        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);

        baseContext = this;

        // Without both extras the screen skips the presenter, analytics and thumbnail setup;
        // returning early leaves presenter and app null, so the OK listener built here only closes
        // the dialog and leaves with RESULT_CANCELED.
        if (!this.getIntent().hasExtra(KEY_USER_NAME) || !this.getIntent().hasExtra(KEY_ALTERNATIVE_LOGIN)) {
            onClickOK = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UI.ButtonEffect(v);
                    // The dialog is closed 200 ms after the tap and only if still showing, so
                    // repeat taps in that window find it closed and do nothing more.
                    v.postDelayed(new Runnable() {
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                setEnableButton(true);
                                navigateToHome(Activity.RESULT_CANCELED);
                            }
                        }
                    }, 200);
                }
            };
            extrasDataFailed = true;
            return;
        }

        app = (SSMApplicaton) getApplication();
        tracker = app.getDefaultTracker();

        userName.setText(this.getIntent().getStringExtra(KEY_USER_NAME));

        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.ButtonEffect(v);
                v.postDelayed(new Runnable() {
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();

                            setEnableButton(true);

                            // After a successful upload the thumbnail is reread from the stored
                            // file, ignoring the alternative-login extra.
                            if(registerSuccess) {
                                fillThumbnail(false);
                            }
                        }
                    }
                }, 200);
            }
        };

        // The presenter's constructor opens the enableButton gate, so taps before this line are
        // ignored.
        presenter = new EditProfilePresenterImpl(this, app);

        // The first load honours the alternative-login extra.
        fillThumbnail(true);

        // The same title view is passed as both toolbar text and screen title.
        ApplyVisualIdentityActivity(toolbarScreen, titleEditProfile, titleEditProfile, leftArrow);
    }

    @Override
    public void ApplyVisualIdentityActivity(Toolbar toolbar, TextView tv_toolbar, TextView tv_title_activity, ImageView iv_left_arrow, ImageView... vi_IVs) {
        // Base styling runs first, then the photo button gets the primary and secondary colours.
        super.ApplyVisualIdentityActivity(toolbar, tv_toolbar, tv_title_activity, iv_left_arrow, vi_IVs);

        VisualIdentity.ApplyButton(buttonFoto,
                VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(),
                VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(),
                true, false);


    }

    //region image functions
    private void fillThumbnail(boolean useLoginAlternativo) {
        // Loads the profile picture into the thumbnail, scaled to the thumbnail width and height
        // dimension resources.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int thumbnailWidth = (int)getResources().getDimension(R.dimen.thumbnail_edit_profile_width);
        int thumbnailHeight = (int)getResources().getDimension(R.dimen.thumbnail_edit_profile_height);

        int returnValue = 0;
        byte[] buffer = null;

        try {
            // With useLoginAlternativo true and the extra not "0", for example "1", the
            // placeholder drawable is shown and returnValue stays 0, so no file is read and the
            // bitmap step below is skipped.
            if(useLoginAlternativo && !getIntent().getStringExtra(KEY_ALTERNATIVE_LOGIN).equals("0")) {
                thumbnail.setImageResource(R.drawable.perfil_thumbnail);
            }
            else {
                // Otherwise the whole stored file is read into a buffer sized to the file's
                // channel size.
                FileInputStream inputStream = openFileInput("thumbApp.png");
                buffer = new byte[(int)inputStream.getChannel().size()];
                returnValue = inputStream.read(buffer);
                inputStream.close();
            }
            // Only a read that returned bytes replaces the image; an empty file, or a missing one
            // caught below, leaves the current image.
            if(returnValue > 0)
                thumbnail.setImageBitmap(UI.CreateThumbnailFromByteArray(buffer, thumbnailWidth, thumbnailHeight));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //endregion

    public synchronized void clickEditProfileVoltar(View view) {
        // Ignored while the enableButton gate is closed.
        if (this.enableButton)
            this.onBackPressed();
    }

    /**
     * Without camera permission this only asks for it, and onRequestPermissionsResult repeats the
     * capture steps below once access is granted.
     */
    public synchronized void clickEditProfileTakePicture(View v) {
        if (this.enableButton) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no app can handle the capture intent nothing happens; otherwise an output
                // file is prepared first, and a failure there is shown with Camera.errorMsg
                // appended.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    if (Camera.CreateImageFile(this, takePictureIntent)) {
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    } else {
                        this.showError(baseContext.getString(R.string.camera_failed) + Camera.errorMsg);
                    }
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with ContextUpdate before the activity is attached, so
        // resources read later come from the returned context.
        super.attachBaseContext((new ContextUpdate()).Update(newBase));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (MY_PERMISSION_REQUEST_CAMERA == requestCode) {
            // An empty result array counts as denied, and nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    if (Camera.CreateImageFile(this, takePictureIntent)) {
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    } else {
                        this.showError(baseContext.getString(R.string.camera_failed) + Camera.errorMsg);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so each return to this screen on the missing-extras path shows the
        // error dialog again.
        if(extrasDataFailed)
            showError(baseContext.getString(R.string.open_ticket_unexpected_error));
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A registered photo leaves with RESULT_OK; otherwise the screen leaves with
        // RESULT_CANCELED and the default back handling also runs.
        if (registerSuccess) navigateToHome(Activity.RESULT_OK);
        else {
            navigateToHome(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    //region EditProfileView
    @Override
    public void showProgress() {
        super.showProgress(findViewById(R.id.activity_information));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void navigateToHome(int result) {
        // Reopens the gate, deletes the captured picture file through the presenter, and hands a
        // MainActivity intent with clear-task flags back as result data before finishing; the
        // intent is not started here.
        this.setEnableButton(true);
        // no presenter exists when the activity was opened without the required extras
        if (presenter != null)
            presenter.DeleteImagePictureFile();

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.setResult(result, intent);
        finish();
    }

    @Override
    public void showError(String msg) {
        // An error clears the success flag, so a later back press yields RESULT_CANCELED and the
        // OK tap does not reload the thumbnail.
        registerSuccess = false;
        dialog = UI.CustomAlert(EditProfileActivity.this, R.drawable.erro_dialog, msg, "OK", onClickOK, true);

        // No dialog is shown once the activity is finishing, since its window may already be gone.
        if (!isFinishing())
            dialog.show();
    }

    @Override
    public void showSuccess(String msg) {
        // Success is recorded before the dialog, so its OK tap reloads the thumbnail from the
        // stored file.
        registerSuccess = true;
        dialog = UI.CustomAlert(EditProfileActivity.this, R.drawable.check_ok, msg, "OK", onClickOK, false);

        if (!isFinishing())
            dialog.show();
    }

    @Override
    public void sendFCA(final String action, final String companyName, final String domain, final String userName, int type, final String message) {
        AnalyticsFunctions.SendCustomEvent(app, action, companyName, domain, userName, type, message);
    }

    @Override
    public void setEnableButton(boolean enable) {
        // Only stores the flag; the two click handlers read it.
        enableButton = enable;
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns a result other than RESULT_OK and is ignored; only a
        // completed one triggers the upload.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            presenter.SendPicture();
        }
    }
}
