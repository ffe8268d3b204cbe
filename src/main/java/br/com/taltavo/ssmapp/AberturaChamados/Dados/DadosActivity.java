/*
 * Builds and runs the ticket-details form. It shows contact fields filled from the authenticate
 * response in the intent, a localidade picker, a description box, one row per category property
 * from the channel response, and a list of attachments taken from the camera or the document
 * picker. onCreate needs both intent extras; without them it only arms an OK handler that goes
 * back and sets extrasDataFailed, so onResume shows the error. Text watchers and option-screen
 * results update the filled flags and pass them to presenter.checkFilledFields, and
 * clickSendChamado runs the same check before calling prepareRequestChamado. The send, localidade,
 * attachment and delete clicks act only while enableButton is true. Each attachment row's view id
 * equals the id given to the presenter's annex list, which is how deletion finds it.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Dados;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.AberturaChamados.Motivo.MotivoActivity;
import br.com.taltavo.ssmapp.AberturaChamados.Property.PropertyActivity;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoResponse;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.Camera;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;
import br.com.taltavo.ssmapp.base.view.BaseActivity;
import br.com.taltavo.ssmapp.main.view.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ssm.utils.Mask;
import com.example.ssm.utils.Validate;

/**
 * Implements DadosView so the presenter can call back into the screen through the overridden
 * methods near the end: progress, errors, navigation, the properties adapter and the send button
 * state.
 */
public class DadosActivity extends BaseActivity implements DadosView {

    /**
     * Scrolled by the OK handler of the error dialog so the field named in vSetFocus comes into
     * view.
     */
    @BindView(R.id.sv_dados_chamado)            ScrollView          svScreen;
    @BindView(R.id.ll_chamado_dados_cadastrais) LinearLayout        mLLDadosCadastrais;
    @BindView(R.id.ll_chamado_detalhes)         LinearLayout        mLLDetalhes;
    @BindView(R.id.rl_localidade_chamado)       RelativeLayout      mRLLocalidade;
    @BindView(R.id.toolbar_abertura_chamado_dados)                  Toolbar             toolbarScreen;
    @BindView(R.id.tv_title_abertura_chamado_dados)                 TextView            titleAberturaChamadoDados;
    @BindView(R.id.ic_left_arrow)                                   ImageView           leftArrow;
    @BindView(R.id.content_abertura_chamado_dados_rl)               RelativeLayout      rlScreen;
    @BindView(R.id.et_descricao_chamado)                            EditText            mDescricao;
    @BindView(R.id.et_localidade_chamado)                           TextView            mLocalidade;
    @BindView(R.id.ll_chamado_telefone_usuario)                     LinearLayout        mLLTelefoneUsuario;
    @BindView(R.id.ll_chamado_email_usuario)                        LinearLayout        mLLEmailUsuario;
    @BindView(R.id.ll_chamado_localidade_usuario)                   LinearLayout        mLLLocalidadeUsuario;
    @BindView(R.id.ll_chamado_descricao)                            LinearLayout        mLLDescricao;
    @BindView(R.id.et_dados_chamado_email)                          EditText            mEmail;
    @BindView(R.id.et_dados_chamado_nome)                           EditText            mNome;
    @BindView(R.id.ll_chamado_nome_usuario)                         LinearLayout        mLLNomeUsuario;
    @BindView(R.id.et_dados_chamado_celular)                        EditText            mTelefone;
    /**
     * Container that showProperties fills at runtime with one row per category property, in the
     * same order as the properties array.
     */
    @BindView(R.id.ll_abertura_chamado_properties)                  LinearLayout        mLLProperties;
    /**
     * Handed to DadosPresenterImpl in onCreate; its adapter arrives later through
     * setDadosPropertiesAdapter.
     */
    @BindView(R.id.rv_dados_chamado_properties)                     RecyclerView        mRVDadosProperties;
    /**
     * Holds one row per attachment, added by salvaAnexo and removed by excluirAnexo.
     */
    @BindView(R.id.ll_abertura_chamado_anexos)                      LinearLayout        lLAnexos;
    /**
     * Its look and enabled state are set by setEnableSendNotification.
     */
    @BindView(R.id.bt_enviar_abertura_chamado)                      Button              bttEnviarAberturaChamado;


    /**
     * Extras read from the option screen's result in onActivityResult: the chosen text and its
     * index in the list that was shown.
     */
    public static final String KEY_TXT_SELECTED     = "TXT_SELECTED";
    public static final String KEY_INDEX_SELECTED   = "INDEX_SELECTED";

    /**
     * Both keys are written by prepareIntent, and onCreate treats the screen as usable only when
     * both are present.
     */
    public static final String KEY_USER_DATA        = "USER_DATA";
    public static final String KEY_CHANNEL_DATA     = "CHANNEL_DATA";

    /**
     * Compared with each property's getType() in showProperties. Only PROPERTY_TEXT gives an
     * EditText row. Every other type gets a tappable row that opens the option screen, and only
     * PROPERTY_CHECK replaces the server values with a yes/no pair.
     */
    static final String PROPERTY_TEXT               = "Text";
    static final String PROPERTY_RADIO              = "Dropdown";
    static final String PROPERTY_CHECK              = "Check";

    /*
     * Retornos da verificação de campos preenchidos.
     */
    static final int FOK                            = -1;
    /**
     * The three status codes are negative so that any status of zero or more from
     * checkFilledFields can be read as an index into dadosProperties, which is how
     * clickSendChamado picks the field to focus.
     */
    static final int FDESCRICAO                     = -2;
    static final int FLOCALIDADE                    = -3;

    /*
     * Código de retorno da tela de opções para identificar o intent.
     */
    static final int REQUEST_CODE_OPTION_SCREEN = 0;
    /*
     * Código de retorno da tela de camera para identificar o intent.
     */
    static final int REQUEST_CODE_CAMERA        = 1;

    /*
     * Código de retorno para pegar o nome do anexo de um outro tipo de arquivo.
     */
    static final int REQUEST_CODE_OPEN_DOCUMENT = 2;

    /**
     * These listeners are built in onCreate and handed to the dialogs. Each applies
     * UI.ButtonEffect, then acts 200 ms later only if the dialog is still showing.
     */
    private View.OnClickListener     onClickOK;
    private View.OnClickListener     onClickOK_Continuar;
    private View.OnClickListener     onClickOK_Excluir_Anexo_Nao;
    private View.OnClickListener     onClickOK_Excluir_Anexo_Sim;
    private View.OnClickListener     onClickOK_Novo_Chamado;

    /**
     * Assigned only in the onCreate branch that has both extras. It stays null when they are
     * missing, which is why onDestroy checks extrasDataFailed before using it.
     */
    private DadosPresenter                  presenter;
    private ModelAuthenticateResponse       modelAuthenticateResponse;
    private ModelCanalAtendimentoResponse   modelCanalAtendimentoResponse;
    /**
     * Row index whose option screen is open. navigateToOptions stores it, and onActivityResult
     * treats -1 as the localidade choice and any other value as an index into dadosProperties.
     */
    private int                             pIndexProperty;
    /**
     * Set to true on every onResume of a valid screen. It is read back through
     * getEnableClickProperty.
     */
    private boolean                         enableClickProperty;

