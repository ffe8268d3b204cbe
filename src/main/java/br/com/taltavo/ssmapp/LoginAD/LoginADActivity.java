/*
 * Runs the domain-login screen. It takes company name, login and password, shows a help text or
 * toggles password visibility on icon taps, and hands the values to LoginADPresenter when the
 * enter action fires. It shows the app version and a country flag, and can type a placeholder
 * login into the login field one character per timer tick. The presenter drives the screen back
 * through the LoginADView methods (progress, errors, toasts, analytics, navigation, and enabling
 * the buttons). Going to the language picker passes the typed values and the animation state in
 * the intent and finishes this screen once it stops.
 */
package br.com.taltavo.ssmapp.LoginAD;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.SelectLanguage.SelectLanguageActivity;
import br.com.taltavo.ssmapp.UserRegistry.Photo.Register;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.CustomLinkMovementMethod;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import java.util.Timer;
import java.util.TimerTask;

public class LoginADActivity extends BaseActivity implements LoginADView {

    /**
     * Intent extra keys read in onCreate; the three fields and the animation flag are restored
     * only when an intent carries all four.
     */
    public static final String KEY_COMPANY_NAME = "COMPANY_NAME";
    public static final String KEY_LOGIN = "LOGIN";
    public static final String KEY_PASS = "PASS";
    public static final String KEY_ANIMATION = "ANIMATION";

    /**
     * Non-null only while the placeholder animation runs; startAnimation and stopAnimation use it
     * to ignore a repeated start or stop.
     */
    private Timer animationTimer;
    /**
     * isCountrySelecting is set just before the language picker is launched, and onStop reads and
     * clears it.
     */
    private boolean animationStarted, inAnimationWhenSelectLanguage, isCountrySelecting;
    //Diálogos
    private View.OnClickListener onClickOK;
    private SSMApplicaton appGA;

    /**
     * Holds this activity itself, set in onCreate; used for strings, ContextUpdate and the flag
     * lookup.
     */
    private Context baseContext;
    private Dialog dialog;

    /**
     * enableButton starts false, so SelectCountry and SendLoginAD do nothing until
     * setEnableButton(true) is called.
     */
    private boolean passHidden, enableButton;
    @BindView(R.id.et_company_name)
    EditText mCompanyName;
    @BindView(R.id.et_login_ad)
    EditText mLoginAD;
    @BindView(R.id.et_password_ad)
    EditText mPasswordAD;
    @BindView(R.id.bt_entrar_ad)
    Button mBTEntrar;
    @BindView(R.id.tv_msg_ad)
    TextView mTextMsg;

    @BindView(R.id.tv_link)
    TextView mPrivacyLink;

    @BindView(R.id.tv_version)
    TextView versionLabel;
    @BindView(R.id.iv_login_opacity)
    ImageView mImageLoginOpacity;
    @BindView(R.id.iv_login_logo)
    ImageView mImageLoginLogo;

    @BindView(R.id.select_language)
    TextView selectLanguage;


    /**
     * Index of the right-hand drawable in the left, top, right, bottom array from
     * getCompoundDrawables.
     */
    final int DRAWABLE_RIGHT = 2;

    private LoginADPresenter presenter;

    /**
     * Typed into the login field by the animation; the login focus listener also checks it to tell
     * animation text from user input.
     */
    private String loginPlaceholder = "BR42201";
    private TimerTask animationTask = new TimerTask() {
        @Override
        public void run() {
            // The Timer runs on its own thread, so each tick only posts a message to
            // animationHandler, which updates the field on the looper it was created on.
            animationHandler.obtainMessage(1).sendToTarget();
        }
    };
    private int animationIndex = 0;

