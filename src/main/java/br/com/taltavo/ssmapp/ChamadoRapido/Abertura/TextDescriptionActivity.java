/*
 * Lets the user type a text description and pass it on to AudioPlayerActivity, together with the
 * user and channel models received from the caller. onCreate needs both parcelable extras set by
 * prepareIntent. With them, it installs a text watcher that enables the continue button only while
 * the field is non-empty, and it creates the presenter. Without them, it marks extrasDataFailed,
 * and onResume then shows an error dialog whose OK button also leaves the screen. The enableButton
 * flag blocks repeated navigation from the two click handlers until the next resume or
 * setEnableButton call.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoResponse;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;

public class TextDescriptionActivity extends BaseActivity implements TextDescriptionView {

    public static final String KEY_USER_DATA = "USER_DATA";
    public static final String KEY_CHANNEL_DATA = "CHANNEL_DATA";
    private Context baseContext;
    private Tracker tracker;
    private SSMApplicaton app;
    /**
     * Set when either extra is missing; onResume then shows the error, and the OK handler
     * navigates back.
     */
    private boolean extrasDataFailed = false;
    private View.OnClickListener onClickOK;
    private Dialog dialog;
    private TextDescriptionPresenterImpl presenter;
    /**
     * Guards the two navigation handlers against repeated taps: set true in onResume and by
     * setEnableButton, and cleared by each handler before it acts.
     */
    private boolean enableButton;
    /**
     * Tracks whether the description field has any text; setEnableSendNotification reads it to
     * color and enable the continue button.
     */
    private boolean viaTextDescriptionFilled = false;


    @BindView(R.id.et_via_place_description)
    EditText viaDescription;
    @BindView(R.id.bt_continue_text_description)
    Button viaDescriptionContinue;
    @BindView(R.id.ic_left_arrow)
    ImageView leftArrow;

    //MODELS parcelable
    private ModelAuthenticateResponse modelAuthenticateResponse;
    private ModelCanalAtendimentoResponse modelCanalAtendimentoResponse;

    /**
     * Both models go in as parcelable extras under KEY_USER_DATA and KEY_CHANNEL_DATA, the keys
     * that onCreate checks for.
     */
    public static Intent prepareIntent(Context context, ModelAuthenticateResponse modelAuthenticateResponse, ModelCanalAtendimentoResponse modelCanalAtendimentoResponse) {
        Intent intent = new Intent(context, TextDescriptionActivity.class);
        intent.putExtra(KEY_USER_DATA, modelAuthenticateResponse);
        intent.putExtra(KEY_CHANNEL_DATA, modelCanalAtendimentoResponse);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_description);
        baseContext = this;
        ButterKnife.bind(this);

        //get extras data else show error and back
        if (getIntent().hasExtra(KEY_USER_DATA) && getIntent().hasExtra(KEY_CHANNEL_DATA)) {
            // Reached only when both extras are present; if either is missing, none of the
            // watcher, tracker or presenter is set up.
            this.modelAuthenticateResponse = getIntent().getParcelableExtra(KEY_USER_DATA);//get extras data
            this.modelCanalAtendimentoResponse = getIntent().getParcelableExtra(KEY_CHANNEL_DATA);//get extras data
            app = (SSMApplicaton) getApplication();
            tracker = app.getDefaultTracker();

            // In this branch the OK handler only dismisses the dialog after 200 ms, keeping the
            // user on the screen.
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

                            }

                        }
                    }, 200);
                }
            };

            //Watch to text description
            viaDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty field shows italic text and disables continue, while any character
                    // switches to normal style and enables it; typing "a" and then deleting it
                    // turns the button on and back off.
                    if (s.length() == 0) {
                        viaDescription.setTypeface(null, Typeface.ITALIC);
                        viaDescription.setTextColor(Color.BLACK);
                        viaTextDescriptionFilled = false;
                        setEnableSendNotification();
                    } else {
                        viaDescription.setTypeface(null, Typeface.NORMAL);
                        viaDescription.setTextColor(Color.BLACK);
                        viaTextDescriptionFilled = true;
                        setEnableSendNotification();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            });

            //APLICA PRESENTER
            this.presenter = new TextDescriptionPresenterImpl(this, app);
        } else {
            // In the failure branch the OK handler also calls onBackPressed after dismissing, so
            // closing the error leaves the screen, but only if the dialog was still showing.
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
                                onBackPressed();
                            }

                        }
                    }, 200);
                }
            };
            extrasDataFailed = true;
        }

    }

    public void ClickBack(View v) {
        onBackPressed();
    }



    /**
     * Clearing enableButton before starting AudioPlayerActivity makes further taps ignored until
     * onResume sets it again; the current text is passed as typed, along with both models and
     * true.
     */
    public synchronized void clickTextDescriptionContinue(View v) {
        if (enableButton) {
            enableButton = false;
            startActivity(AudioPlayerActivity.prepareIntent(this, viaDescription.getText().toString(), modelAuthenticateResponse, modelCanalAtendimentoResponse, true));

        }
    }

    /**
     * Shares the enableButton guard with the continue handler, so once either one fires, the other
     * does nothing until the flag is set again.
     */
    public synchronized void clickToAudioDescription(View v) {
        if (enableButton) {
            enableButton = false;
            onBackPressed();

        }
    }

    /*override*/
    @Override
    public void onResume() {
        // Set again before super.onResume, so returning from AudioPlayerActivity allows another
        // tap.
        enableButton = true;
        if (extrasDataFailed) {
            // Shown on every resume while extrasDataFailed is set.
            showError(baseContext.getString(R.string.open_ticket_unexpected_error));
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void showProgress() {
        // Delegates to the BaseActivity progress method with a null argument; hideProgress does
        // the same.
        super.showProgress(null);
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void showError(String message) {
        // Stores the dialog in the field that onClickOK dismisses; it is only shown while the
        // activity is not finishing.
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, message, "OK", onClickOK, true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        // Forwards the event fields unchanged to AnalyticsFunctions together with app, which stays
        // null if the extras were missing.
        AnalyticsFunctions.SendCustomEvent(app, action, companyName, domain, userName, type, message);
    }

    @Override
    public void setEnableSendNotification() {
        // Reads viaTextDescriptionFilled, not enableButton: this method decides the button's color
        // and whether it is clickable, while enableButton only gates the handlers.
        if (viaTextDescriptionFilled) {
            viaDescriptionContinue.setBackgroundResource(R.color.yellowSonda);
            viaDescriptionContinue.setEnabled(true);
        } else {
            viaDescriptionContinue.setBackgroundResource(R.color.buttonGuestSonda);
            viaDescriptionContinue.setEnabled(false);
        }

    }

    @Override
    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }
}