    /**
     * Parallel to the category's properties array: entry i holds the view, current value, required
     * flag and mask marker of property i.
     */
    private DadosProperties[]               dadosProperties;

    /**
     * Holds the focused localidade view so the delayed runnable in its focus listener can pass it
     * to showKeyboard.
     */
    private View                            auxView;
    /**
     * The delete icon last tapped. excluirAnexo climbs three parents from it to reach the
     * attachment row.
     */
    private View                            vAnnexToExclude;

    /*
     * Permissões para acessar recursos Dangerous
     */
    private final int MY_PERMISSION_REQUEST_CAMERA  = 5;
    /**
     * Delay in milliseconds before the localidade row switches between left-aligned full width and
     * centred wrap-content on focus change.
     */
    private final int MILLISECS_DELAY_LOCATION      = 100;
    /**
     * Index of the chosen localidade from the option screen result, passed to
     * prepareRequestChamado when the ticket is sent.
     */
    private int indexLocalidade;

    /**
     * Set to this activity in onCreate and used for strings, system services and the content
     * resolver.
     */
    private Context                         baseContext;
    private SSMApplicaton                   appGA;
    /**
     * The one dialog on screen. Each show method replaces it, and the OK handlers act only while
     * it is still showing, so a late second tap does nothing.
     */
    private Dialog                          dialog;

    /*
     * Define se está habilitado o click no botão inicial. Controle para que o usuário não de cliques
     * múltiplos sequênciais.
     */
    private boolean                         enableButton;

    /*
     * Controle para saber se o usuário já/ seleciou localidade.
     */
    private boolean                         localidadeFilled        = false;
    /**
     * True while the description box holds at least one character, kept by its TextWatcher.
     */
    private boolean                         descricaoFilled         = false;
    /**
     * One-shot flag. onActivityResult sets it just before writing the chosen localidade, and the
     * TextWatcher consumes it so that this programmatic write is not treated as typing.
     */
    private boolean                         locationSelected        = false;

    /*
     * Contador para manter a quantidade de anexos.
     * Limite de 10 por solicitação.
     */
    private int                             contadorAnexos          = 0;
    /**
     * Only ever grows, so ids are never reused. For example, adding three attachments gives ids 0,
     * 1 and 2. Deleting id 1 drops contadorAnexos to 2, and the next attachment gets id 3.
     */
    private int                             annexIDCounter          = 0;
    /**
     * Running estimate in bytes of the accepted attachments. checkAnnexFile adds each candidate's
     * estimate and takes it back out when the candidate is refused.
     */
    private long                            totalAnnexLength;
    /**
     * Written by checkAnnexFile and read right after it for document attachments, so the two calls
     * must stay in that order.
     */
    private String                          annexDisplayName;
    /**
     * adicionarAnexo and adicionarAnexoDocumento refuse to open the camera or picker once
     * contadorAnexos reaches this value.
     */
    final int                               MAX_ANEXOS              = 10;

    /**
     * Field chosen by clickSendChamado for the pending error. The error dialog's OK focuses it,
     * scrolls to it and resets it to null.
     */
    private View                            vSetFocus               = null;
    private int                             numCelularChars         = 0;
    /**
     * Phone text read from the form at each send attempt.
     */
    private String                          newPhone;

    /**
     * True when onCreate found the extras missing. onResume then reshows the error and onDestroy
     * skips the presenter.
     */
    private boolean                         extrasDataFailed        = false;

//========================================================================================

    public static Intent prepareIntent(Context context, ModelAuthenticateResponse modelAuthenticateResponse, ModelCanalAtendimentoResponse modelCanalAtendimentoResponse) {
        // Packs both responses as extras under the keys that onCreate checks for; they are read
        // back with getParcelableExtra.
        Intent intent  = new Intent(context, DadosActivity.class);
        intent.putExtra(KEY_USER_DATA, modelAuthenticateResponse);
        intent.putExtra(KEY_CHANNEL_DATA, modelCanalAtendimentoResponse);
        return intent;
    }

//========================================================================================

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with ContextUpdate before the activity uses it. Because this
        // runs before onCreate, the strings and resources read later come from the wrapped
        // context.
        super.attachBaseContext(new ContextUpdate().Update(newBase));
    }


