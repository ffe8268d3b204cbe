/*
 * Collects a guest's name, surname, company, email and phone, tracks which fields are filled
 * through a GuestPresenter, and submits them as one guest request. onCreate binds the views,
 * builds the dialog handlers and text watchers, then creates the presenter with a 7-slot
 * filled-field table, marking the location and radio slots filled at once because no widget here
 * edits them. The presenter calls back through the GuestView methods to show progress, error or
 * success dialogs, toggle the send button and navigate home. The enableButton flag is shared by
 * SendSenhaGuest and the dialog OK handlers, so a second send cannot start until a dialog is
 * dismissed or the flag is set again.
 */
package br.com.taltavo.ssmapp.Chamados.SenhaGuest;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;
import br.com.taltavo.ssmapp.base.view.BaseActivity;
import br.com.taltavo.ssmapp.main.view.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class GuestActivity extends BaseActivity implements GuestView {

    /**
     * These listeners are built in onCreate and refer to this instance of the activity.
     */
    private View.OnClickListener onClickOK;
    /**
     * Handler for the success dialog; after closing it, it also leaves this screen through
     * navigateToHome.
     */
    private View.OnClickListener onClickOKSuccess;
    private SSMApplicaton appGA;
    private GuestPresenter presenter;
    private Context baseContext;
    /**
     * Holds only the most recent dialog; showError and showSuccess overwrite it, and both OK
     * handlers act only while it is showing.
     */
    private Dialog dialog;
    /**
     * Field that should regain focus after an error dialog closes; null when the error concerns no
     * single field.
     */
    private View vSetFocus;
    /**
     * Slots in the presenter's filled-field table; NumScreenFields must stay one more than the
     * highest index, which is 6.
     */
    private final int indexGuestNome = 0;
    private final int indexGuestSobrenome = 1;
    private final int indexGuestEmpresa = 2;
    private final int indexGuestEmail = 3;
    private final int indexGuestCelular = 4;
    private final int indexGuestLocalidade = 5;
    private final int indexRadioButton = 6;
    private final int NumScreenFields = 7;
    /**
     * mTime and mLocalidade are never changed in this class and are sent unchanged with every
     * request.
     */
    private String mTime = "24";
    private String mLocalidade = "Lapa";
    /**
     * Length of the phone text after the last formatting pass; afterTextChanged compares the new
     * length against it to tell typing (longer) from deleting (same or shorter).
     */
    private int numCelularChars = 0;
    /**
     * Starts false, so SendSenhaGuest ignores taps until setEnableButton(true) is called.
     */
    private boolean enableButton;

    @BindView(R.id.bt_guest_send) Button bSendGuest;
    @BindView(R.id.ll_nome_guest) LinearLayout mLLNome;
    @BindView(R.id.ll_contato_guest) LinearLayout mLLContato;
    @BindView(R.id.et_guest_nome) EditText mGuestNome;
    @BindView(R.id.et_guest_sobrenome) EditText mGuestSobrenome;
    @BindView(R.id.et_guest_empresa_visitante) EditText mGuestEmpresa;
    @BindView(R.id.et_guest_email_visitante) EditText mGuestEmail;
    @BindView(R.id.et_guest_celular_visitante) EditText mGuestCelular;
    @BindView(R.id.toolbar_senha_guest) Toolbar toolbarScreen;
    @BindView(R.id.tv_title_senha_guest) TextView titleGuest;
    @BindView(R.id.ic_left_arrow) ImageView leftArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senha_guest);

        baseContext = this;

        // Must run before any bound field is used below, since it assigns every @BindView field.
        ButterKnife.bind(this);


        appGA = (SSMApplicaton) getApplication();

        onClickOK = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                UI.ButtonEffect(v);

                // Closes the dialog 200 ms after the tap, once UI.ButtonEffect has been applied to
                // the button.
                v.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Puts focus back on the field showError picked (email or phone), if any.
                        if (vSetFocus != null)
                            vSetFocus.requestFocus();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();

                            // Re-arms SendSenhaGuest so the user can correct the input and send
                            // again.
                            setEnableButton(true);
                        }
                    }
                }, 200);
            }
        };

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

        mGuestNome.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher keeps its own presenter slot in step with whether the field is
                // empty, and shows an empty field in italic and a filled one in normal style.
                if (s.length() == 0) {
                    presenter.setFieldFilled(indexGuestNome, false);
                    mGuestNome.setTypeface(null, Typeface.ITALIC);
                } else {
                    presenter.setFieldFilled(indexGuestNome, true);
                    mGuestNome.setTypeface(null, Typeface.NORMAL);
                    // A non-empty name also marks the radio slot filled again.
                    presenter.setFieldFilled(indexRadioButton, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mGuestSobrenome.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    presenter.setFieldFilled(indexGuestSobrenome, false);
                    mGuestSobrenome.setTypeface(null, Typeface.ITALIC);
                } else {
                    presenter.setFieldFilled(indexGuestSobrenome, true);
                    mGuestSobrenome.setTypeface(null, Typeface.NORMAL);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mGuestEmpresa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    presenter.setFieldFilled(indexGuestEmpresa, false);
                    mGuestEmpresa.setTypeface(null, Typeface.ITALIC);
                } else {
                    presenter.setFieldFilled(indexGuestEmpresa, true);
                    mGuestEmpresa.setTypeface(null, Typeface.NORMAL);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mGuestEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 0) {
                    presenter.setFieldFilled(indexGuestEmail, false);
                    mGuestEmail.setTypeface(null, Typeface.ITALIC);
                } else {
                    presenter.setFieldFilled(indexGuestEmail, true);
                    mGuestEmail.setTypeface(null, Typeface.NORMAL);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Formats the phone number as "(NN) NNNN-NNNN" / "(NN) NNNNN-NNNN" while typing
        mGuestCelular.addTextChangedListener(new TextWatcher() {
            // State kept across calls: lastChar is the final character before the latest edit,
            // removeTypedChar marks a non-digit waiting to be removed, and formatterCounter counts
            // characters this watcher inserted itself.
            char lastChar;
            private boolean removeTypedChar = false;
            private int formatterCounter = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    lastChar = s.charAt(s.length() - 1);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 0) {
                    presenter.setFieldFilled(indexGuestCelular, false);
                    mGuestCelular.setTypeface(null, Typeface.ITALIC);
                } else {
                    presenter.setFieldFilled(indexGuestCelular, true);
                    mGuestCelular.setTypeface(null, Typeface.NORMAL);
                }
            };

            @Override
            public void afterTextChanged(Editable s) {

                int l = s.length();

                if (l > numCelularChars) {
                    if (removeTypedChar) {
                        removeTypedChar = false;
                        s.delete(s.length() - 2, s.length() - 1);
                        return;
                    }

                    // Edits made inside afterTextChanged call this watcher again; formatterCounter
                    // makes that nested call skip the digit check, because its last character is a
                    // mask character such as "(", " " or "-".
                    if (formatterCounter == 0) {
                        char c = s.charAt(s.length() - 1);
                        // A non-digit is not removed now; it stays until the next keystroke, when
                        // the branch above deletes the character just before the new one, and
                        // numCelularChars is left unchanged by the early return.
                        if (c < '0' || c > '9') {
                            removeTypedChar = true;
                            return;
                        } else {
                            removeTypedChar = false;
                        }
                    } else {
                        formatterCounter--;
                    }

                    // Example: typing 1 gives "(1"; a second 1 gives "(11) "; four more digits
                    // give "(11) 1234-"; four more give "(11) 1234-5678", length 14.
                    if (l == 1) {

                        formatterCounter = 1;
                        s.insert(0, "(");
                    } else if (l == 3) {

                        formatterCounter = 1;
                        s.append(") ");
                    } else if (l == 9) {

                        formatterCounter = 1;
                        s.append("-");
                    } else if (l == 15) {

                        // With a fifth digit after the hyphen, "(11) 1234-56789" (length 15) has
                        // the character at index 10 moved before the hyphen, giving "(11)
                        // 12345-6789". numCelularChars is set first so the nested call sees no
                        // growth and adds nothing.
                        String nums = s.charAt(10) + "-";
                        numCelularChars = l;
                        s.replace(9,11,nums,0,nums.length());
                    }
                } else { //DELETE
                    // The text ended with a hyphen before the deletion; unless the new text still
                    // ends with one, the digit before it is removed too (or position 9 is
                    // overwritten with a hyphen at length 10), so "(11) 1234-" backspaced becomes
                    // "(11) 123".
                    if (lastChar == '-' && l > 1) {
                        if (!removeTypedChar) {
                            if (s.charAt(l-1) != '-') {
                                if (l == 10)
                                    s.replace(9, 10, "-", 0, 1);
                                else
                                    s.delete(l - 1, l);
                            } else {
                                removeTypedChar = false;
                            }
                        } else {
                            removeTypedChar = false;
                        }
                    } else if (l == 1) {
                        // Deleting down to a lone "(" empties the field.
                        s.clear();
                    } else if (lastChar == ' ') {
                        // Deleting the space after the area code also removes ")" and the
                        // preceding digit, so "(11) " becomes "(1".
                        s.delete(l-2, l);
                    }

                    if (removeTypedChar)
                        removeTypedChar = false;
                }

                // Updated after every pass, including nested ones, so the next edit is compared to
                // the current length.
                numCelularChars = s.length();
            }
        });

        // Letting the containers take focus in touch mode lets them pull focus from an edit text,
        // which fires the focus listeners below.
        mLLNome.setFocusableInTouchMode(true);
        mLLContato.setFocusableInTouchMode(true);

        mGuestNome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Hides the keyboard only when focus has moved to one of the two containers,
                    // not when it moves between edit texts.
                    checkHideKeyboard();
                }
            }
        });
        mGuestSobrenome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkHideKeyboard();
                }
            }
        });
        mGuestEmpresa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkHideKeyboard();
                }
            }
        });
        mGuestEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkHideKeyboard();
                }
            }
        });
        mGuestCelular.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkHideKeyboard();
                }
            }
        });

        presenter = new GuestPresenterImpl(this, appGA);

        // Must precede any setFieldFilled call; 7 matches the highest slot index 6.
        presenter.initFieldsFilled(NumScreenFields);

        presenter.setFieldFilled(indexRadioButton, true);
        presenter.setFieldFilled(indexGuestLocalidade, true);

        ApplyVisualIdentityActivity(toolbarScreen, titleGuest, null, leftArrow);
    }

    private void checkHideKeyboard() {
        if (mLLNome.hasFocus() || mLLContato.hasFocus()) {
            hideKeyboard();
        }
    }

    /**
     * Gives focus to the tapped view; when it is one of the containers, the edit text losing focus
     * leads to checkHideKeyboard.
     */
    public void clickLL(View v) {
        v.requestFocus();
    }

    @Override
    protected void attachBaseContext(Context c) {
        super.attachBaseContext(new ContextUpdate().Update(c));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void ClickBack(View v) {
        onBackPressed();
    }

    public synchronized void SendSenhaGuest(View v) {
        // Sends only when the flag is set and the presenter accepts the phone and email values;
        // otherwise the tap does nothing.
        if (enableButton) {
            if (presenter.checkFilledFields(mGuestCelular.getText().toString(), mGuestEmail.getText().toString())) {
                // Cleared before the request so further taps are ignored until an OK handler,
                // navigateToHome or the presenter sets it again.
                setEnableButton(false);
                presenter.sendGuestRequest(mGuestNome.getText().toString(), mGuestSobrenome.getText().toString(), mGuestEmpresa.getText().toString(), mGuestEmail.getText().toString(), mGuestCelular.getText().toString(), mLocalidade, mTime);
            }
        }
    }

    @Override
    public void showProgress() {
        super.showProgress(findViewById(R.id.activity_login_ad));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void navigateToHome() {
        // Resets the flag so a reused instance of this screen would accept sends again.
        setEnableButton(true);
        Intent intent = new Intent(this, MainActivity.class);
        // Brings an existing MainActivity in the task to the front and removes the activities
        // above it, instead of stacking a new one; this screen then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showError(String errorTitle, String message, int typeError) {
        vSetFocus = null;

        // typeError -1 focuses nothing, 0 focuses the email field, and any other value focuses the
        // phone field.
        switch (typeError) {
            case -1:
                break;
            case 0:
                vSetFocus = mGuestEmail;
                break;
            default:
                vSetFocus = mGuestCelular;
        }

        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, errorTitle,  baseContext.getString(R.string.string_OK), onClickOK, true, message);

        // The dialog is not shown on a finishing activity, but it is still stored in the field.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void showSuccess(String successTitle, String message) {
        dialog = UI.CustomAlert(this, R.drawable.check_ok, successTitle, message, onClickOKSuccess, false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showKeyboard(final View v) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.toggleSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        }, 200);
    }

    @Override
    public void hideKeyboard() {
        // Waits 200 ms so focus can settle first; getCurrentFocus may return null, and the
        // resulting NullPointerException is caught and only printed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        AnalyticsFunctions.SendCustomEvent(appGA, action, companyName, domain, userName, type, message);
    }

    /**
     * Changes only the send guard; the button's look and enabled state are handled by
     * setEnableSendNotification.
     */
    @Override
    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }

    @Override
    public void setEnableSendNotification(boolean enable) {
        bSendGuest.setEnabled(enable);
        // Restyles the button with the primary and secondary identity colours to match its new
        // enabled state.
        VisualIdentity.ApplyButton(bSendGuest,
                VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(),
                VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(),
                enable, false);
    }
}
