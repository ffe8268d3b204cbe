/*
 * Screen where the user confirms the alternative login by entering a password. The login is taken
 * from UserData and cannot be edited. SendLoginADAlter hands both values to the presenter, which
 * calls back into the ConfirmationAlterView methods here to show progress, show errors, send
 * analytics and navigate home. The enableButton flag blocks repeat submissions: the presenter
 * clears it on submit, and it is set again when an error dialog's OK is pressed or when navigating
 * home.
 */
package br.com.taltavo.ssmapp.UserRegistry.Alternative;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.Banner.BannerActivity;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;
import br.com.taltavo.ssmapp.base.view.BaseActivity;
import br.com.taltavo.ssmapp.main.view.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ConfirmationAlter extends BaseActivity implements ConfirmationAlterView {

    /**
     * Gate read by SendLoginADAlter; the presenter sets it true on construction and false while a
     * submission is pending.
     */
    private boolean enableButton;
    private ConfirmationAlterPresenter presenter;
    private SSMApplicaton app;
    private Dialog dialog;
    /**
     * Shared OK handler for every error dialog shown by showError.
     */
    private View.OnClickListener onClickOK;
    private Context baseContext;

    @BindView(R.id.et_matricula_alter)
    EditText mLoginAD;

    @BindView(R.id.et_senha_alter)
    EditText mPasswordAD;

    @BindView(R.id.tv_title_confirmation_alter)
    TextView titleConfirmationAlter;

    @BindView(R.id.toolbar_confirmation_alter)
    Toolbar toolbarScreen;

    @BindView(R.id.bt_confirmar_alter)
    Button buttonConfirmarAlter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_alter);
        baseContext = this;
        ButterKnife.bind(this);
        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.ButtonEffect(v);
                // The dialog closes 200 ms after the press effect starts, and submission is
                // re-enabled only if a dialog was actually showing.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                ConfirmationAlter.this.setEnableButton(true);
                            }
                        }
                    }
                }, 200);
            }
        };

        app = (SSMApplicaton) getApplication();
        // Created after the listener and bindings exist; its constructor already enables the
        // button through setEnableButton.
        presenter = new ConfirmationAlterPresenterImpl(this, app);

        // The login comes from shared UserData and is locked, so only the password is typed here.
        mLoginAD.setText(UserData.UserLogin);
        mLoginAD.setEnabled(false);

        // The same TextView serves as toolbar title and screen title, and no logo view is passed.
        ApplyVisualIdentityActivity(toolbarScreen, titleConfirmationAlter, titleConfirmationAlter, null);
    }

    @Override
    public void ApplyVisualIdentityActivity(Toolbar toolbar, TextView titleToolbarTV, TextView titleTV, ImageView logoImgView, ImageView... toolbarButton) {
        super.ApplyVisualIdentityActivity(toolbar, titleToolbarTV, titleTV, logoImgView, toolbarButton);
        // Styles the confirm button with the primary and secondary colours on top of the base
        // toolbar styling.
        VisualIdentity.ApplyButton(buttonConfirmarAlter, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, false);

    }

    /**
     * Receives the clicked view so the presenter can apply the press effect to it. It is ignored
     * while enableButton is false, for example between a submit and dismissing its error dialog.
     */
    public void SendLoginADAlter(View v) {
        if(enableButton) {
            presenter.validateLoginAD(mLoginAD.getText().toString(), mPasswordAD.getText().toString(), v);
        }
    }

    @Override
    public void showProgress() {
        super.showProgress(findViewById(R.id.activity_confirmation_alter));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void navigateToHome() {
        this.setEnableButton(true);
        Intent mainActivity;
        // Customer code "27" opens BannerActivity; any other code opens MainActivity.
        if(UserData.CustomerCode.equals("27")){
            mainActivity = new Intent(ConfirmationAlter.this, BannerActivity.class);
        } else {
            mainActivity = new Intent(ConfirmationAlter.this, MainActivity.class);
        }
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return to this
        // screen.
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainActivity);
        this.finish();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus() returns null when no view has focus; the resulting
            // NullPointerException is caught and only logged.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String error) {
        // Each error replaces the dialog field, which onClickOK later dismisses.
        dialog = UI.CustomAlert(ConfirmationAlter.this, R.drawable.erro_dialog, error, baseContext.getString(R.string.string_OK), onClickOK, true);
        // While the activity is finishing the dialog is built but not shown, so the button is not
        // re-enabled by it.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        AnalyticsFunctions.SendCustomEvent(app, action, companyName, domain, userName, type, message);
    }

    @Override
    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with ContextUpdate before the activity uses it, so resources
        // resolve through the updated context.
        super.attachBaseContext(new ContextUpdate().Update(newBase));
    }
}