//========================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every @BindView field in
        // it.
        setContentView(R.layout.activity_abertura_chamado_dados);
        baseContext = this;
        /*
         * Vincula as views com ButterKnife.
         */
        ButterKnife.bind(this);

        // Application object passed to the presenter and to the analytics call in sendFCA.
        appGA = (SSMApplicaton) getApplication();

        /*
         * totalAnexLength será igual a soma de todos os tamanhos de arquivos anexados.
         * Estimativa será de 33% a mais devido a banco de imagens para suportar a imagem.
         * Não pode ultrapassar 50% da memória disponível do aparelho.
         */
        totalAnnexLength = 0;

        // Both extras are required; otherwise the else branch only prepares an error path and none
        // of the form wiring below happens.
        if (getIntent().hasExtra(KEY_USER_DATA) && getIntent().hasExtra(KEY_CHANNEL_DATA)) {
            modelAuthenticateResponse = getIntent().getParcelableExtra(KEY_USER_DATA);
            modelCanalAtendimentoResponse = getIntent().getParcelableExtra(KEY_CHANNEL_DATA);

            // Dados cadastrais
            mNome.setText(modelAuthenticateResponse.getUser().getName());
            // The phone is handled in three cases. Null gets a hint showing both masks and numeric
            // input. An empty string leaves the field as the layout defines it. Any other value is
            // formatted, with the mobile mask for length 13 and the landline mask for any other
            // length.
            String email = modelAuthenticateResponse.getUser().getEmail();
            String phoneVerify = modelAuthenticateResponse.getUser().getPhone();

            if (phoneVerify == null) {
                mTelefone.setHint("(##) # ####-#### / (##) ####-####");
                mTelefone.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (phoneVerify.length() == 0) {
                // Telefone vazio: campo permanece como está.
            } else {
                // Written raw first and then replaced by the formatted text in both branches
                // below.
                mTelefone.setText(modelAuthenticateResponse.getUser().getPhone());
                if (phoneVerify.length() == 13) {
                    String phoneFormated = Mask.Companion.formatPhoneNumber("(##) # ####-####", phoneVerify);
                    mTelefone.setText(phoneFormated);
                    mTelefone.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    String phoneFormated = Mask.Companion.formatPhoneNumber("(##) ####-####", phoneVerify);
                    mTelefone.setText(phoneFormated);
                    mTelefone.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            // A null email leaves the field empty with a sample hint; otherwise the account email
            // is shown. Both cases use email input.
            if (email == null) {
                mEmail.setText("");
                mEmail.setHint("email@email.com");
                mEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else {
                mEmail.setText(modelAuthenticateResponse.getUser().getEmail());
                mEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }

            /*
             * Ao apertar OK, fecha o diálogo e leva o foco ao campo pendente, se houver.
             */
            onClickOK = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UI.ButtonEffect(v);
                    // Runs 200 ms after the tap, once UI.ButtonEffect has been applied to the
                    // button.
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                setEnableButton(true);

                                // Rolar a tela até o campo com pendência.
                                if (vSetFocus != null) {
                                    // The focus goes to the pending field before scrolling, so the
                                    // keyboard and cursor land on it.
                                    vSetFocus.requestFocus();

                                    int[] location = new int[2];
                                    vSetFocus.getLocationOnScreen(location);
                                    // location[0] = x   location[1] = y
                                    svScreen.smoothScrollTo(0, location[1]);

                                    // Cleared so that a later, unrelated error dialog does not
                                    // move the focus again.
                                    vSetFocus = null;
                                }
                            }
                        }
                    };
                    v.postDelayed(action, 200);
                }
            };
            onClickOK_Novo_Chamado = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UI.ButtonEffect(v);
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                setEnableButton(true);
                                // Sets the static flag on MotivoActivity before leaving this
                                // screen through onBackPressed.
                                MotivoActivity.novoPedido = true;
                                onBackPressed();
                            }
                        }
                    };
                    v.postDelayed(action, 200);
                }
            };
            onClickOK_Continuar = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UI.ButtonEffect(v);
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                setEnableButton(true);
                                // "Continue" after a successful send goes to MainActivity;
                                // navigateToHome also finishes this activity.
                                navigateToHome();
                            }
                        }
                    };
                    v.postDelayed(action, 200);
                }
            };
            onClickOK_Excluir_Anexo_Sim = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UI.ButtonEffect(v);
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                setEnableButton(true);
                                // Removal happens only after the "yes" confirmation;
                                // vAnnexToExclude still points at the tapped icon.
                                excluirAnexo();
                            }
                        }
                    };
                    v.postDelayed(action, 200);
                }
            };
            onClickOK_Excluir_Anexo_Nao = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UI.ButtonEffect(v);
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                // "No" only closes the dialog and turns the buttons back on; the
                                // attachment stays.
                                setEnableButton(true);
                            }
                        }
                    };
                    v.postDelayed(action, 200);
                }
            };

            /*
             * Configurando o RecyclerView das properties.
             */
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // A vertical list for the property rows; the presenter supplies its adapter.
            mRVDadosProperties.setLayoutManager(layoutManager);
            mRVDadosProperties.setHasFixedSize(false);
            mRVDadosProperties.setItemAnimator(new DefaultItemAnimator());

            /*
             * Carregando properties através dos dados fornecidos.
             */
            showProperties();

            // Listener para quando há alteração dos dados no campo Localidade.
            mLocalidade.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Nenhuma ação neste evento.
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    /*
                     * Se o campo de localidade estiver vazio, indicar que usuário não preencheu este
                     * campo (flag localidadeFilled = false).
                     */
                    if (s.length() == 0) {
                        // Clearing the field always marks the localidade as missing.
                        localidadeFilled = false;
                    } else {
                        /*
                         * Aqui entra tanto ao digitar quanto ao selecionar uma opção da tela de
                         * localidades. Somente a seleção mantém o campo como preenchido.
                         */
                        if(locationSelected){
                            // A selection from the option screen lands here. onActivityResult set
                            // locationSelected before setText, the flag is reset, and
                            // localidadeFilled is left for onActivityResult to set to true right
                            // after this callback returns.
                            locationSelected = false;
                        } else {
                            // Any typed change marks the localidade as not filled, even when the
                            // field is not empty. Only a pick from the list counts as filled.
                            localidadeFilled = false;
                        }
                    }

                    // Runs on every change, so the presenter must already exist when text changes;
                    // it is assigned later in onCreate.
                    presenter.checkFilledFields(dadosProperties, descricaoFilled, localidadeFilled);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Nenhuma ação neste evento.
                }
            });
            // Listener para caso usuário de foco no campo localidade preencher tela.
            mLocalidade.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Both branches wait MILLISECS_DELAY_LOCATION before changing the layout. On
                    // focus, showKeyboard adds its own 200 ms, so the keyboard comes about 300 ms
                    // after focus.
                    final Handler handler = new Handler();
                    if (hasFocus) {
                        auxView = v;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Uses auxView, stored when focus arrived, so the runnable works
                                // with the view that gained focus.
                                showKeyboard(auxView);
                                // definir alinhamento dos dados a esquerda
                                mRLLocalidade.setGravity(Gravity.START | Gravity.LEFT);
                                // Changes the layout params in place, so the new width takes
                                // effect at the next layout pass.
                                mLocalidade.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            }
                        }, MILLISECS_DELAY_LOCATION);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // centralizar os dados
                                mRLLocalidade.setGravity(Gravity.CENTER);
                                mLocalidade.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            }
                        }, MILLISECS_DELAY_LOCATION);
                    }
                }
            });

            // Descrição
            mDescricao.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Nenhuma ação neste evento.
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any character marks the description as filled; whitespace also counts
                    // because only the length is checked.
                    if (s.length() == 0) {
                        descricaoFilled = false;
                    } else {
                        descricaoFilled = true;
                    }

                    // Re-checks the form on every keystroke so the presenter can update the send
                    // button state.
                    presenter.checkFilledFields(dadosProperties, descricaoFilled, localidadeFilled);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Nenhuma ação neste evento.
                }
            });

            // Dados cadastrais e nome
            mLLDadosCadastrais.setFocusableInTouchMode(true);
            mLLDadosCadastrais.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        hideKeyboard();
                    }
                }
            });
            // The name container is not focusable by touch, so its listener runs only when it
            // gains focus another way.
            mLLNomeUsuario.setFocusableInTouchMode(false);
            mLLNomeUsuario.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        hideKeyboard();
                    }
                }
            });
            // The name cannot take focus by touch, so it is not edited by tapping. A tap asks its
            // container for focus instead.
            mNome.setFocusableInTouchMode(false);
            mNome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLLNomeUsuario.requestFocus();
                }
            });
            // Telefone
            mLLTelefoneUsuario.setFocusableInTouchMode(true);
            mLLTelefoneUsuario.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        hideKeyboard();
                    }
                }
            });
            // Focus setup follows the same three phone cases as above. A null phone stays
            // editable, an empty phone is not focusable by touch, and a present phone stays
            // editable with the mobile mask.
            if (phoneVerify == null) {
                mTelefone.setFocusableInTouchMode(true);
                mTelefone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLLTelefoneUsuario.requestFocus();
                    }
                });
            } else if (phoneVerify.length() == 0) {
                mTelefone.setFocusableInTouchMode(false);
                mTelefone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLLTelefoneUsuario.requestFocus();
                    }
                });
            } else {
                mTelefone.setFocusableInTouchMode(true);
                // The mask watcher is added after the formatted text was set above, so that
                // initial text does not pass through it.
                mTelefone.addTextChangedListener(Mask.Companion.maskPhone("(##) # ####-####", mTelefone));
                mTelefone.setInputType(InputType.TYPE_CLASS_NUMBER);
                mTelefone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLLTelefoneUsuario.requestFocus();
                    }
                });
            }

            // Email
            if (email == null) {
                // With no account email the field stays focusable so the user can type one.
                mEmail.setFocusableInTouchMode(true);
                mEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLLEmailUsuario.requestFocus();
                    }
                });
            } else {
                // A known email can't be edited by touch, and focusing its container only hides
                // the keyboard.
                mLLEmailUsuario.setFocusableInTouchMode(false);
                mEmail.setFocusableInTouchMode(false);
                mLLEmailUsuario.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus){
                            hideKeyboard();
                        }
                    }
                });
            }

            // Localidade
            mLLLocalidadeUsuario.setFocusableInTouchMode(true);
            // The localidade section container takes touch focus and hides the keyboard, like the
            // other sections.
            mLLLocalidadeUsuario.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        hideKeyboard();
                    }
                }
            });
            // Detalhes
            mLLDetalhes.setFocusableInTouchMode(true);
            mLLDetalhes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        hideKeyboard();
                    }
                }
            });
            // Descrição
            mLLDescricao.setFocusableInTouchMode(true);
            mLLDescricao.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        hideKeyboard();
                    }
                }
            });
            // Geral
            rlScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the screen background hides the keyboard.
                    hideKeyboard();
                }
            });

            // The presenter is created last, after all watchers are attached; it receives the
            // properties list and the application.
            presenter = new DadosPresenterImpl(this, mRVDadosProperties, appGA);


            /*
             *  Aplica a Identidade Visual
             */
            ApplyVisualIdentityActivity(toolbarScreen, titleAberturaChamadoDados, null, leftArrow);
        } else {
            // Without the extras the OK handler closes the dialog and leaves the screen through
            // onBackPressed.
            onClickOK = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UI.ButtonEffect(v);
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                onBackPressed();
                                setEnableButton(true);
                            }
                        }
                    };
                    v.postDelayed(action, 200);
                }
            };
            // The error itself is shown in onResume, which runs right after this onCreate and
            // again on each later resume.
            extrasDataFailed = true;
        }

    }

