/*
 * Runs the screen where the user searches for and picks the reason for opening a ticket. onCreate
 * wires the search field, its clear icon and the keyboard Search action, then builds
 * MotivoPresenterImpl around the RecyclerView. The presenter feeds results back through the
 * MotivoView methods below: adapter, search text, errors and navigation. Two flags shared with the
 * presenter gate input: enableButton allows keyboard searches, and enableClickMotivo is read back
 * through getEnableClickMotivo. The error dialog's OK button sets both flags to true. The first
 * onResume authenticates, and later resumes reset the search only when the static novoPedido flag
 * is set.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Motivo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.AberturaChamados.Dados.DadosActivity;
import br.com.taltavo.ssmapp.AberturaChamados.UnavailableCategoryActivity;
import br.com.taltavo.ssmapp.ChamadoRapido.Abertura.AudioRecorderActivity;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoResponse;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MotivoActivity extends BaseActivity implements MotivoView
{
    @BindView(R.id.et_motivo_chamado)
    EditText mMotivoChamado;
    @BindView(R.id.rl_motivo_chamado)
    RelativeLayout mRLMotivoChamado;
    @BindView(R.id.tv_motivo_chamado)
    TextView mTVMotivoChamado;
    @BindView(R.id.rv_motivos)
    RecyclerView mRVMotivos;
    @BindView(R.id.content_abertura_chamado_motivo_rl)
    RelativeLayout rlScreen;
    @BindView(R.id.toolbar_abertura_chamado)
    Toolbar toolbarScreen;
    @BindView(R.id.tv_title_abertura_chamado)
    TextView titleAberturaChamadoMotivo;
    @BindView(R.id.ic_left_arrow)
    ImageView leftArrow;

    /**
     * Created in onCreate, before any listener fires and before onResume can call it.
     */
    private MotivoPresenter presenter;
    private SSMApplicaton appGA;
    /**
     * Holds the last dialog built by showError; onClickOK dismisses only this one, so a newer
     * error replaces the reference to an older dialog.
     */
    private Dialog dialog;
    /**
     * Kept so onPause removes the same watcher instance that onResume added; each resume builds a
     * fresh one.
     */
    private TextWatcher motivoTextWatcher;
    private Context baseContext;
    /**
     * True from onCreate until the first onResume, so each new activity instance authenticates
     * once.
     */
    private boolean execAuthentication;
    /**
     * Gates the keyboard Search action; it changes only through setEnableButton.
     */
    private boolean enableButton;
    /**
     * Static, so one value is shared by every instance of this activity; onResume reads it and
     * resets it to false.
     */
    public static boolean novoPedido = false;
    /**
     * The presenter reads this through getEnableClickMotivo.
     */
    private boolean enableClickMotivo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abertura_chamado_motivo);
        baseContext = this;

        ButterKnife.bind(this);
        appGA = (SSMApplicaton) getApplication();

        // Each instance builds its own listener here. The 200 ms delay lets
        // UI.ButtonEffect play before the error dialog closes.
        onClickOK = new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                UI.ButtonEffect(v);

                v.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Acts only while the dialog is showing, so a second tap queued during the
                        // delay does nothing. Dismissing restores both input flags.
                        if (dialog != null && dialog.isShowing())
                        {
                            dialog.dismiss();
                            dialog.cancel();
                            setEnableButton(true);
                            setEnableClickMotivo(true);
                        }
                    }
                }, 200L);
            }
        };

        //Define o icon da lupa e o icon de limpar a busca no editText pesquisar motivo
        Drawable fechar;
        Drawable lupinha;
        // getDrawable(int, Theme) exists only from API 21, so older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT < 21)
        {
            fechar = getResources().getDrawable(R.drawable.fechar);
            lupinha = getResources().getDrawable(R.drawable.lupinha);
        }
        else
        {
            fechar = this.getResources().getDrawable(R.drawable.fechar, null);
            lupinha = this.getResources().getDrawable(R.drawable.lupinha, null);
        }

        // setCompoundDrawables draws each drawable with its own bounds, so without these 28 x 28
        // bounds the icons would have no size. The clear-icon touch test reads the same width.
        fechar.setBounds(0, 0, 28, 28);
        lupinha.setBounds(0, 0, 28, 28);

        // Places the magnifier on the left and the clear icon on the right.
        mMotivoChamado.setCompoundDrawables(lupinha, null, fechar, null);

        //listener para setar a ação no clique no icon de limpar a busca
        mMotivoChamado.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Index 2 is the right-hand (clear) icon. With a width of 700, a release at x
                    // >= 672 within the field clears it. Returning true consumes that touch.
                    if (event.getX() >= (mMotivoChamado.getWidth() - mMotivoChamado.getCompoundDrawables()[2].getBounds().width()))
                    {
                        mMotivoChamado.setText("");

                        return true;
                    }
                }
                return false;
            }
        });

        // funcionalidade de BUSCAR para o botão de ação do teclado
        mMotivoChamado.setInputType(InputType.TYPE_CLASS_TEXT);
        // Turns the keyboard's action key into a Search key labelled with the category-search
        // string; the listener below reacts only to that action.
        mMotivoChamado.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mMotivoChamado.setImeActionLabel(baseContext.getString(R.string.open_ticket_find_category), EditorInfo.IME_ACTION_SEARCH);
        mMotivoChamado.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // Ignored while enableButton is false or the field is empty, so no empty
                    // search reaches the presenter.
                    if (enableButton && mMotivoChamado.getText().length() > 0)
                    {
                        presenter.buscaMotivos(mMotivoChamado.getText().toString(), null, true);
                    }
                }
                return handled;
            }
        });

        // A tap anywhere on the surrounding layout focuses the field, which runs the focus
        // listener below.
        mRLMotivoChamado.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mMotivoChamado.requestFocus();
            }
        });

        mMotivoChamado.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Gaining focus widens the field and shows the keyboard; losing it shrinks the
                // field back to its content, centred.
                if (hasFocus)
                {
                    showKeyboard(v);

                    mMotivoChamado.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mRLMotivoChamado.setGravity(Gravity.START);
                }
                else
                {
                    hideKeyboard();

                    mMotivoChamado.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mRLMotivoChamado.setGravity(Gravity.CENTER);
                }
            }
        });

        // Tapping the background hides the keyboard and moves focus to the label, which takes
        // focus off the field and collapses it.
        rlScreen.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboard();
                mTVMotivoChamado.requestFocus();
            }
        });

        // The label must be focusable in touch mode to take focus from the field. Focusing it at
        // start keeps the field collapsed, so showKeyboard is not triggered.
        mTVMotivoChamado.setFocusableInTouchMode(true);
        mTVMotivoChamado.requestFocus();
        mTVMotivoChamado.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboard();
            }
        });

        //parte responsável por inicializar o recyclerView
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        mRVMotivos.setLayoutManager(llManager);
        // Declares that row changes never resize the RecyclerView itself.
        mRVMotivos.setHasFixedSize(true);
        mRVMotivos.setItemAnimator(new DefaultItemAnimator());

        execAuthentication = true;

        // Built after the RecyclerView is configured because the presenter receives it; onResume
        // then calls Authenticate on it.
        presenter = new MotivoPresenterImpl(this, mRVMotivos, appGA);

        ApplyVisualIdentityActivity(toolbarScreen, titleAberturaChamadoMotivo, null, leftArrow);
    }

    /**
     * Empty text reloads the full list with categoriaVIA true, and any other text clears the list.
     * Results for typed text come only from the keyboard Search action.
     */
    private TextWatcher addTextWatcher()
    {
        return new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.length() == 0)
                {
                    presenter.LoadMotivosList(true);
                }
                else
                {
                    presenter.clearMotivosList();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        };
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // ContextUpdate.Update wraps newBase before super stores it, so this activity's resources
        // come from the returned context.
        ContextUpdate contextUpdate = new ContextUpdate();
        super.attachBaseContext(contextUpdate.Update(newBase));
    }

    /**
     * Takes the same path as the system back key; the view argument is unused.
     */
    public synchronized void ClickBack(View view)
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View ett = this.getCurrentFocus();

        if (ett == mMotivoChamado)
        {
            if (imm.isActive())
            {

            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Removed here and re-added in onResume, so text changes while paused don't reach the
        // presenter and watchers don't pile up across resumes.
        mMotivoChamado.removeTextChangedListener(motivoTextWatcher);
    }

    @Override
    protected void onResume()
    {
        mMotivoChamado.addTextChangedListener(motivoTextWatcher = addTextWatcher());

        // Authenticate runs once per instance, and novoPedido is checked only on later resumes. A
        // flag set before the first resume therefore waits for the next one.
        if (execAuthentication)
        {
            presenter.Authenticate();

            execAuthentication = false;
        }
        else if (novoPedido)
        {
            // Returns the screen to its start state: an empty search, focus on the label so the
            // field collapses, and the full list.
            mMotivoChamado.setText("");
            mTVMotivoChamado.requestFocus();

            presenter.LoadMotivosList(true);

            novoPedido = false;
        }

        // Row clicks are re-enabled on every resume.
        setEnableClickMotivo(true);

        super.onResume();
    }

    @Override
    public void showProgress()
    {
        super.showProgress(null);
    }

    @Override
    public void hideProgress()
    {
        super.hideProgress(null);
    }

    @Override
    public void navigateToUnavailableCategoryScreen(String orientation)
    {
        Intent intent = new Intent(baseContext, UnavailableCategoryActivity.class);
        intent.putExtra("KEY_ORIENTATION_MESSAGE", orientation);

        startActivity(intent);
    }

    @Override
    public void navigateToDadosChamado(ModelAuthenticateResponse modelAuthenticateResponse, ModelCanalAtendimentoResponse modelCanalAtendimentoResponse, int type)
    {
        // Re-enables search before leaving. Type 0 opens DadosActivity and type 2 opens
        // AudioRecorderActivity; any other type starts nothing.
        setEnableButton(true);

        if (type == 0)
        {
            startActivity(DadosActivity.prepareIntent(this, modelAuthenticateResponse, modelCanalAtendimentoResponse));
        }
        else if (type == 2)
        {
            startActivity(AudioRecorderActivity.prepareIntent(this, modelAuthenticateResponse, modelCanalAtendimentoResponse));
        }
    }

    @Override
    public void showError(String title, String msg)
    {
        // Stored so onClickOK can dismiss it. It is still built when the activity is finishing,
        // but it is shown only otherwise.
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, title, baseContext.getString(R.string.string_OK), onClickOK, true, msg);

        if (!isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * After 200 ms this toggles the keyboard for whichever window then has focus, so the result
     * depends on whether the keyboard is already up. With no focused view the NullPointerException
     * is caught and nothing changes.
     */
    private void showKeyboard(View v)
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                try
                {
                    imm.toggleSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_IMPLICIT);
                }
                catch (NullPointerException npe)
                {
                    npe.printStackTrace();
                }
            }
        }, 200L);
    }

    /**
     * Hides the keyboard after 200 ms for whichever view has focus then; the presenter also calls
     * this through MotivoView. With nothing focused the exception is caught and the keyboard is
     * left as it is.
     */
    @Override
    public void hideKeyboard()
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                try
                {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                catch (NullPointerException npe)
                {
                    npe.printStackTrace();
                }
            }
        }, 200L);
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message)
    {
        // Passes appGA, the application object cast in onCreate, along with the presenter's values
        // to AnalyticsFunctions.
        AnalyticsFunctions.SendCustomEvent(appGA, action, companyName, domain, userName, type, message);
    }

    @Override
    public void setEnableButton(boolean option)
    {
        this.enableButton = option;
    }

    @Override
    public void setMotivosAdapter(MotivosAdapter adapter)
    {
        mRVMotivos.setAdapter(adapter);
    }

    @Override
    public void setTextBusca(String text, int textLenght)
    {
        // text is parsed as HTML, so textLenght is a cursor index in the rendered text and must
        // not exceed its length, or setSelection throws. For "<b>ab</b>" the field holds 2
        // characters, so 2 is the largest valid index, while 9 (the raw length) throws. Focusing
        // the field also widens it and shows the keyboard.
        Spanned recuperatedText;

        if (Build.VERSION.SDK_INT <= 24)
        {
            recuperatedText = Html.fromHtml(text);
        }
        else
        {
            // FROM_HTML_MODE_LEGACY gives the same result as the one-argument form used on older
            // versions.
            recuperatedText = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }

        mMotivoChamado.setText(recuperatedText);
        mMotivoChamado.requestFocus();
        mMotivoChamado.setSelection(textLenght);
    }

    @Override
    public void setEnableClickMotivo(boolean option)
    {
        this.enableClickMotivo = option;
    }

    @Override
    public boolean getEnableClickMotivo()
    {
        return enableClickMotivo;
    }

    @Override
    public void disableAberturaChamado()
    {
        // Disables only the search field; list rows still follow enableClickMotivo.
        mMotivoChamado.setEnabled(false);
    }

    @Override
    public void removeBuscarFocus()
    {
        // Moving focus to the label fires the field's focus-loss path, which hides the keyboard
        // and collapses the field.
        mTVMotivoChamado.requestFocus();
    }

    /**
     * Assigned in onCreate; showError passes it to every dialog it builds.
     */
    private View.OnClickListener onClickOK;
}
