/*
 * Drives the ticket search screen: a number field, a search action and a RecyclerView list of
 * tickets, with the work handed to a BuscaChamadoPresenterImpl created in onCreate. The first
 * onResume calls presenter.Authenticate once. Search requests from the keyboard's search key or
 * the button reach validateNumeroChamado only while enableButton is true, and that flag starts
 * false until setEnableButton(true) is called. The presenter calls back through the
 * BuscaChamadoView methods here to show progress, errors, the list adapter or the details screen.
 * Details opens with request code 1, and a result whose chamadoUpdated extra is true reloads the
 * list.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsultResponse;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Tela responsável pela busca de chamado.
 */
public class BuscaChamadoActivity extends BaseActivity implements BuscaChamadoView {
    @BindView(R.id.et_numero_chamado)
    EditText mNumeroChamado;

    @BindView(R.id.toolbar_busca_chamado)
    Toolbar mToolbar;

    @BindView(R.id.tv_consultar_chamado)
    TextView mTvConsultarChamado;

    @BindView(R.id.ll_consulta_chamado)
    LinearLayout mLLConsultaChamado;

    @BindView(R.id.rl_numero_chamado)
    RelativeLayout mRLNumeroChamado;

    @BindView(R.id.rv_lista_chamados)
    RecyclerView mRVListaChamados;

    @BindView(R.id.tv_title_busca_chamado)
    TextView titleConsultaChamado;

    @BindView(R.id.ic_left_arrow)
    ImageView leftArrow;

    /**
     * Same object as this; used to read string resources for the error dialog.
     */
    private Context baseContext;
    private BuscaChamadoPresenter presenter = null;
    /**
     * loadChamados makes onResume authenticate only once; enableButton gates both search paths;
     * enableClickMotivo is only stored here and read back through getEnableClickMotivo.
     */
    private boolean loadChamados, enableButton, enableClickMotivo;