//========================================================================================

    public synchronized void ClickBack(View v) {
        // Drops the presenter's attachment list before going back.
        presenter.clearAnnexList();
        onBackPressed();
    }

//========================================================================================

    public synchronized void BuscarLocalidade(View v) {
        // Turns the buttons off before the presenter opens the localidade list with an empty
        // filter string.
        if (enableButton) {
            setEnableButton(false);
            presenter.filtraLocalidade("");
        }
    }


//========================================================================================

    /*
     * Usuário pretende sair desta tela. Limpar lista de anexos (vários anexos ocupam espaço de memória).
     */
    @Override
    public void onDestroy(){
        // The presenter exists only when the extras were present.
        if(!extrasDataFailed){
            presenter.clearAnnexList();
        }
        super.onDestroy();
    }

//========================================================================================

    /*
     * Se usuário acionou um diálogo de erro pois Extra Data nulo, ao dar onResume, mostrar novamente o erro!
     */
    @Override
    protected void onResume() {
        // The error is shown on every resume while the extras are missing, so the user cannot
        // remain on an empty form.
        if(extrasDataFailed){
            showError(baseContext.getString(R.string.open_ticket_unexpected_error), baseContext.getString(R.string.newline_message));
        } else {
            // Re-allows property row clicks whenever the screen returns, for example after the
            // option screen closes.
            setEnableClickProperty(true);
        }
        super.onResume();
    }



