/*
 * Base activity that gives subclasses shared helpers. It can show and hide a loading view, hide
 * the keyboard, and apply color and text styling. logoff deletes the local database and returns to
 * the login screen. checkDeviceSecurity warns when the device has no secure lock screen and offers
 * to open the system security settings. The warning dialog field is shared by
 * showErrorCheckDeviceSecurity and the listeners that checkDeviceSecurity creates, so the
 * listeners must be assigned before the dialog is built. The listeners in turn act only while that
 * dialog is showing.
 */
package br.com.taltavo.ssmapp.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.LoginAD.LoginADActivity;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;

public class BaseActivity extends AppCompatActivity {
/**
 * This holds the one security warning dialog. It stays assigned after it is dismissed.
 */
private Dialog dialog = null;

//region CheckDeviceSecurity
	private void showErrorCheckDeviceSecurity(String errorMessage, boolean isMandatory) {
		// Does nothing while a warning is already visible, so repeated checks do not stack
		// dialogs.
		if (dialog != null && dialog.isShowing())
			return;
		// A mandatory warning has a single OK button that leads to settings. An optional one
		// offers no and yes.
		if (isMandatory)
			dialog = UI.CustomAlert(this, R.drawable.erro_dialog, errorMessage, getString(R.string.string_OK), onClickCheckDeviceSecurityYesOK, false);
		else
			dialog = UI.CustomAlert_2(this, R.drawable.erro_dialog, errorMessage, null, getString(R.string.string_no), onClickCheckDeviceSecurityNo, getString(R.string.string_yes), onClickCheckDeviceSecurityYesOK);

		// The dialog is still assigned even when it is not shown because the activity is
		// finishing.
		if (!isFinishing())
			dialog.show();
	}

	/**
	 * Each checkDeviceSecurity call replaces them for this activity. They capture that call's
	 * request code.
	 */
	private	View.OnClickListener
			onClickCheckDeviceSecurityYesOK,
			onClickCheckDeviceSecurityNo;
//endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the base context, not the activity itself.
     */
    public Context getContext() {
        return getBaseContext();
    }

    //region ---------- Progress Bar DEFAULT ---------------
    public void showProgress(View loadingBar, boolean... useDefaultColors) {
        // Hides the keyboard before the loading view is shown.
        hideKeyboard();
        UI.WaitProcessingOn(this, loadingBar, null, null, true, useDefaultColors);
    }

    public void hideProgress(View loadingBar) {
        UI.WaitProcessingOff(this, loadingBar, null, null);
    }
    //endregion

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus is null when no view has focus. The resulting exception is caught
            // and printed, and the keyboard state is left unchanged.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void logoff() {
    // Apaga o Banco de dados
        ((SSMApplicaton) getApplication()).getOperDatabase().DeleteDB();

    // Vai para a tela de login
        Intent intent = new Intent(this, LoginADActivity.class);
        // With CLEAR_TOP, if the login activity is already in the task, the activities above it
        // are removed. finish then closes this one as well.
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //region Security Check
    public void checkDeviceSecurity(Activity activity, int requestCode, boolean isMandatory) {
        // Defaults to secure, so if no KeyguardManager is available the null-pointer exception is
        // ignored and no warning appears.
        boolean deviceIsSecure = true;

        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        try {
            deviceIsSecure = km.isKeyguardSecure();
        } catch (NullPointerException ignored) {}

        if (!deviceIsSecure) {

            // Each call creates fresh listeners that capture this call's activity and requestCode.
            // The settings result therefore returns to that activity's onActivityResult with that
            // code.
            onClickCheckDeviceSecurityYesOK = new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    UI.ButtonEffect(view);
                    // Runs 200 ms after the tap. The isShowing check makes a second tap inside
                    // that window do nothing once the dialog is gone.
                    view.postDelayed(new Runnable() {
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                activity.startActivityForResult(intent, requestCode);
                            }
                        }
                    }, 200);
                }
            };
            // A mandatory check sets no "no" listener, because its dialog has only the OK button.
            if (!isMandatory) {
                onClickCheckDeviceSecurityNo = new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        UI.ButtonEffect(view);
                        view.postDelayed(new Runnable() {
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                    dialog.cancel();
                                }
                            }
                        }, 200);
                    }
                };
            }

            // The warning is shown only when the lock screen is not secure.
            showErrorCheckDeviceSecurity(getString(R.string.device_is_not_secure), isMandatory);
        }
    }
    //endregion

    public void ApplyVisualIdentityActivity(Toolbar toolbar, TextView txtComercial, TextView txtClient, ImageView imgLogoComercial, ImageView... imgLogoClient) {

        // Each null view is skipped, so callers can pass only the views they have.
        if (toolbar != null)
            VisualIdentity.ApplyColor(toolbar, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue());

        if (txtComercial != null)
            VisualIdentity.ApplyColor(txtComercial, VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue());

        if (txtClient != null)
            VisualIdentity.ApplyText(txtClient, VisualIdentity.VisualIdentityItems.APPLICATION_CLIENT_NAME.getValue());

        if (imgLogoComercial != null)
            VisualIdentity.ApplyColor(imgLogoComercial, VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue());

        // imgLogoClient is optional. When no image is given the array is empty and this step is
        // skipped. Only the first image is styled.
        if (imgLogoClient.length > 0)
            VisualIdentity.ApplyColor(imgLogoClient[0], VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue());

    }
}
