/*
 * Lets the user pick a country from a radio group and saves the matching language pair, flag
 * resource and country code before returning to LoginADActivity. onCreate reads the company name,
 * login, password and animation extras from prepareIntent, checks the radio button for the stored
 * country code, wires the listeners and then builds the presenter. Both the initial check and the
 * change listener feed setLanguageInfo, which writes the four fields the confirm click sends, so
 * the confirm always uses the most recent selection. backToLoginScreen sends the received extras
 * back under the same keys.
 */
package br.com.taltavo.ssmapp.SelectLanguage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import br.com.taltavo.ssmapp.LoginAD.LoginADActivity;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SelectLanguageActivity extends BaseActivity implements SelectLanguageView {

    /**
     * Extra keys used in both directions: prepareIntent and onCreate read and write them, and
     * backToLoginScreen reuses them so the login data makes a round trip.
     */
    public static final String KEY_COMPANY_NAME = "COMPANY_NAME";
    public static final String KEY_LOGIN = "LOGIN";
    public static final String KEY_PASS = "PASS";
    public static final String KEY_ANIMATION = "ANIMATION";

    //CODIGOS DE PAISES
    public static int BRASIL_COUNTRY_CODE = 1;
    /**
     * Codes compared with the value ContextUpdate returns in onCreate and passed on to the
     * presenter; no option in this class uses 10.
     */
    public static int CHILE_COUNTRY_CODE = 2;
    public static int ARGENTINA_COUNTRY_CODE = 3;
    public static int PERU_COUNTRY_CODE = 4;
    public static int MEXICO_COUNTRY_CODE = 5;
    public static int BOLIVIA_COUNTRY_CODE = 6;
    public static int COLOMBIA_COUNTRY_CODE = 7;
    public static int EUA_COUNTRY_CODE = 8;
    public static int REINO_UNIDO_COUNTRY_CODE = 9;
    public static int COSTA_RICA_COUNTRY_CODE = 11;
    public static int ECUADOR_COUNTRY_CODE = 12;
    public static int PANAMA_COUNTRY_CODE = 13;
    public static int URUGUAY_COUNTRY_CODE = 14;

    /**
     * Filled by ButterKnife.bind in onCreate through SelectLanguageActivity_ViewBinding; they are
     * null before that call.
     */
    @BindView(R.id.country_options)
    RadioGroup radioGroupOptions;

    @BindView(R.id.bt_select_language)
    Button buttonSelectLanguage;

    @BindView(R.id.scroll_select_language)
    ScrollView scrollViewSelectLanguage;

    private SelectLanguagePresenter presenter;
    /**
     * Last selection, written only by setLanguageInfo; if the stored code matches no option and
     * the user never changes the radio group, these stay null or 0 and the confirm sends those
     * defaults.
     */
    private int countryCode;
    private String idiom;
    private String language;
    private int countryFlag;
    /**
     * Stored code, read once in onCreate and used only to choose which radio button starts
     * checked.
     */
    private int selectedCountryCode;
    /**
     * Held only so backToLoginScreen can send them back; they stay null and false when any of the
     * company, login or pass extras is absent.
     */
    private String companyName;
    private String login;
    private String pass;
    private boolean animation;
    private SSMApplicaton appGA;
    private Context baseContext;
    /**
     * Most recent alert from showError, kept so onClickOK can dismiss it.
     */
    private Dialog dialog;
    private View.OnClickListener onClickOK;
    /**
     * Gate for clickSelectLanguage; false until the presenter's constructor sets it, and set true
     * again when an error dialog is dismissed.
     */
    private boolean enableButton;


    /**
     * Builds the launch intent; onCreate reads these values back only when the company, login and
     * pass keys are all present.
     */
    public static Intent prepareIntent(final Context context, String companyName, String login, String pass, boolean animation) {
        final Intent intent = new Intent(context, SelectLanguageActivity.class);
        intent.putExtra(KEY_COMPANY_NAME, companyName);
        intent.putExtra(KEY_LOGIN, login);
        intent.putExtra(KEY_PASS, pass);
        intent.putExtra(KEY_ANIMATION, animation);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        // This already carries the context wrapped in attachBaseContext, so getString calls
        // through baseContext use the updated locale.
        baseContext = this;
        // Binding must come before setEnableSendNotification and the loop below, since both touch
        // the bound views.
        ButterKnife.bind(this);
        appGA = (SSMApplicaton) getApplication();

        Bundle bundle = getIntent().getExtras();
        // The animation flag is read only inside this check, so it stays false whenever one of the
        // three string extras is missing.
        if (getIntent().hasExtra(KEY_COMPANY_NAME) && getIntent().hasExtra(KEY_LOGIN) && getIntent().hasExtra(KEY_PASS)) {
            companyName = bundle.getString(KEY_COMPANY_NAME);
            login = bundle.getString(KEY_LOGIN);
            pass = bundle.getString(KEY_PASS);
            animation = bundle.getBoolean(KEY_ANIMATION);
        }

        selectedCountryCode = new ContextUpdate().GetCountryCode(baseContext);

        // Shows the confirm button and reserves room for it whatever the stored selection is.
        setEnableSendNotification(true);

        // The if chain picks which option id to look for from the stored code; the loop stops at
        // the first child with that id. Example: stored code 4 matches only peru_option, giving
        // "es", "es-ES", the Peru flag and code 4. A code with no branch leaves every option
        // unchecked.
        for (int index = 0; index < radioGroupOptions.getChildCount(); index++) {
            View currentView = radioGroupOptions.getChildAt(index);
            if (selectedCountryCode == BRASIL_COUNTRY_CODE) {
                if (currentView.getId() == R.id.brasil_option) {
                    ((RadioButton) currentView).setChecked(true);
                    // The change listener is attached only further down, so setChecked here does
                    // not fire it and the language info must be recorded explicitly.
                    setLanguageInfo("pt", "pt-BR", R.mipmap.brazil_flag, BRASIL_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == BOLIVIA_COUNTRY_CODE) {
                if (currentView.getId() == R.id.bolivia_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("es", "es-ES", R.mipmap.bolivia_flag, BOLIVIA_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == CHILE_COUNTRY_CODE) {
                if (currentView.getId() == R.id.chile_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("es", "es-ES", R.mipmap.chile_flag, CHILE_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == ARGENTINA_COUNTRY_CODE) {
                if (currentView.getId() == R.id.argentina_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("es", "es-ES", R.mipmap.argentina_flag, ARGENTINA_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == ECUADOR_COUNTRY_CODE) {
                if (currentView.getId() == R.id.ecuador_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("es", "es-ES", R.mipmap.ecuador_flag, ECUADOR_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == COLOMBIA_COUNTRY_CODE) {
                if (currentView.getId() == R.id.colombia_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("es", "es-ES", R.mipmap.colombia_flag, COLOMBIA_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == PERU_COUNTRY_CODE) {
                if (currentView.getId() == R.id.peru_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("es", "es-ES", R.mipmap.peru_flag, PERU_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == MEXICO_COUNTRY_CODE) {
                if (currentView.getId() == R.id.mexico_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("es", "es-ES", R.mipmap.mexico_flag, MEXICO_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == COSTA_RICA_COUNTRY_CODE) {
                if (currentView.getId() == R.id.costa_rica_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("es", "es-ES", R.mipmap.costa_rica_flag, COSTA_RICA_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == PANAMA_COUNTRY_CODE) {
                if (currentView.getId() == R.id.panama_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("es", "es-ES", R.mipmap.panama_flag, PANAMA_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == URUGUAY_COUNTRY_CODE) {
                if (currentView.getId() == R.id.uruguay_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("es", "es-ES", R.mipmap.uruguay_flag, URUGUAY_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == EUA_COUNTRY_CODE) {
                if (currentView.getId() == R.id.eua_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("en", "en-US", R.mipmap.united_states_of_america_flag, EUA_COUNTRY_CODE);
                    break;
                }
            } else if (selectedCountryCode == REINO_UNIDO_COUNTRY_CODE) {
                if (currentView.getId() == R.id.reino_unido_option) {
                    ((RadioButton) currentView).setChecked(true);
                    setLanguageInfo("en", "en-US", R.mipmap.united_kingdom_flag, REINO_UNIDO_COUNTRY_CODE);
                    break;
                }
            }
        }

        // Used as the OK action of the error dialog: after the button effect it waits 200 ms, then
        // dismisses the dialog if it is still showing and re-opens the confirm gate.
        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                UI.ButtonEffect(v);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if(dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                            dialog.cancel();
                            setEnableButton(true);
                        }
                    }
                }, 200);
            }
        };

        // Each change shows the button again and overwrites the four selection fields; an id with
        // no case leaves the previous values in place.
        radioGroupOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setEnableSendNotification(true);

                switch (checkedId) {
                    case R.id.brasil_option:
                        setLanguageInfo("pt", "pt-BR", R.mipmap.brazil_flag, BRASIL_COUNTRY_CODE);
                        break;
                    case R.id.argentina_option:
                        setLanguageInfo("es", "es-ES", R.mipmap.argentina_flag, ARGENTINA_COUNTRY_CODE);
                        break;
                    case R.id.bolivia_option:
                        setLanguageInfo("es", "es-ES", R.mipmap.bolivia_flag, BOLIVIA_COUNTRY_CODE);
                        break;
                    case R.id.chile_option:
                        setLanguageInfo("es", "es-ES", R.mipmap.chile_flag, CHILE_COUNTRY_CODE);
                        break;
                    case R.id.colombia_option:
                        setLanguageInfo("es", "es-ES", R.mipmap.colombia_flag, COLOMBIA_COUNTRY_CODE);
                        break;
                    case R.id.ecuador_option:
                        setLanguageInfo("es", "es-ES", R.mipmap.ecuador_flag, ECUADOR_COUNTRY_CODE);
                        break;
                    case R.id.mexico_option:
                        setLanguageInfo("es", "es-ES", R.mipmap.mexico_flag, MEXICO_COUNTRY_CODE);
                        break;
                    case R.id.panama_option:
                        setLanguageInfo("es", "es-ES", R.mipmap.panama_flag, PANAMA_COUNTRY_CODE);
                        break;
                    case R.id.peru_option:
                        setLanguageInfo("es", "es-ES", R.mipmap.peru_flag, PERU_COUNTRY_CODE);
                        break;
                    case R.id.uruguay_option:
                        setLanguageInfo("es", "es-ES", R.mipmap.uruguay_flag, URUGUAY_COUNTRY_CODE);
                        break;
                    case R.id.costa_rica_option:
                        setLanguageInfo("es", "es-ES", R.mipmap.costa_rica_flag, COSTA_RICA_COUNTRY_CODE);
                        break;
                    case R.id.eua_option:
                        setLanguageInfo("en", "en-US", R.mipmap.united_states_of_america_flag, EUA_COUNTRY_CODE);
                        break;
                    case R.id.reino_unido_option:
                        setLanguageInfo("en", "en-US", R.mipmap.united_kingdom_flag, REINO_UNIDO_COUNTRY_CODE);
                        break;
                    case R.id.franca_option:
                        setLanguageInfo("en", "en-US", R.drawable.france_flag, EUA_COUNTRY_CODE);
                        break;
                }
            }
        });

        // Created last; its constructor calls setEnableButton(true), so enableButton stays false
        // until this point.
        this.presenter = new SelectLanguagePresenterImpl(this, appGA);
    }

    /**
     * Single writer of the selection fields read by clickSelectLanguage.
     */
    private void setLanguageInfo(String idiom, String language, int countryFlag, int countryCode) {
        this.idiom = idiom;
        this.language = language;
        this.countryFlag = countryFlag;
        this.countryCode = countryCode;
    }

    /**
     * Does nothing while enableButton is false; otherwise it plays the button effect and, 200 ms
     * later, saves the selection and leaves the screen.
     */
    public synchronized void clickSelectLanguage(View view) {
        if (enableButton) {
            UI.ButtonEffect(view);
            // A Handler built with no arguments posts to the calling thread's looper, here the
            // main thread, and the delay lets the button effect be seen.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            // The save runs before navigating, so the preference is already
                            // written when the login screen starts.
                            presenter.ProcessSelectLanguage(idiom, language, countryFlag, countryCode);
                            backToLoginScreen();
                        }
                    },
                    200);

        }
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing LoginADActivity in the task is brought forward
     * and receives this intent instead of a new instance being created; finish then removes this
     * screen.
     */
    private void backToLoginScreen() {
        Intent returnIntent = new Intent(baseContext, LoginADActivity.class);
        returnIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        returnIntent.putExtra(KEY_COMPANY_NAME, companyName);
        returnIntent.putExtra(KEY_LOGIN, login);
        returnIntent.putExtra(KEY_PASS, pass);
        returnIntent.putExtra(KEY_ANIMATION, animation);
        startActivity(returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Going back returns to login the same way as confirming, but without saving the
        // selection.
        this.backToLoginScreen();
    }

    @Override
    public void showProgress() {
        // Delegates to BaseActivity with the view found by that id in the current layout.
        super.showProgress(findViewById(R.id.activity_rdslista_sistemas));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void showError(String message) {
        // The alert is stored in the dialog field so onClickOK can close it.
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, message, baseContext.getString(R.string.string_OK),
                onClickOK, true);

        // Showing a dialog on a window that is being torn down can throw, so it is shown only
        // while the activity is not finishing.
        if (!isFinishing())
            dialog.show();
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        // Forwards the event unchanged to AnalyticsFunctions with the application object.
        AnalyticsFunctions.SendCustomEvent(appGA, action, companyName, domain, userName, type, message);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context before the activity uses it, so every resource this screen
        // loads follows the result of ContextUpdate.Update.
        super.attachBaseContext(new ContextUpdate().Update(newBase));
    }

    @Override
    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }

    @Override
    public void setEnableSendNotification(boolean contentValid) {
        if (contentValid) {
            buttonSelectLanguage.setBackgroundResource(R.color.blueSonda);
            buttonSelectLanguage.setVisibility(View.VISIBLE);
            buttonSelectLanguage.setEnabled(contentValid);

            // The cast requires the scroll view's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollViewSelectLanguage.getLayoutParams();
            float btnHeight = getResources().getDimension(R.dimen.Button_height);
            // The dimension is in pixels and the cast truncates it, e.g. 48.75 becomes 48.
            lp.bottomMargin = (int) btnHeight;
            scrollViewSelectLanguage.setLayoutParams(lp);

        } else {
            buttonSelectLanguage.setBackgroundResource(R.color.buttonAberturaChamadoSonda);
            buttonSelectLanguage.setVisibility(View.INVISIBLE);
            buttonSelectLanguage.setEnabled(contentValid);
        }
    }
}