//========================================================================================
//========================================================================================
//========================================================================================

    /*
     * Exibir campos de properties retornados do server
     */
    private void showProperties() {
        // The display metrics supply density and screen width to turn the dp sizes below into
        // pixels.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Both arrays have one slot per category property, and an empty properties array builds no
        // rows. The dadosDataProperties array is local and is not kept after this method returns.
        DadosDataProperties dadosDataProperties[] = new DadosDataProperties[modelCanalAtendimentoResponse.getCategory().getProperties().length];
        dadosProperties = new DadosProperties[modelCanalAtendimentoResponse.getCategory().getProperties().length];

        for (int ii = 0; ii < modelCanalAtendimentoResponse.getCategory().getProperties().length; ii++) {

            dadosDataProperties[ii] = new DadosDataProperties();
            dadosDataProperties[ii].name = modelCanalAtendimentoResponse.getCategory().getProperties()[ii].getName();
            // The description doubles as a mask marker: it stays empty unless the name matches
            // phone or email below.
            dadosDataProperties[ii].description = "";

            /*
             * Property do tipo texto: EditText.
             */
            if (modelCanalAtendimentoResponse.getCategory().getProperties()[ii].getType().equals(PROPERTY_TEXT)) {
                // Text properties begin with an empty text; dropdown and check rows use
                // optSelected instead.
                dadosDataProperties[ii].text = "";
                /*
                 * LinearLayout para EditText
                 */
                LinearLayout linearLayoutRL = new LinearLayout(this);
                // 57.1 dp is converted to pixels; at density 2.0 this gives (int) 114.2 = 114 px.
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (57.1 * metrics.density));
                linearLayoutRL.setGravity(Gravity.CENTER_VERTICAL);
                // 0 / density is zero, so only the 2 dp top margin has an effect.
                layout.setMargins((int) (0 / metrics.density), (int) (2 * metrics.density), (int) (0 / metrics.density), 0);
                linearLayoutRL.setLayoutParams(layout);
                linearLayoutRL.setBackgroundColor(Color.WHITE);

                /*
                 * EditText
                 */
                EditText editText = new EditText(this);
                LinearLayout.LayoutParams layoutEditText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (57.1 * metrics.density));
                editText.setGravity(Gravity.CENTER_VERTICAL);
                layoutEditText.setMargins((int) (15 * metrics.density), (int) (10 * metrics.density), (int) (15 * metrics.density), (int) (10 * metrics.density));
                editText.setLayoutParams(layoutEditText);

                // Names are upper-cased before matching, so "Celular" and "celular" both match.
                // The phone test comes first, so a name containing both "TELEFONE" and "EMAIL"
                // becomes a phone field.
                if (dadosDataProperties[ii].name.toUpperCase().contains("TELEFONE") || dadosDataProperties[ii].name.toUpperCase().contains("CELULAR")) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    dadosDataProperties[ii].description = "mask.celular";
                } else {
                    if (dadosDataProperties[ii].name.toUpperCase().contains("EMAIL")) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        dadosDataProperties[ii].description = "mask.email";
                    } else {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }
                // The second call keeps the sans-serif face and adds the italic style.
                editText.setTypeface(Typeface.SANS_SERIF);
                editText.setTypeface(editText.getTypeface(), Typeface.ITALIC);
                editText.setTextSize((float) 15);
                editText.setTextColor(Color.BLACK);
                editText.setHint(dadosDataProperties[ii].name);
                editText.setBackgroundColor(Color.TRANSPARENT);
                editText.setHintTextColor(Color.parseColor("#bbbbbb"));
                // Only phone-named fields have exactly TYPE_CLASS_NUMBER, so only they get the
                // phone mask watcher.
                if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                    editText.addTextChangedListener(Mask.Companion.maskPhone("(##) # ####-####", editText));
                }

                // For a text row the model's field is the EditText itself, so a later focus
                // request lands on the input.
                dadosProperties[ii] = new DadosProperties();
                dadosProperties[ii].field = editText;
                dadosProperties[ii].isRequired = modelCanalAtendimentoResponse.getCategory().getProperties()[ii].getIsRequired();
                dadosProperties[ii].value = "";
                dadosProperties[ii].description = dadosDataProperties[ii].description;

                linearLayoutRL.addView(editText);
                mLLProperties.addView(linearLayoutRL);
            } else {
                // Selection rows start with no option selected; value and isFilled change only in
                // onActivityResult.
                dadosDataProperties[ii].optSelected = "";

                /*
                 * LinearLayout por cima do TextView
                 */
                LinearLayout linearLayoutProperty = new LinearLayout(this);
                LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (57.1 * metrics.density));
                linearLayoutProperty.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutProperty.setGravity(Gravity.CENTER_VERTICAL);
                layoutP.setMargins(0, (int) (2 * metrics.density), 0, 0);
                linearLayoutProperty.setLayoutParams(layoutP);
                linearLayoutProperty.setBackgroundColor(Color.WHITE);
                // The row's view id is its index, and the click listener reads the index back with
                // v.getId().
                linearLayoutProperty.setId(ii);
                linearLayoutProperty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int idx = v.getId();

                        // A check property offers the localized yes/no pair; any other type offers
                        // the server's values. The current value is passed as the preselected
                        // text, with filtering off.
                        if (modelCanalAtendimentoResponse.getCategory().getProperties()[idx].getType().equals(PROPERTY_CHECK)) {
                            String[] values = new String[2];
                            values[0] = baseContext.getString(R.string.string_yes);
                            values[1] = baseContext.getString(R.string.string_no);
                            navigateToOptions(idx, values, modelCanalAtendimentoResponse.getCategory().getProperties()[idx].getName().toUpperCase(), dadosProperties[idx].value, false);
                        } else {
                            navigateToOptions(idx, modelCanalAtendimentoResponse.getCategory().getProperties()[idx].getValues(), modelCanalAtendimentoResponse.getCategory().getProperties()[idx].getName().toUpperCase(), dadosProperties[idx].value, false);
                        }
                    }
                });

                /*
                 * TextView rótulo
                 */
                TextView textView = new TextView(this);
                // The row width, minus 60 dp of padding, is split between label and value. For
                // example, a 1080 px wide screen at density 3 has 180 px of padding, leaving 900.
                // The label gets 900 / 3 * 2 - 50 = 550 px.
                float paddingRightLeft = 40 * metrics.density + 20 * metrics.density;
                int labelWidth = (int) ((metrics.widthPixels - paddingRightLeft) / 3 * 2) - 50;
                LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTypeface(Typeface.SANS_SERIF);
                textView.setTextSize((float) 14);
                textView.setTextColor(Color.BLACK);
                layout1.setMargins((int) (15 * metrics.density), 0, 0, 0);
                textView.setLayoutParams(layout1);
                textView.setText(dadosDataProperties[ii].name);
                linearLayoutProperty.addView(textView);

                /*
                 * TextView valor (hint)
                 */
                TextView textViewHint = new TextView(this);
                // With the same example the value column gets 900 / 3 + 50 = 350 px, so label and
                // value add up to the 900 px.
                int hintWidth = (int) ((metrics.widthPixels - paddingRightLeft) / 3) + 50;
                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(hintWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewHint.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                textViewHint.setTypeface(Typeface.SANS_SERIF);
                textViewHint.setTextSize((float) 14);
                textViewHint.setTextColor(Color.parseColor("#bbbbbb"));
                layout2.setMargins(0, 0, (int) (10 * metrics.density), 0);
                textViewHint.setLayoutParams(layout2);

                /*
                 * Inicializar daDosProperties em modelo do tipo DadosProperties.java
                 */
                dadosProperties[ii] = new DadosProperties();
                // For selection rows the field is the value TextView; onActivityResult casts field
                // to TextView to show the choice.
                dadosProperties[ii].field = textViewHint;
                // The hint carries the property's name, which the request sends with the value.
                textViewHint.setHint(dadosDataProperties[ii].name);
                // Focusable so that clickSendChamado can send focus here when this required
                // property is missing.
                textViewHint.setFocusable(true);
                textViewHint.setFocusableInTouchMode(true);
                // The required flag comes straight from the server property; checkFilledFields
                // reads it from this model.
                dadosProperties[ii].isRequired = modelCanalAtendimentoResponse.getCategory().getProperties()[ii].getIsRequired();
                dadosProperties[ii].value = "";
                dadosProperties[ii].description = dadosDataProperties[ii].description;
                linearLayoutProperty.addView(textViewHint);

                /*
                 * ImageView Seta para a direita
                 */
                ImageView arrowImg = new ImageView(this);
                LinearLayout.LayoutParams layoutImg = new LinearLayout.LayoutParams((int) (20 * metrics.density), (int) (20 * metrics.density));
                layoutImg.gravity = Gravity.END;
                layoutImg.setMargins(0, 0, (int) (15 * metrics.density), 0);
                arrowImg.setImageResource(R.drawable.seta_direita);
                arrowImg.setLayoutParams(layoutImg);

                // A RelativeLayout with END gravity holds the arrow at the end of the row.
                RelativeLayout relativeLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams layoutRelative = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeLayout.setGravity(Gravity.END);
                relativeLayout.setLayoutParams(layoutRelative);
                relativeLayout.addView(arrowImg);

                linearLayoutProperty.addView(relativeLayout);
                mLLProperties.addView(linearLayoutProperty);
            }

            // Values and required flag are stored for both row kinds after the branch.
            dadosDataProperties[ii].values = modelCanalAtendimentoResponse.getCategory().getProperties()[ii].getValues();
            dadosDataProperties[ii].isRequired = modelCanalAtendimentoResponse.getCategory().getProperties()[ii].getIsRequired();
        }
    }