    public Handler animationHandler = new Handler() {
        public void handleMessage(Message msg) {
            // animationIndex is never reset here. For the 7-character placeholder, ticks 1 to 7
            // show "B", "BR" and so on up to the full text, and tick 8 stops the timer.
            animationIndex++;
            if (animationIndex <= loginPlaceholder.length()) {
                mLoginAD.setText(loginPlaceholder.substring(0, animationIndex));
            } else {
                stopAnimation();
            }
        }
    };

    public void startAnimation() {
        // A running timer means the animation is already active, so a second start is ignored.
        if(animationTimer != null) {
            return;
        }
        animationTimer = new Timer();
        // Delay 0 gives the first character at once; the rest follow every 500 ms.
        animationTimer.scheduleAtFixedRate(animationTask, 0, 500);
        animationStarted = true;
    }

    public void stopAnimation() {
        if (animationTimer == null) {
            return;
        }
        // A cancelled Timer cannot be used again, so the field is cleared and the next start
        // creates a new one.
        animationTimer.cancel();
        animationTimer = null;
        animationStarted = false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_ad);

        baseContext = this;

        ButterKnife.bind(this);

        passHidden = true;

        Bundle bundle = getIntent().getExtras();

        // All four extras must be present; if any one is missing, the fields keep their layout
        // defaults.
        if (getIntent().hasExtra(KEY_COMPANY_NAME)
                && getIntent().hasExtra(KEY_LOGIN)
                && getIntent().hasExtra(KEY_PASS)
                && getIntent().hasExtra(KEY_ANIMATION)) {
            mLoginAD.setText(bundle.getString(KEY_LOGIN));
            mPasswordAD.setText(bundle.getString(KEY_PASS));
            mCompanyName.setText(bundle.getString(KEY_COMPANY_NAME));
            inAnimationWhenSelectLanguage = bundle.getBoolean(KEY_ANIMATION);
        }