    private SSMApplicaton appGA;
    /**
     * Built in onCreate, bound to this instance's dialog.
     */
    private View.OnClickListener onClickOK;
    /**
     * Latest dialog built by showError; onClickOK closes whichever dialog is stored here when it
     * runs.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busca_chamado);
        baseContext = this;
        ButterKnife.bind(this);

        appGA = (SSMApplicaton) getApplication();
        // Plays the press effect, then after 200 ms closes the error dialog and turns both flags
        // back on; if no dialog is showing at that moment, nothing is re-enabled.
        onClickOK = new View.OnClickListener() {
            public void onClick(View v) {
                UI.ButtonEffect(v);
                v.postDelayed(new Runnable() {
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();

                            setEnableButton(true);
                            setEnableClickMotivo(true);
                        }
                    }
                }, 200);
            }
        };

        TextView mTitle = mToolbar.findViewById(R.id.tv_title_busca_chamado);

        mNumeroChamado.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mNumeroChamado.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled; there is no clicked view here, so null is
                // passed where the button path passes its view.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (enableButton) {
                        presenter.validateNumeroChamado(mNumeroChamado.getText().toString(), null);
                    }
                }

                // Returning false leaves the event unconsumed, so the framework still applies its
                // default handling for the action.
                return false;
            }
        });

        // Making these views focusable in touch mode lets the click handlers below move focus onto
        // them, which takes focus away from the number field.
        mTvConsultarChamado.setFocusableInTouchMode(true);
        mLLConsultaChamado.setFocusableInTouchMode(true);
        // On gaining focus the field widens to full width aligned to the start; on losing it, it
        // shrinks to its content and is centred again, with the keyboard shown or hidden to match.
        mNumeroChamado.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(v);
                    mRLNumeroChamado.setGravity(Gravity.START);
                    mNumeroChamado.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    hideKeyboard();
                    mRLNumeroChamado.setGravity(Gravity.CENTER);
                    mNumeroChamado.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRVListaChamados.setLayoutManager(layoutManager);
        // Tells the list that its own size does not change with the adapter's content.
        mRVListaChamados.setHasFixedSize(true);

        mRVListaChamados.setItemAnimator(new DefaultItemAnimator());
        // The presenter receives the list itself and the application object, and later supplies
        // the adapter through setBuscaChamadoAdapter.
        presenter = new BuscaChamadoPresenterImpl(this, mRVListaChamados, appGA);

        loadChamados = false;

        ApplyVisualIdentityActivity(mToolbar, titleConsultaChamado, null, leftArrow);
    }

    @Override
    protected void onResume() {
        // Later resumes, such as returning from the details screen, skip this, so Authenticate
        // runs once per activity instance.
        if (!loadChamados) {
            presenter.Authenticate();

            loadChamados = true;
        }

        // Restored on every resume, whatever the flag was when the activity left the foreground.
        setEnableClickMotivo(true);

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches navigateToDetalhesChamado; only an OK result with chamadoUpdated
        // true refreshes, through ConsultaChamados and not Authenticate.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                boolean needRefresh = data.getBooleanExtra("chamadoUpdated", false);

                if (needRefresh) {
                    presenter.ConsultaChamados();
                }
            }
        }
    }

    public synchronized void clickBuscarConsultaChamado(View view) {
        if (enableButton) {
            // Ignored while enableButton is false; the clicked view is handed to the presenter
            // along with the typed text.
            presenter.validateNumeroChamado(mNumeroChamado.getText().toString(), view);
        }
    }

    public void clickLLConsultaChamado(View view) {
        // Moving focus here makes the number field lose focus, so its listener hides the keyboard
        // and re-centres it; the direct hideKeyboard call covers the case where the field had no
        // focus.
        mLLConsultaChamado.requestFocus();

        hideKeyboard();
    }

    public void clickTextoChamado(View view) {
        // Same focus shift as clickLLConsultaChamado, using the title text as the focus target.
        mTvConsultarChamado.requestFocus();

        hideKeyboard();
    }

    public void clickTextoChamadoUltimos(View view) {
        clickTextoChamado(view);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // ContextUpdate.Update.
        super.attachBaseContext(new ContextUpdate().Update(newBase));
    }

    public synchronized void ClickBack(View view) {
        onBackPressed();
    }

    @Override
    public void showProgress() {
        super.showProgress(findViewById(R.id.activity_busca));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void navigateToDetalhesChamado(ModelConsultResponse dataConsult,
                                          ModelAuthenticateResponse dataAuth) {

        // Turns search back on before leaving, so it works again when the user returns.
        setEnableButton(true);

        Intent intent = new Intent(this, DetalhesChamadoActivity.class);
        intent.putExtra("DadosChamado", dataConsult);
        intent.putExtra("DadosAuthenticate", dataAuth);

        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    @Override
    public void showError(String message, String addMessage) {
        // The dialog is kept in the field so onClickOK can close it; addMessage goes to
        // UI.CustomAlert alongside the main message, and nothing is shown once the activity is
        // finishing.
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, message, baseContext.getString(R.string.string_OK), onClickOK, true, addMessage);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /*
     * Método utilizado para mostrar o teclado.
     * */
    private void showKeyboard(View v) {
        // The 200 ms delay lets focus settle before the current focus's window token is read; when
        // nothing has focus getCurrentFocus returns null, and the resulting NullPointerException
        // is caught and printed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                try {
                    imm.toggleSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 1);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /*
     * Método utilizado para ocultar o teclado.
     * */
    @Override
    public void hideKeyboard() {
        // Same 200 ms delay and null-focus handling as showKeyboard.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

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
        // Forwards every argument unchanged, together with the application object, to
        // AnalyticsFunctions.SendCustomEvent.
        AnalyticsFunctions.SendCustomEvent(appGA, action, companyName, domain, userName, type, message);
    }

    @Override
    public void setEnableButton(boolean enable) {
        enableButton = enable;
    }

    @Override
    public void setEnableClickMotivo(boolean enable) {
        enableClickMotivo = enable;
    }

    @Override
    public void disableSearchField() {
        mNumeroChamado.setEnabled(false);
    }

    @Override
    public boolean getEnableClickMotivo() {
        return enableClickMotivo;
    }

    @Override
    public void setBuscaChamadoAdapter(BuscaChamadoAdapter adapter) {
        mRVListaChamados.setAdapter(adapter);
    }
}