//========================================================================================

    public synchronized void clickSendChamado(View v) {
        // Read before the enableButton check, so it holds the phone text from the latest tap even
        // when that tap is ignored.
        newPhone = mTelefone.getText().toString();
        if(enableButton) {
            // The same check the watchers run; its result decides between sending and showing
            // which field is missing.
            int statusVerify = presenter.checkFilledFields(dadosProperties, descricaoFilled, localidadeFilled);

            if (statusVerify == FOK) {
                if (newPhone == null || newPhone.length() == 0) {
                    // Telefone vazio: o chamado segue com o telefone do cadastro.
                    setEnableButton(false);
                    // An empty phone field sends the ticket with the phone already in
                    // modelAuthenticateResponse.
                    presenter.prepareRequestChamado(modelCanalAtendimentoResponse.getCategory().getId(), modelAuthenticateResponse, mDescricao.getText().toString(), indexLocalidade, dadosProperties);
                } else {
                    // A valid typed phone is converted by validatePhoneJson and written into the
                    // user model before the request is prepared.
                    if (Validate.Companion.validateNumberPhone(newPhone)) {
                        String formatedPhone = Validate.Companion.validatePhoneJson(newPhone);
                        modelAuthenticateResponse.getUser().setPhone(formatedPhone);
                        setEnableButton(false);
                        presenter.prepareRequestChamado(modelCanalAtendimentoResponse.getCategory().getId(), modelAuthenticateResponse, mDescricao.getText().toString(), indexLocalidade, dadosProperties);
                    } else {
                        // An invalid phone shows the error and leaves enableButton on, so the user
                        // can fix it and tap again.
                        showError(baseContext.getString(R.string.open_ticket_phone_error), null);
                    }
                }

            } else {
                // Defaults to the generic fill error. The property branches below swap in phone or
                // email errors based on the row's mask marker.
                String txtErro = baseContext.getString(R.string.open_ticket_fill_error);

                if (statusVerify == FDESCRICAO) {
                    vSetFocus = mDescricao;
                } else if (statusVerify == FLOCALIDADE) {
                    vSetFocus = mLocalidade;
                    txtErro = baseContext.getString(R.string.open_ticket_fill_error);
                } else {
                    // A status of zero or more is a property index. For example, status 2 focuses
                    // dadosProperties[2].field, and if its description is "mask.celular" the phone
                    // error is used.
                    vSetFocus = dadosProperties[statusVerify].field;
                }

                if (statusVerify != FDESCRICAO && statusVerify != FLOCALIDADE) {
                    if (dadosProperties[statusVerify].description.equals("mask.celular")) {
                        txtErro = baseContext.getString(R.string.open_ticket_phone_error);
                    } else if (dadosProperties[statusVerify].description.equals("mask.email")) {
                        txtErro = baseContext.getString(R.string.open_ticket_email_error);
                    }
                }

                // The dialog's OK handler then focuses and scrolls to vSetFocus.
                showError(txtErro, null);
            }
        }
    }

//======================================================================================

    /*
     * Salvar anexo. Criar miniaturas de anexo.
     */
    public void salvaAnexo(final String annexName, int nodeIdAdd) {
        // Called once per accepted attachment, right after the presenter stores it with the same
        // id in nodeIdAdd.
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();

        /*
         * LinearLayout indicar cada registro
         */
        LinearLayout linearLayoutRL = new LinearLayout(this);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (57.1 * metrics.density));
        linearLayoutRL.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutRL.setGravity(Gravity.CENTER_VERTICAL);
        layout.setMargins((int) (0 / metrics.density), (int) (2 * metrics.density), (int) (0 / metrics.density), 0);
        linearLayoutRL.setLayoutParams(layout);
        linearLayoutRL.setBackgroundColor(Color.WHITE);

        // Counts the rows built here; excluirAnexo decrements it only when the presenter also
        // removes the entry.
        contadorAnexos++;
        /*
         * Id do registro, usado para localizar o anexo na exclusão.
         */
        linearLayoutRL.setId(nodeIdAdd);

        /*
         * Nome do arquivo
         */
        TextView tv = new TextView(this);
        // A fixed 200 dp column for the file name, which leaves the rest of the row for the delete
        // icon.
        int nameWidth = (int) (200 * metrics.density);
        LinearLayout.LayoutParams layoutTV = new LinearLayout.LayoutParams(nameWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTypeface(Typeface.SANS_SERIF);
        tv.setTextSize((float) 14);
        tv.setTextColor(Color.BLACK);
        layoutTV.setMargins((int) (15 * metrics.density), 0, 0, 0);
        tv.setLayoutParams(layoutTV);
        tv.setText(annexName);
        linearLayoutRL.addView(tv);

        /*
         * LinearLayout do ícone de exclusão
         */
        LinearLayout linearLayoutRLImage = new LinearLayout(this);
        LinearLayout.LayoutParams layoutImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (20 * metrics.density));
        linearLayoutRLImage.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutRLImage.setGravity(Gravity.CENTER_VERTICAL);
        layoutImage.setMargins(0, 0, (int)(15 * metrics.density), 0);
        linearLayoutRLImage.setLayoutParams(layoutImage);

        /*
         * RelativeLayout para empurrar a imagem para o fim da linha.
         */
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutRelative = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutRelative.setMargins(0,0, (int) (15 * metrics.density), 0);
        // Before API 17 RelativeLayout has no start/end rules, so the left/right rules are used
        // instead.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutRelative.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutRelative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutRelative.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutRelative.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        linearLayoutRLImage.setLayoutParams(layoutRelative);
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout.setLayoutParams(layoutRelative);

        /*
         * Ícone para deletar registro
         */
        ImageView imageDelete = new ImageView(this);
        LinearLayout.LayoutParams layoutDel = new LinearLayout.LayoutParams((int) (40 * metrics.density), (int) (40 * metrics.density));
        // 10 dp of padding on each side of a 40 dp view leaves 20 dp for the bin icon itself.
        imageDelete.setPadding((int)(10 * metrics.density), (int)(10 * metrics.density), (int)(10 * metrics.density), (int)(10 * metrics.density));
        // The ripple drawable is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageDelete.setBackgroundResource(R.drawable.ripple_effect);
        }
        imageDelete.setImageResource(R.drawable.lixeira);
        imageDelete.setLayoutParams(layoutDel);

        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gated like the other clicks. The tapped icon is stored so the "yes" handler
                // knows which row to remove.
                if (enableButton) {
                    setEnableButton(false);
                    vAnnexToExclude = v;
                    showExcluirOpts();
                }
            }
        });

        // The nesting is imageDelete, then linearLayoutRLImage, then relativeLayout, then the row.
        // excluirAnexo's three getParent calls depend on exactly this depth.
        linearLayoutRLImage.addView(imageDelete);
        relativeLayout.addView(linearLayoutRLImage);
        linearLayoutRL.addView(relativeLayout);

        lLAnexos.addView(linearLayoutRL);

    }

