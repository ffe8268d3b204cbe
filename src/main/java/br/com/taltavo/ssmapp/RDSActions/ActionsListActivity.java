/*
 * Shows the list of user actions for the system passed in the launch intent and passes taps to an
 * ActionsListPresenter. The presenter calls back through the ActionsListView methods here to
 * reveal the password fields, the execute button, progress and result dialogs. ContextUpdate
 * localizes the activity's context before creation. A boolean flag gates the execute button:
 * SendActionClick forwards the two password entries only while the flag is set, and the dialog
 * buttons and navigateToHome set it again. Closing the success dialog returns to MainActivity and
 * finishes this screen.
 */
package br.com.taltavo.ssmapp.RDSActions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.Constants;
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

public class ActionsListActivity extends BaseActivity implements ActionsListView {
    
    
    /**
     * Same object as this; string resources are read through it, so they come in the language
     * applied in attachBaseContext.
     */
    private Context baseContext  ;
    private ActionsListPresenter presenter;
    /**
     * Built in onCreate. Each listener acts on the dialog field of the instance that created it.
     */
    private View.OnClickListener onClickOK;
    private View.OnClickListener onClickOKSuccess;
    private Dialog dialog;
    private SSMApplicaton appGA ;
    /**
     * System name from the launch intent extra "systemSelected". It stays empty when no extras
     * were sent and becomes null if the bundle lacks that key.
     */
    private String systemSelected = "";
    /**
     * Starts false, so SendActionClick does nothing until setEnableButton(true) is called.
     */
    private boolean enableButton;

    /**
     * ActionsListActivity_ViewBinding fills these fields when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.bt_envia_action_rds) Button mButtonExecuteAction;
    @BindView(R.id.et_nova_senha) EditText mEditNovaSenha;
    @BindView(R.id.et_nova__nova_senha) EditText mEditNovaNovaSenha;
    @BindView(R.id.tv_nova_senha) TextView mNovaSenha;
    @BindView(R.id.tv_info_nova_senha) TextView mInfoNovaSenha;
    @BindView(R.id.toolbar_rds_actions) Toolbar mToolbar;
    @BindView(R.id.tv_title_rds_actions) TextView titleRDSActions;
    @BindView(R.id.ic_left_arrow) ImageView leftArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rdslista_acoes);
        baseContext = this;
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        TextView toolbarTitle = mToolbar.findViewById(R.id.tv_title_rds_actions);

        appGA = (SSMApplicaton) getApplication();

        // Waits 200 ms so the button effect can show before the dialog closes, then re-enables the
        // execute button. Nothing happens if the dialog was already dismissed.
        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.ButtonEffect(v);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                            setEnableButton(true);
                        }
                    }
                }, 200);
            }
        };

        // Same as onClickOK, but closing the success dialog also leaves for the home screen.
        onClickOKSuccess = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.ButtonEffect(v);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                            setEnableButton(true);
                            navigateToHome();
                        }
                    }
                }, 200);
            }
        };

        // List row positions match the indexes of UserData.UserActionsValue, and the presenter
        // receives that position.
        String[] items = UserData.UserActionsValue;
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        ListView listView = findViewById(R.id.lv_list_actions);
        listView.setAdapter(itemsAdapter);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            systemSelected = extras.getString("systemSelected");

            if (systemSelected != null) {
                systemSelected.equals(Constants.RDS_SYSTEM_SAP);
            }
        }

        mEditNovaSenha.setHint(baseContext.getString(R.string.rds_new_password));
        mEditNovaNovaSenha.setHint(baseContext.getString(R.string.rds_confirm_new_password));
        mInfoNovaSenha.setText(baseContext.getString(R.string.rds_password_tip));

        // presenter is assigned a few lines below. That is enough, because the listener only fires
        // on a later tap, after onCreate returns.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                presenter.PrepareSelectedAction(position, systemSelected);
            }
        });

        presenter = new ActionsListPresenterImpl(this, appGA);
        // Runs after binding, since it needs the toolbar, title, arrow and execute button views.
        ApplyVisualIdentityActivity(mToolbar, titleRDSActions, null, leftArrow);
    }

    @Override
    public void ApplyVisualIdentityActivity(Toolbar toolbar, TextView titleText, TextView subTitleText, ImageView leftArrow, ImageView... logo) {
        super.ApplyVisualIdentityActivity(toolbar, titleText, subTitleText, leftArrow, logo);
        VisualIdentity.ApplyButton(mButtonExecuteAction,
                VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(),
                VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue()
                ,true, false);

    }

    public void clickBack(View v) {
        onBackPressed();
    }

    /**
     * Forwards both password texts and the tapped view; the call is dropped while enableButton is
     * false.
     */
    public void SendActionClick(View v) {
        if(enableButton){
            this.presenter.ExecuteAction(mEditNovaSenha.getText().toString(), mEditNovaNovaSenha.getText().toString(), v);
        }
    }

    @Override
    public void executeAction() {

    }


    @Override
    public void showProgress() {
        // Passes the root layout to the progress display; hideProgress passes null.
        super.showProgress(findViewById(R.id.activity_rdslista_acoes));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }


    @Override
    public void showError(String errorMessage) {
        // Replaces the dialog field, so onClickOK dismisses this newest dialog. Showing is skipped
        // while the activity is finishing, to avoid showing a window on a closing activity.
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, errorMessage, baseContext.getString(R.string.string_OK), onClickOK, true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void showNewPasswordFields(String message) {
        mNovaSenha.setText(message);
        mNovaSenha.setVisibility(View.VISIBLE);
        // Reveals the nao_mostra_nova_senha_rds container, which hideNewPasswordFields and
        // showSuccess hide again.
        findViewById(R.id.nao_mostra_nova_senha_rds).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNewPasswordFields() {
        // INVISIBLE keeps the container's space in the layout, unlike GONE.
        findViewById(R.id.nao_mostra_nova_senha_rds).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showOrientationActionMessage(String message, boolean show) {
        if (!show) {
            mNovaSenha.setVisibility(View.INVISIBLE);
        } else {
            mNovaSenha.setText(message);
            mNovaSenha.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showExecuteButton(String action) {
        // The label comes from the continue_txt resource whatever action is passed.
        String string = baseContext.getString(R.string.continue_txt);
        mButtonExecuteAction.setText(string);
        mButtonExecuteAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccess(String title, String buttonLabel) {
        // Uses onClickOKSuccess, so the dialog's button leads home. The form is hidden only when
        // the dialog was actually shown.
        dialog = UI.CustomAlert(this, R.drawable.check_ok, title , buttonLabel, onClickOKSuccess, false);
        if (!isFinishing()) {
            dialog.show();
            findViewById(R.id.nao_mostra_nova_senha_rds).setVisibility(View.INVISIBLE);
            mButtonExecuteAction.setVisibility(View.INVISIBLE);
            mNovaSenha.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        AnalyticsFunctions.SendCustomEvent(appGA, action, companyName, domain, userName, type, message);
    }

    @Override
    public void navigateToHome() {
        setEnableButton(true);
        Intent newActivity = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and removes the
        // activities above it instead of stacking a new copy. finish then closes this screen.
        newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(newActivity);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextUpdate().Update(newBase));
    }

    @Override
    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }
}
