/*
 * Photo-based login screen. The camera button asks for the CAMERA permission when needed, then
 * starts the capture intent with request code 1, and onActivityResult hands the picture to
 * AuthPresenter to decode and send. The AuthView methods here show progress and errors for the
 * presenter and open SystemsListActivity. The enableButton flag gates clickFoto and is cleared
 * when a capture starts; dialog buttons, cancelled captures and denied permissions set it again.
 * Errors flagged for options count toward a limit of three, after which a dialog offers the
 * alternative login screen.
 */
package br.com.taltavo.ssmapp.RDSAuth.Photo;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.RDSAuth.Alternative.AuthAlterActivity;
import br.com.taltavo.ssmapp.RDSSystems.SystemsListActivity;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.Camera;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AuthActivity extends BaseActivity implements AuthView {

    /**
     * Counts OK presses on flagged errors. It is reset only in onCreate and navigateToSystemsList,
     * so once it reaches 3 every further flagged error also opens the options dialog.
     */
    private int countAuthFailed;
    /**
     * Set by each showError call and read when that dialog's OK is pressed, so it always belongs
     * to the latest error dialog.
     */
    private boolean showErrorOptions;
    private final int maxCountAuthFailed = 3;
    /**
     * Holds the most recently built dialog. Each click handler acts only if it is still showing,
     * so a second tap within 200 ms finds it dismissed and does nothing.
     */
    private Dialog dialog;
    private Context baseContext;
    private AuthPresenter presenter;
    /**
     * Becomes true once a captured picture has been passed to SendPicture; it can also be read and
     * set through getPictureTaken and setPictureTaken.
     */
    private Boolean bPictureTaken = false;
    private Bitmap imgPicture;
    /**
     * Starts false, and clickFoto ignores taps until setEnableButton(true) is called.
     */
    private boolean enableButton;
    private SSMApplicaton appGA;
    /**
     * Built in onCreate; they act on this AuthActivity.
     */
    private View.OnClickListener onClickOK, onClickOK_2_bt1, onClickOK_2_bt2;
    /**
     * Request code for the permission prompt; the capture activity itself uses request code 1.
     */
    private final int MY_PERMISSION_REQUEST_CAMERA = 5;

    @BindView(R.id.toolbar_rds_authentication)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_rds_authentication)
    TextView titleRDSAuth;
    @BindView(R.id.ic_left_arrow)
    ImageView leftArrow;
    @BindView(R.id.iv_camera_t1)
    ImageView imageCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rds_authentication);
        baseContext = this;
        ButterKnife.bind(this);
        TextView tvTitle = mToolbar.findViewById(R.id.tv_title_rds_authentication);
        appGA = (SSMApplicaton) getApplication();
        onClickOK = new View.OnClickListener() {
            public void onClick(final View view) {
                UI.ButtonEffect(view);
                // After 200 ms this dismisses the dialog, re-enables the camera button and, for a
                // flagged error, adds one to the count. For example, the third flagged OK makes
                // countAuthFailed 3 and opens the three-button options dialog.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                            setEnableButton(true);
                            if (showErrorOptions) {
                                countAuthFailed++;
                                if (countAuthFailed >= maxCountAuthFailed)
                                    showErrorOptions(baseContext.getString(R.string.camera_failed_opt),
                                            baseContext.getString(R.string.registry_self),
                                            baseContext.getString(R.string.follow_registry),
                                            baseContext.getString(R.string.close));
                            }
                        }
                    }
                }, 200L);
            }
        };

        // First options button: closes the dialog and opens the alternative login screen.
        onClickOK_2_bt1 = new View.OnClickListener() {
            public void onClick(final View view) {
                UI.ButtonEffect(view);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                            setEnableButton(true);
                            navigateToLogin();
                        }
                    }
                }, 200L);
            }
        };

        // Third options button only closes the dialog and re-enables the camera button; the
        // failure count is left as it is.
        onClickOK_2_bt2 = new View.OnClickListener() {
            public void onClick(final View view) {
                UI.ButtonEffect(view);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                            setEnableButton(true);
                        }
                    }
                }, 200L);
            }
        };

        presenter = new AuthPresenterImpl(this, appGA);
        countAuthFailed = 0;
        showErrorOptions = false;
        ApplyVisualIdentityActivity(mToolbar, titleRDSAuth, null, leftArrow, imageCamera);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void ClickBack(View v) {
        onBackPressed();
    }

    public void clickFoto(final View view) {
        if (enableButton) {
            setEnableButton(false);
            UI.ButtonEffect(view);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Without the permission, capture resumes in onRequestPermissionsResult, and
                    // the button stays disabled until then.
                    if (ActivityCompat.checkSelfPermission(AuthActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(AuthActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
                    } else {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // When no app can handle the capture intent, no message is shown and the
                        // button is simply re-enabled.
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // If CreateImageFile returns false, the presenter's error text is
                            // appended to the camera-failure message. The error is flagged, so it
                            // counts toward the options dialog.
                            if(presenter.CreateImageFile(AuthActivity.this, takePictureIntent))
                                startActivityForResult(takePictureIntent, 1);
                            else
                            {
                                showError(baseContext.getString(R.string.camera_failed) +
                                        presenter.getErrorCreateImageFile(), true);
                            }
                        } else {
                            setEnableButton(true);
                        }
                    }
                }
            }, 200L);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CAMERA: {
                // An empty grantResults means the request was interrupted and is handled like a
                // denial, which makes the capture button work again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same capture steps as clickFoto, now that permission has been granted.
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        if(presenter.CreateImageFile(AuthActivity.this, takePictureIntent))
                            startActivityForResult(takePictureIntent, 1);
                        else
                        {
                            showError(baseContext.getString(R.string.camera_failed) +
                                    presenter.getErrorCreateImageFile(), true);
                        }
                    } else {
                        setEnableButton(true);
                    }
                } else {
                    setEnableButton(true);
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only request code 1 with RESULT_OK is processed. Any other result re-enables the
            // button and deletes the prepared image file.
            if (requestCode == 1 && resultCode == RESULT_OK) {
                imgPicture = presenter.SetImagePicture(this, data, null, false);
                presenter.SendPicture(imgPicture);
                bPictureTaken = true;
            } else {
                setEnableButton(true);
                Camera.DeleteImagePictureFile();
            }
        } catch (Exception e) {
            // Any exception while decoding or sending becomes a flagged camera-failure error that
            // counts toward the options dialog.
            showError(baseContext.getString(R.string.camera_failed) + e.getMessage(), true);
        }
    }

    public void navigateToLogin() {
        setEnableButton(true);
        startActivity(new Intent(this, AuthAlterActivity.class));
    }

    @Override
    public void showProgress() {
        super.showProgress(findViewById(R.id.activity_rdsautenticacao));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void navigateToSystemsList() {
        setEnableButton(true);
        // A successful login clears the failure count, so the options dialog again needs three new
        // flagged errors.
        countAuthFailed = 0;
        startActivity(new Intent(this, SystemsListActivity.class));
    }

    @Override
    public void showError(String message, boolean showErrorOptions) {
        this.showErrorOptions = showErrorOptions;
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, message, baseContext.getString(R.string.string_OK), onClickOK, true);
        // The dialog is built either way but shown only while the activity is not finishing,
        // because a dialog cannot attach to a window that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showErrorOptions(String message, String bt1, String bt2, String bt3) {
        dialog = UI.CustomAlert_2(this, R.drawable.erro_dialog, message, bt1, bt2, onClickOK_2_bt1, bt3, onClickOK_2_bt2);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        // Forwards the event with the application instance kept in appGA.
        AnalyticsFunctions.SendCustomEvent(appGA, action, companyName, domain, userName, type, message);
    }

    @Override
    public void setPictureTaken(boolean pictureTaken) {
        this.bPictureTaken = pictureTaken;
    }

    @Override
    public boolean getPictureTaken() {
        return this.bPictureTaken;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by ContextUpdate's result before super is called, so every
        // resource lookup in this activity goes through the returned context.
        newBase = new ContextUpdate().Update(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }
}