//======================================================================================

    private void showExcluirOpts() {
        // A confirm dialog whose "no" and "yes" listeners were built in onCreate; it replaces the
        // current dialog reference.
        dialog = UI.CustomAlert_2(this, -1, baseContext.getString(R.string.open_ticket_remove_annex), null,
                baseContext.getString(R.string.string_no), onClickOK_Excluir_Anexo_Nao,
                baseContext.getString(R.string.string_yes), onClickOK_Excluir_Anexo_Sim);
        // Skipped when the activity is finishing, since showing a dialog on a finishing activity
        // is not allowed.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

//======================================================================================

    private void excluirAnexo() {
        // Three levels up from the delete icon is the attachment row whose id was set in
        // salvaAnexo.
        View vRoot = (View) vAnnexToExclude.getParent().getParent().getParent();
        // The row and the count change only when the presenter confirms the removal; otherwise an
        // error is shown and the row stays.
        if (presenter.removeAnnexList(vRoot.getId())) {
            lLAnexos.removeView(vRoot);
            contadorAnexos--;
        } else {
            showError(baseContext.getString(R.string.open_ticket_remove_annex_error), null);
        }
    }

//======================================================================================

    private void openCamera(View v) {
        // The permission check and camera launch run 200 ms after the tap effect.
        UI.ButtonEffect(v);
        Handler handler = new Handler();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                /*
                 * Verificar permissão para câmera. (Dangerous) Se ainda não for concedido,
                 * solicitar permissão.
                 */
                boolean permissionGranted = (ActivityCompat.checkSelfPermission(DadosActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                // A missing permission triggers the system request; the answer arrives in
                // onRequestPermissionsResult with MY_PERMISSION_REQUEST_CAMERA.
                if (!permissionGranted) {
                    ActivityCompat.requestPermissions(DadosActivity.this, new String[]{
                            Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
                } else {
                /*
                 * Disparar camera
                 */
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no app can handle image capture, nothing is started and no message is
                    // shown; the buttons work again.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Camera.CreateImageFile prepares the image file with the capture intent;
                        // when it returns false the camera is not started and an error is shown.
                        if (Camera.CreateImageFile(DadosActivity.this, takePictureIntent)) {
                            // The result comes back in onActivityResult under REQUEST_CODE_CAMERA,
                            // which also turns the buttons back on.
                            startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
                        } else {
                            // erro ao criar imagem
                            showError(baseContext.getString(R.string.camera_failed), null);
                        }
                    } else {
                        setEnableButton(true);
                    }
                }
            }
        };
        handler.postDelayed(action, 200);
    }

//======================================================================================

    private void openAnnexDocument(View v) {
        UI.ButtonEffect(v);
        Handler handler = new Handler();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                // Collects each AnnexTypeEnum type into an array sized to the enum.
                String[] extraMimeTypes = new String[DadosPresenterImpl.AnnexTypeEnum.values().length];
                int ii = 0;

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                for (DadosPresenterImpl.AnnexTypeEnum e : DadosPresenterImpl.AnnexTypeEnum.values()) {
                    extraMimeTypes[ii++] = e.getType();
                }
                // The picker is asked for any MIME type and only openable documents, whose result
                // comes back under REQUEST_CODE_OPEN_DOCUMENT.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_CODE_OPEN_DOCUMENT);
            }
        };
        handler.postDelayed(action, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera opens only when the first result is a grant for this request code. A denial
        // or an empty result only makes the buttons work again.
        if (requestCode == MY_PERMISSION_REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // user has granted access to camera
            /*
             * Open Camera
             */
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Same launch steps as the granted branch of openCamera, run once the user grants the
            // permission.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                if (Camera.CreateImageFile(DadosActivity.this, takePictureIntent)) {
                    startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
                } else {
                    // erro ao criar imagem
                    showError(baseContext.getString(R.string.camera_failed), null);
                }
            } else {
                setEnableButton(true);
            }
        } else if (requestCode == MY_PERMISSION_REQUEST_CAMERA) {
            // A denial for the camera request only turns the buttons back on, without any message.
            setEnableButton(true);
        }
    }

//======================================================================================

    public synchronized void adicionarAnexo(View v) {
        if(enableButton) {
            // The limit check is "less than", so at most MAX_ANEXOS rows can exist. At the limit
            // an error is shown and enableButton stays on.
            if(contadorAnexos < MAX_ANEXOS) {
                setEnableButton(false);
                openCamera(v);
            } else {
                showError(baseContext.getString(R.string.open_ticket_annex_limit), null);
            }
        }
    }

//======================================================================================

    public synchronized void adicionarAnexoDocumento(View v) {
        if(enableButton) {
            // Same gate and limit as adicionarAnexo, but opens the document picker.
            if(contadorAnexos < MAX_ANEXOS) {
                setEnableButton(false);
                openAnnexDocument(v);
            } else {
                showError(baseContext.getString(R.string.open_ticket_annex_limit), null);
            }
        }
    }

//======================================================================================

    @Override
    public void showProgress() { super.showProgress(null); }

//======================================================================================

    @Override
    public void hideProgress() { super.hideProgress(null); }

//======================================================================================

    @Override
    public void navigateToHome() {
        // Reabilita botão para continuar com o fluxo da tela de Notificação
        setEnableButton(true);
        // Retornando sempre para a Tela Inicial
        Intent mainIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and removes the activities above
        // it; this screen then finishes as well.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);
        finish();
    }

//======================================================================================

    @Override
    public void showError(String errorTitle, String errorDetails) {
        // Uses onClickOK, which differs by onCreate branch: it either refocuses the pending field
        // or leaves the screen when the extras were missing.
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, errorTitle,
                baseContext.getString(R.string.string_OK), onClickOK, true, errorDetails);
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

//======================================================================================

    private void showKeyboard(final View v) {
        // The toggle runs 200 ms later, against whatever view has focus then. With no focused
        // view, getCurrentFocus is null and the NullPointerException is caught and printed.
        Handler handler = new Handler();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                try {
                    imm.toggleSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(action, 200);
    }

//======================================================================================

    @Override
    public void hideKeyboard() {
        // Hides the keyboard 200 ms later using the focused view's window token. With no focused
        // view the exception is caught and the keyboard is left alone.
        Handler handler = new Handler();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                try {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(action, 200);
    }

//======================================================================================

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        // Forwards the event and its fields to AnalyticsFunctions along with the application
        // object.
        AnalyticsFunctions.SendCustomEvent(appGA, action, companyName, domain, userName, type, message);
    }

//======================================================================================

    @Override
    public void setDadosPropertiesAdapter(DadosPropertiesAdapter dadosPropertiesAdapter) {
        mRVDadosProperties.setAdapter(dadosPropertiesAdapter);
    }

//======================================================================================

    @Override
    public void setEnableClickProperty(boolean pEnableClickProperty) {
        enableClickProperty = pEnableClickProperty;
    }

//======================================================================================

    @Override
    public boolean getEnableClickProperty() {
        return enableClickProperty;
    }

//======================================================================================

    @Override
    public void navigateToOptions(int pIndexProperty, String[] values, String description, String txtSelected, boolean isTurnOnFilter) {
        // The index is stored before starting the option screen so that onActivityResult knows
        // which row, or -1 for the localidade, the result belongs to.
        this.pIndexProperty = pIndexProperty;
        startActivityForResult(PropertyActivity.prepareIntent(DadosActivity.this,
                values, description, txtSelected, isTurnOnFilter), REQUEST_CODE_OPTION_SCREEN);
    }

//======================================================================================

    @Override
    public void showSuccessOptions(String textTitle, String textSuccess, String textProtocol, String textNovo, String textContinuar) {
        // Success dialog with two vertical buttons: "new" goes back with MotivoActivity.novoPedido
        // set, and "continue" goes home.
        dialog = UI.CustomAlert_TwoButtonsVertical(this, R.drawable.check_ok, textTitle,
                textSuccess, textProtocol, textNovo, onClickOK_Novo_Chamado, textContinuar, onClickOK_Continuar);
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

//======================================================================================

    @Override
    public void setEnableButton(boolean enableButton) { this.enableButton = enableButton; }

//======================================================================================

    @Override
    public void setEnableSendNotification(boolean isEnable) {
        // Applies the primary and secondary colors to the send button, enabled or not as isEnable
        // says.
        VisualIdentity.ApplyButton(bttEnviarAberturaChamado,
                VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(),
                VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), isEnable, false);
    }

//======================================================================================

    /*
     * Checar se ainda é possível anexar mais um arquivo ao chamado.
     * Caso esteja tudo ok (ainda possível carregar arquivo), assegurar somatório do tamanho dos
     * anexos.
     */
    private String checkAnnexFile(Uri uri, String fName, boolean isBitMap) {
        // An empty return means the file was accepted and its estimate stays in totalAnnexLength.
        // Any other return is the message to show, with the total unchanged.
        String statusMsg = "";
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) baseContext.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // The display name and size come from the content resolver. If the query gives no row, the
        // name falls back to fName and the size stays 0, so the size and memory checks see zero
        // bytes.
        Cursor returnCursor = baseContext.getContentResolver().query(uri, null, null, null, null);
        int annexFileLength = 0;
        if (returnCursor != null && returnCursor.moveToFirst()) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            annexDisplayName = returnCursor.getString(nameIndex);
            annexFileLength = (int) returnCursor.getLong(sizeIndex);
            returnCursor.close();
        } else {
            if (returnCursor != null)
                returnCursor.close();
            annexDisplayName = fName;
        }

        // Cada anexo tem tamanho máximo de 10MB.
        if (annexFileLength > 10485760L) {
            statusMsg = baseContext.getString(R.string.open_ticket_max_annex_file_size);
        } else {
            // Integer arithmetic adds a third: a 3,000,000-byte file is estimated at 3,000,000 +
            // 1,000,000 = 4,000,000 bytes.
            int estimatedSizeBase64 = annexFileLength + annexFileLength / 3;
            totalAnnexLength += estimatedSizeBase64; // Estimativa de tamanho na memória (cerca de 33% maior que o tamanho do arquivo)
            // When the system reports low memory, the estimate just added is taken back out. The
            // message differs for camera pictures and for other files.
            if (mi.lowMemory) {
                totalAnnexLength -= estimatedSizeBase64;
                if (isBitMap) {
                    statusMsg = baseContext.getString(R.string.open_ticket_unavailable_enough_memory_to_picture_low_memory);
                } else {
                    statusMsg = baseContext.getString(R.string.open_ticket_unavailable_enough_memory_low_memory);
                }
            } else if (totalAnnexLength > mi.availMem * 0.5) {
                totalAnnexLength -= estimatedSizeBase64;
                if (isBitMap) {
                    statusMsg = baseContext.getString(R.string.open_ticket_unavailable_enough_memory_to_picture);
                } else {
                    statusMsg = baseContext.getString(R.string.open_ticket_unavailable_enough_memory);
                }
            }
        }
        return statusMsg;
    }

