/*
 * Screen where the user, whose login is prefilled from UserData.UserLogin and locked, types a
 * password and submits it to AuthAlterPresenterImpl. SendAuthRDSAlter passes the pair on only
 * while enableButton is true. The presenter then drives the screen through the AuthAlterView
 * callbacks: progress, error dialogs, hiding the keyboard, analytics and moving on to
 * SystemsListActivity. Sending is enabled again when an error dialog is closed with its OK button,
 * and before navigating on.
 */
package br.com.taltavo.ssmapp.RDSAuth.Alternative;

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

import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.RDSSystems.SystemsListActivity;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;
import br.com.taltavo.ssmapp.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AuthAlterActivity extends BaseActivity implements AuthAlterView {

    @BindView(R.id.et_matricula_alter)
    EditText mLoginAD;

    @BindView(R.id.et_senha_alter)
    EditText mPasswordAD;

    @BindView(R.id.toolbar_rds_auth_alter)
    Toolbar mToolbar;

    @BindView(R.id.tv_title_rds_auth_alter)
    TextView titleRDSAuthAlter;

    @BindView(R.id.ic_left_arrow)
    ImageView leftArrow;

    @BindView(R.id.bt_confirmar_alter)
    Button buttonConfirmarAlter;

    @BindView(R.id.iv_confirmar_alter)
    ImageView imageConfirmarAlter;

    private AuthAlterPresenter presenter;
    private SSMApplicaton appGA;
    private Context baseContext;
    /**
     * Built in onCreate; it refers to this instance's dialog.
     */
    private View.OnClickListener onClickOK;
    private Dialog dialog;
    /**
     * Starts false, so taps on confirm are ignored until setEnableButton(true) is called.
     */
    private boolean enableButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_alter);
        baseContext = this;

        ButterKnife.bind(this);

        TextView mTitleToolbar = mToolbar.findViewById(R.id.tv_title_rds_auth_alter);

        appGA = (SSMApplicaton) getApplication();

        // Built once and shared by every error dialog; it reads the dialog field when it runs, so
        // it closes whichever dialog showError stored last.
        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(View viewAlert) {
                UI.ButtonEffect(viewAlert);
                // The 200 ms delay lets the button effect finish; the isShowing check skips the
                // work if the dialog is already gone.
                viewAlert.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                            // This is where sending is enabled again after an error dialog.
                            setEnableButton(true);
                        }
                    }
                }, 200);
            }

        };

        presenter = new AuthAlterPresenterImpl(this, appGA);

        mLoginAD.setText(UserData.UserLogin);
        // The login cannot be edited here; the password is the only user input.
        mLoginAD.setEnabled(false);

        ApplyVisualIdentityActivity(mToolbar, titleRDSAuthAlter, null, leftArrow, imageConfirmarAlter);
    }

    @Override
    public void ApplyVisualIdentityActivity(Toolbar toolbar, TextView titlePage,
                                            TextView titlePageSub, ImageView img, ImageView... imageViews) {
        super.ApplyVisualIdentityActivity(toolbar, titlePage, titlePageSub, img, imageViews);

        // Besides the base styling, the confirm button gets the primary and secondary colours from
        // VisualIdentity.
        VisualIdentity.ApplyButton(buttonConfirmarAlter, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue()
                , VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, false);
    }

    public void clickAlterBack(View v) {
        onBackPressed();
    }

    public void SendAuthRDSAlter(View view) {
        // Taps while enableButton is false are dropped without any feedback.
        if(enableButton)
            presenter.validateLoginAD(mLoginAD.getText().toString(), mPasswordAD.getText().toString(), view);
    }

    @Override
    public void showProgress() {
        super.showProgress(findViewById(R.id.activity_auth_alter));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void navigateToSystemsList() {
        // Enabled again before leaving, so the button works when the user returns to this screen.
        setEnableButton(true);
        startActivity(new Intent(AuthAlterActivity.this, SystemsListActivity.class));
    }

    @Override
    public void showError(String msg) {
        dialog = UI.CustomAlert(AuthAlterActivity.this, R.drawable.erro_dialog, msg,
                baseContext.getString(R.string.string_OK), onClickOK, true);
        // Skips showing when the activity is finishing, because a dialog window cannot be attached
        // to an activity that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.
                INPUT_METHOD_SERVICE);

        try {
            // getCurrentFocus() is null when no view has focus; the NullPointerException that
            // follows is caught and printed, and the keyboard stays as it is.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        AnalyticsFunctions.SendCustomEvent(appGA, action, companyName, domain, userName, type, message);
    }

    @Override
    protected void attachBaseContext(Context base) {

        // The base context is wrapped by ContextUpdate before the activity uses it, so resources
        // such as the strings in showError are read through the wrapped context.
        super.attachBaseContext(new ContextUpdate().Update(base));
    }

    @Override
    public void setEnableButton(boolean value) {
        enableButton = value;
    }
}