        appGA = ((SSMApplicaton) getApplication());
        // Shows "v " plus versionName; if the package lookup fails, a fixed error string is shown
        // instead.
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            String version = "v " + packageInfo.versionName;
            versionLabel.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            versionLabel.setText(R.string.login_erro_versao);
            e.printStackTrace();
        }

        // Kept in a field and reused by every dialog from showError. The 200 ms delay lets
        // the button effect play. The buttons are re-enabled only if a dialog was actually
        // showing.
        onClickOK = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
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
                }, 200L);
            }
        };

        mCompanyName.setHint(R.string.login_ad_company_name);
        mLoginAD.setHint(R.string.login_ad_matricula);
        mPasswordAD.setHint(R.string.login_ad_password);
        mBTEntrar.setText(R.string.login_ad_entrar);

        // One size is used for the eye and question icons; setCompoundDrawables draws nothing
        // unless bounds are set.
        int iconSize = (int) this.getResources().getDimension(R.dimen.login_icons_dimen);

        Drawable eye;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            eye = this.getResources().getDrawable(R.drawable.olho_64_black);
        } else {
            eye = this.getResources().getDrawable(R.drawable.olho_64_black, null);
        }

        eye.setBounds(0, 0, iconSize, iconSize);
        mPasswordAD.setCompoundDrawables(null, null, eye, null);

        Drawable question;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            question = this.getResources().getDrawable(R.drawable.questao_black);
        } else {
            question = this.getResources().getDrawable(R.drawable.questao_black, null);
        }

        question.setBounds(0, 0, iconSize, iconSize);
        mLoginAD.setCompoundDrawables(null, null, question, null);
        // The same question drawable is shared by two text fields and placed on the left of the
        // message text.
        mCompanyName.setCompoundDrawables(null, null, question, null);
        mTextMsg.setCompoundDrawables(question, null, null, null);

        // exibe a ajuda ao tocar no ícone de questão
        mCompanyName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the icon when its x is within the icon width of
                    // the field's right edge: with right 1000 and a 48 px icon, x 952 or more
                    // matches. Returning true consumes the release.
                    if (event.getRawX() >= (mCompanyName.getRight() - mCompanyName.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        mTextMsg.setText(R.string.login_ad_company_name_question);
                        mTextMsg.setVisibility(View.VISIBLE);
                        return true;
                    }
                }
                return false;
            }
        });
        // exibe a ajuda ao tocar no ícone de questão
        mLoginAD.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (mLoginAD.getRight() - mLoginAD.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        mTextMsg.setText(R.string.login_ad_matricula_question);
                        mTextMsg.setVisibility(View.VISIBLE);
                        return true;
                    }
                }
                return false;
            }
        });
        mPasswordAD.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Each tap on the eye icon flips passHidden and switches between showing and
                    // masking the text; other touches fall through to normal editing.
                    if (event.getRawX() >= (mPasswordAD.getRight() - mPasswordAD.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        //exibe a senha
                        if (passHidden) {
                            mPasswordAD.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            passHidden = false;
                        } else {
                            mPasswordAD.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            passHidden = true;
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // The presenter receives this activity as its view, which lets it call the LoginADView
        // methods below.
        presenter = new LoginADPresenterImpl(this, (SSMApplicaton) getApplication());

        // The span end is length - 1, so only links starting before the last character are found.
        // Any failure is sent to Crashlytics, and the text stays as laid out.
        Spannable span = new SpannableString(mPrivacyLink.getText());
        try {

            // remove o sublinhado dos links
            for (URLSpan u : span.getSpans(0, span.length() - 1,
                    URLSpan.class)) {
                span.setSpan(new UnderlineSpan() {
                                 public void updateDrawState(TextPaint tp) {
                                     tp.setUnderlineText(false);
                                 }
                             }, span.getSpanStart(u), span.getSpanEnd(u),
                        0);
            }

            mPrivacyLink.setText(span);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        mPrivacyLink.setMovementMethod(CustomLinkMovementMethod.getInstance(this));

        // Lets the two images take focus in touch mode, so clickOpacityLogin can pull focus off
        // the text fields.
        mImageLoginOpacity.setFocusableInTouchMode(true);
        mImageLoginLogo.setFocusableInTouchMode(true);

        mCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(v);
                }
            }
        });
        mLoginAD.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only the animation's text, a start of the placeholder, is cleared. Empty text
                    // also matches; the animation stops and the user starts typing from nothing.
                    if(loginPlaceholder.startsWith(mLoginAD.getText().toString())) {
                        stopAnimation();
                        mLoginAD.setText("");
                    }
                    showKeyboard(v);
                }
            }
        });
        mPasswordAD.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(v);
                }
            }
        });
        // Update runs before the flag lookup; a result of -1 falls back to the Brazil flag.
        ContextUpdate contextUpdate = new ContextUpdate();

        contextUpdate.Update(baseContext);

        int flag = contextUpdate.GetCountryFlag(baseContext);
        if (flag == -1) flag = R.mipmap.brazil_flag;

        Drawable image;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            image = getResources().getDrawable(flag);
        } else {
            image = getResources().getDrawable(flag);
        }

        int newHeight = (int) getResources().getDimension(R.dimen.country_flags_dimen_h);
        int newWidth = (int) getResources().getDimension(R.dimen.country_flags_dimen_w);
        // Size comes from two dimension resources; the bounds are required for
        // setCompoundDrawables to draw the flag.
        image.setBounds(0, 0, newWidth, newHeight);
        selectLanguage.setCompoundDrawables(image, null, null, null);
    }


    /**
     * Moves focus to the background image and hides the keyboard, taking focus away from any text
     * field.
     */
    public void clickOpacityLogin(View view) {
        mImageLoginOpacity.requestFocus();
        hideKeyboard();
    }

    public synchronized void SelectCountry(View v) {
        // Ignored until enableButton is true. The 200 ms delay lets the button effect play before
        // the picker opens.
        if (enableButton) {
            UI.ButtonEffect(v);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Set before the launch, so the onStop that follows finishes this screen. The
                    // trimmed company name and login, the untrimmed password and animationStarted
                    // are passed to the picker.
                    isCountrySelecting = true;
                    startActivityForResult(
                            SelectLanguageActivity.prepareIntent(
                                    LoginADActivity.this,
                                    mCompanyName.getText().toString().trim(),
                                    mLoginAD.getText().toString().trim(),
                                    mPasswordAD.getText().toString(),
                                    animationStarted), 0);
                }
            }, 200L);
        }}

    // Chama a etapa de login e validação de dados do usuário.
    public synchronized void SendLoginAD(final View v) {
        // Company name and login are trimmed, but the password is passed as typed, so leading and
        // trailing spaces stay part of it.
        if (enableButton) {
            presenter.validateLoginAD(mCompanyName.getText().toString().trim(), mLoginAD.getText().toString().trim(), mPasswordAD.getText().toString(), v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result of checkDeviceSecurity from onResume comes back with this request code.
        if (requestCode == Constants.REQUEST_SECURITY_CHECKING) {
        }
    }

    protected void onStop() {
        super.onStop();
        // Only a stop caused by the language picker finishes the activity; other stops, such as
        // the home button, keep it alive.
        if(isCountrySelecting) {
            isCountrySelecting = false;
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the security check's own screen.
        super.checkDeviceSecurity(this, Constants.REQUEST_SECURITY_CHECKING, true);
    }

    protected void attachBaseContext(Context base) {
        // Wraps the base context with the one ContextUpdate returns before anything reads
        // resources.
        ContextUpdate contextUpdate = new ContextUpdate();
        Context context = contextUpdate.Update(base);
        super.attachBaseContext(context);
    }





    @Override
    public void showProgress() {
        // A null message is passed on to the String overload.
        this.showProgress(null);
    }

    @Override
    public void showProgress(String msg) {
        // The keyboard is hidden first; the overlay is attached to the root layout.
        hideKeyboard();
        UI.WaitProcessingOnText(this, findViewById(R.id.activity_login_ad), null, null, true, msg, true);
    }



    @Override
    public void hideProgress() {
        // Delegates to BaseActivity's hideProgress with null.
        super.hideProgress(null);
    }

    @Override
    public void navigateToFotoActivity() {
        // Buttons are re-enabled before leaving, so they work again if the user comes back to this
        // screen.
        setEnableButton(true);
        final Intent intentFoto = new Intent(this, Register.class);
        startActivity(intentFoto);
    }

    @Override
    public void showToastMessage(String msg) {
        UI.ToastMessage(this, msg);
    }

    @Override
    public void showError(String message) {
        // The dialog is stored in the field so onClickOK can dismiss it and re-enable the buttons.
        dialog = UI.CustomAlert(
                this,
                R.drawable.erro_dialog,
                message,
                baseContext.getString(R.string.string_OK),
                onClickOK,
                true, new boolean[]{true});

        // No dialog is shown once the activity is finishing; its window would already be going
        // away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showKeyboard(final View v) {
        // The 200 ms delay lets the focus change settle first; getCurrentFocus is read when the
        // delay ends, not when the call is made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    // If no view has focus, getCurrentFocus is null and the resulting
                    // NullPointerException is only printed.
                    imm.toggleSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 200L);
    }

    /**
     * Same 200 ms delay and null handling as showKeyboard; it hides the keyboard for whatever view
     * has focus at that time.
     */
    public void hideKeyboard() {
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
        }, 200L);
    }


    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        // Forwards the event fields unchanged, with the application object taken in onCreate.
        AnalyticsFunctions.SendCustomEvent(this.appGA, action, companyName, domain, userName, type, message);
    }

    @Override
    public void setEnableButton(boolean isEnable) {
        // Only stores the flag; SelectCountry, SendLoginAD and the error dialog's OK button read
        // it or set it.
        enableButton = isEnable;
    }


}