//======================================================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data means the option screen returned nothing, and no state changes.
        if (requestCode == REQUEST_CODE_OPTION_SCREEN) {
            if (data != null) {
                String txtSelected = data.getExtras().getString(KEY_TXT_SELECTED);
                int indexSelected = data.getExtras().getInt(KEY_INDEX_SELECTED);

                // -1 marks a localidade request; any other index updates that property's value,
                // label and filled flag.
                if (pIndexProperty != -1) {
                    // campo genérico selecionado.
                    dadosProperties[pIndexProperty].value = txtSelected;
                    ((TextView) dadosProperties[pIndexProperty].field).setText(txtSelected);
                    dadosProperties[pIndexProperty].isFilled = true;
                } else {
                    // Localidade foi selecionada
                    locationSelected = true;
                    // setText fires the localidade TextWatcher while localidadeFilled still holds
                    // its old value. It is set to true right after, and the check below sees the
                    // final state.
                    mLocalidade.setText(txtSelected);
                    localidadeFilled = true;
                    indexLocalidade = indexSelected;
                }
                /*
                 * Reavaliar campos preenchidos após a seleção.
                 */
                presenter.checkFilledFields(dadosProperties, descricaoFilled, localidadeFilled);
            }

        } else if (requestCode == REQUEST_CODE_CAMERA) {
            try {
                // no caso de voltar direto do botão
                setEnableButton(true);
                // The button is re-enabled first, so a cancelled capture also frees the buttons.
                if (resultCode == Activity.RESULT_OK) {
                    // Each picture gets a display name of the localized prefix, the current time
                    // in milliseconds and ".JPG".
                    String imageBusinessDisplayName = baseContext.getString(R.string.open_ticket_annex_prefix) + System.currentTimeMillis() + ".JPG";
                    // The photo is checked with the Uri and file name that Camera kept from
                    // CreateImageFile, as a bitmap for the memory messages.
                    String checkStatus = checkAnnexFile(Camera.uriFile, Camera.fName, true);
                    if (!checkStatus.isEmpty())  {
                        /*
                         * Não salvar imagem no dispositivo.
                         */
                        Camera.DeleteImagePictureFile();
                        showError(checkStatus, null);
                    } else {
                        // The presenter entry and the row share the current counter value, which
                        // is incremented only after salvaAnexo; a counter of 4 gives both id 4 and
                        // leaves it at 5.
                        presenter.insertAnnexList(Camera.fName, imageBusinessDisplayName, annexIDCounter, DadosPresenterImpl.AnnexTypeEnum.SNAPSHOT);
                        salvaAnexo(imageBusinessDisplayName, annexIDCounter++);
                    }
                } else {
                    /*
                     * Houve algum problema ou cancelamento da tela da câmera.
                     * Deseja-se excluir imagem no caso.
                     */
                    Camera.DeleteImagePictureFile();
                }
            } catch (Exception e) {
                // Any failure while handling the photo is shown to the user with the exception
                // message.
                showError("Exception: " + e.getMessage(), null);
            }

        } else if (requestCode == REQUEST_CODE_OPEN_DOCUMENT) {
            try {
                setEnableButton(true);
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    // The fallback name is the last "/" segment of the scheme-specific part. A
                    // part made only of slashes splits into an empty array, so fName then stays
                    // the whole part.
                    String uriChecks = uri.getSchemeSpecificPart();
                    String[] split = uriChecks.split("/");
                    String fName = uriChecks;
                    if (split.length != 0) {
                        fName = split[split.length-1];
                    }

                    /*
                     * Definir tipo do anexo
                     */
                    String type = baseContext.getContentResolver().getType(uri);
                    // The type is stored on the shared OTHER_TYPES enum constant, so each picked
                    // document overwrites the type left by the previous one.
                    DadosPresenterImpl.AnnexTypeEnum.OTHER_TYPES.setType(type);
                    // Checked as a non-bitmap; on success annexDisplayName holds the provider's
                    // name or the fallback from above.
                    String checkStatus = checkAnnexFile(uri, fName, false);
                    if (!checkStatus.isEmpty()) {
                        showError(checkStatus, null);
                    } else {
                        // The presenter stores the full content Uri string with the display name
                        // and the shared counter value, as the camera path does.
                        presenter.insertAnnexList(data.getDataString(), annexDisplayName, annexIDCounter, DadosPresenterImpl.AnnexTypeEnum.OTHER_TYPES);
                        salvaAnexo(annexDisplayName, annexIDCounter++);
                    }
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    // Results other than OK or cancel show a warning that carries the request
                    // code.
                    showError("Warning - error code: " + String.valueOf(requestCode), null);
                }
            } catch (NullPointerException error) {
                showError("Exception: " + error.getMessage(), null);
            } catch (Exception e) {
                showError("Exception: " + e.getMessage(), null);
            }
        }
    }

//======================================================================================
}
