/*
 * Shows one service ticket's details, received as a parcelable extra, and lets the user reopen it
 * or read its activity history. onCreate reads the ticket and authentication extras, binds the
 * views, builds the dialog listeners and calls updateFields, which derives visibility, texts,
 * colors and icons from the ticket's service order. Reopening goes through a dialog whose confirm
 * listener hands the typed reason to DetalhesChamadoPresenter. The presenter is given this
 * activity as its DetalhesChamadoView, whose methods such as updateDetalhesChamado, showError and
 * setEnableButton update the screen. The enableButton flag gates both actions, and
 * isChamadoUpdated goes back to the caller as a result extra when the screen closes.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelActivityLog;
import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsultResponse;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DetalhesChamadoActivity extends BaseActivity implements DetalhesChamadoView{

    @BindView(R.id.toolbar_detalhes_chamado)
    Toolbar mToolbar;

    @BindView(R.id.tv_texto_chamado)
    TextView mTextoChamado;

    @BindView(R.id.tv_numero_chamado)
    TextView mTextoNumeroChamado;
    /**
     * Shows the ticket status text, whose color updateFields sets from whether the status counts
     * as closed.
     */
    @BindView(R.id.tv_status_chamado_status)
    TextView mStatusChamadoStatus;
    /**
     * Holds the date beside the status: the solution date for closed tickets, otherwise the
     * predicted date without its time part.
     */
    @BindView(R.id.tv_status_data_status)
    TextView mStatusDataStatus;
    /**
     * Label for mStatusDataStatus, switched by updateFields between the solution-date and
     * preview-date strings.
     */
    @BindView(R.id.tv_status_data)
    TextView tvStatusData;
    @BindView(R.id.tv_data_abertura_valor)
    TextView tv_data_abertura_valor;

    /**
     * Container for the solution, shown only when the service order's isShowSolution is true.
     */
    @BindView(R.id.ll_solucao_chamado)
    LinearLayout ll_solucao_chamado;
    @BindView(R.id.tv_solucao_chamado_value)
    TextView tv_solucao_chamado_value;

    @BindView(R.id.tv_categoria_chamado_categoria)
    TextView mCategoriaChamado;

    @BindView(R.id.ll_tela_detalhes_chamado)
    LinearLayout mLLTelaDetalhesChamado;
    @BindView(R.id.rl_bg_detalhes_chamado)
    RelativeLayout mRLBGDetalhesChamado;
    @BindView(R.id.iv_logo_status_chamado)
    ImageView mIVLogoStatusChamado;

    @BindView(R.id.tv_title_detalhes_chamado)
    TextView titleDetalhesChamado;
    @BindView(R.id.ic_left_arrow) ImageView leftArrow;
    @BindView(R.id.bt_reabrir) Button buttonReabrir;
    @BindView(R.id.bt_historico) Button buttonHistorico;

    /**
     * Built in onCreate; they act on the `dialog` field of this instance.
     */
    private View.OnClickListener onClickOK;
    private View.OnClickListener onClickConfirmarReabertura;
    /**
     * Shared by the reopen dialog and the error and success alerts; onClickOK and
     * onClickConfirmarReabertura act on whichever dialog was assigned last.
     */
    private Dialog dialog;
    /**
     * Assigned only in AbrirHistorico; ClickBackHistorico dismisses it.
     */
    private Dialog dialog_historico;


    /**
     * The activity itself, used for string lookups inside listeners and updateFields.
     */
    private Context baseContext;
    private SSMApplicaton appGA;

    private DetalhesChamadoPresenter presenter;
    /**
     * Passed unchanged to the presenter when it is built in onCreate.
     */
    private ModelAuthenticateResponse modelAuthenticateResponse;
    /**
     * Source of every value updateFields shows; replaced wholesale by updateDetalhesChamado.
     */
    private ModelConsultResponse modelConsultResponse;
    /**
     * Starts false; ReabrirConsultaChamado and AbrirHistorico do nothing until
     * setEnableButton(true) runs.
     */
    private boolean enableButton;

    /**
     * Set once a reopening is sent, so onBackPressed can tell the caller the ticket changed.
     */
    boolean isChamadoUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound ids up in it.
        setContentView(R.layout.activity_detalhes_chamado);

        baseContext = DetalhesChamadoActivity.this;

        ButterKnife.bind(this);

        isChamadoUpdated = false;

        // The launching intent must carry "DadosChamado", since updateFields below dereferences
        // this model at once.
        modelConsultResponse = getIntent().getParcelableExtra("DadosChamado");
        modelAuthenticateResponse = getIntent().getParcelableExtra("DadosAuthenticate");
        appGA = (SSMApplicaton) getApplication();

        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal runs 200 ms after UI.ButtonEffect; the dialog is checked again
                // because it may already be gone by then.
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

        onClickConfirmarReabertura = new View.OnClickListener() {
            public void onClick(View v) {
                UI.ButtonEffect(v);
                v.postDelayed(new Runnable() {
                    public void run() {
                        // Same 200 ms delay and re-check as onClickOK, then the reason is read
                        // from the dialog's edit field.
                        if (dialog != null && dialog.isShowing()) {
                            EditText et = dialog.findViewById(R.id.dialog_custom_et_1);

                            String motivo = et.getText().toString();

                            // An empty reason only shows an alert and keeps the reopen dialog
                            // open; a reason of only spaces is not empty and is sent.
                            if (motivo.isEmpty()) {
                                new AlertDialog.Builder(DetalhesChamadoActivity.this)
                                        .setTitle(baseContext.getString(R.string.consult_ticket_error_alert_title))
                                        .setMessage(baseContext.getString(R.string.consult_ticket_error_reason_reopening))
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        })
                                        .show();
                            } else {
                                // Sends the ticket number and reason, marks the ticket as updated
                                // for the result extra, then closes the dialog and re-enables the
                                // buttons.
                                presenter.sendReaberturaChamado(modelConsultResponse.getServiceOrder().getNumber(), motivo, v);
                                isChamadoUpdated = true;
                                dialog.dismiss();
                                dialog.cancel();
                                setEnableButton(true);
                            }
                        }
                    }
                }, 200);
            }
        };

        // Texto do Toolbar
        TextView tv = mToolbar.findViewById(R.id.tv_title_detalhes_chamado);

        // Atualiza os campos da tela com os dados do chamado
        updateFields();

        // Lets the description scroll inside its own bounds.
        mTextoChamado.setMovementMethod(new ScrollingMovementMethod());

        // Both views must be focusable in touch mode so the click handlers below can move focus to
        // them before hiding the keyboard.
        mLLTelaDetalhesChamado.setFocusableInTouchMode(true);
        mTextoChamado.setFocusableInTouchMode(true);

        // Built after updateFields, which doesn't need it; the listeners use it only on a click.
        presenter = new DetalhesChamadoPresenterImpl(this, appGA, modelAuthenticateResponse);

        ApplyVisualIdentityActivity(mToolbar,titleDetalhesChamado,null,leftArrow);
    }

    @Override
    public void ApplyVisualIdentityActivity(Toolbar toolbar, TextView txtToolbar, TextView txtTitle, ImageView logo, ImageView... images){
        super.ApplyVisualIdentityActivity(toolbar, txtToolbar, txtTitle, logo, images);

        // Ajuste da identidade visual dos botões
        VisualIdentity.ApplyButton(buttonReabrir,VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(),VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(),true,true);
        VisualIdentity.ApplyButton(buttonHistorico,VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(),VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(),true,false);
    }

    /**
     * Renders modelConsultResponse into the views; it runs in onCreate and again from
     * updateDetalhesChamado, so every branch sets each view both ways rather than relying on the
     * layout defaults.
     */
    private void updateFields() {
        // Mostra opção "Reabrir" se tiver
        if (modelConsultResponse.getServiceOrder().getIsCanBeReopened()) {
            buttonReabrir.setVisibility(View.VISIBLE);
        } else {
            buttonReabrir.setVisibility(View.GONE);
        }

        // Mostra solução se tiver
        if (modelConsultResponse.getServiceOrder().isShowSolution()) {
            ll_solucao_chamado.setVisibility(View.VISIBLE);
        }
        else {
            ll_solucao_chamado.setVisibility(View.GONE);
        }

        // Exibe botão para abrir histórico ou saída
        if (modelConsultResponse.getServiceOrder().isShowActivityLog()) {
            // With no activity log, the history button is relabeled as an exit, and AbrirHistorico
            // then navigates home instead of opening the history.
            buttonHistorico.setText(baseContext.getString(R.string.consult_ticket_history));
        } else {
            buttonHistorico.setText(baseContext.getString(R.string.consult_ticket_find_exit));
        }

        // Preenche texto partes
        mTextoNumeroChamado.setText(baseContext.getString(R.string.consult_ticket_number) + modelConsultResponse.getServiceOrder().getNumber());
        mStatusChamadoStatus.setText(modelConsultResponse.getServiceOrder().getStatus());

        // Verifica o status atual e ajusta a data, o fundo e o logo correspondentes
        if (modelConsultResponse.getServiceOrder().getStatus().contains("Rejeitad")
                || modelConsultResponse.getServiceOrder().getStatus().contains("Cancelad")
                || modelConsultResponse.getServiceOrder().getStatus().contains("Fechad")
                || modelConsultResponse.getServiceOrder().getStatus().contains("Resolvid"))
        {
            tvStatusData.setText(baseContext.getString(R.string.consult_ticket_solution_date));

            if(modelConsultResponse.getServiceOrder().getSolutionDate() != null){
                mStatusDataStatus.setText(modelConsultResponse.getServiceOrder().getSolutionDate());
            }else{
                mStatusDataStatus.setText("");
            }

            mRLBGDetalhesChamado.setBackgroundResource(R.drawable.bg_detalhes_chamado_red);
            mIVLogoStatusChamado.setImageResource(R.drawable.chamado_fechado);
            // Context.getColor(int) exists only from API 23 (M), so older versions go through
            // Resources.getColor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mStatusChamadoStatus.setTextColor(getResources().getColor(R.color.colorChamadoFechado));
            }else{
                mStatusChamadoStatus.setTextColor(getColor(R.color.colorChamadoFechado));
            }
        }
        else {
            tvStatusData.setText(baseContext.getString(R.string.consult_ticket_preview_date));

            //Seta a data exibida na direita do status excluindo a informação das horas, caso exista, do valor recebido via response do service
            if(modelConsultResponse.getServiceOrder().getPredictionServiceDate() != null){
                // Keeps the text before the first space, dropping the time: "dd/MM/yyyy HH:mm"
                // becomes "dd/MM/yyyy"; a value of only spaces splits into an empty array, hence
                // the length check.
                String stringArray[] = modelConsultResponse.getServiceOrder().getPredictionServiceDate().split(" ");
                mStatusDataStatus.setText(((stringArray.length > 0) ? stringArray[0] : ""));
            }else{
                mStatusDataStatus.setText("");
            }

            mRLBGDetalhesChamado.setBackgroundResource(R.drawable.bg_detalhes_chamado_green);
            mIVLogoStatusChamado.setImageResource(R.drawable.chamado_aberto);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mStatusChamadoStatus.setTextColor(getResources().getColor(R.color.colorChamadoAberto));
            }else{
                mStatusChamadoStatus.setTextColor(getColor(R.color.colorChamadoAberto));
            }
        }

        mCategoriaChamado.setText(modelConsultResponse.getServiceOrder().getCategory());
        mTextoChamado.setText(modelConsultResponse.getServiceOrder().getDescription());
        tv_data_abertura_valor.setText(modelConsultResponse.getServiceOrder().getOpenedAt());
        tv_solucao_chamado_value.setText(modelConsultResponse.getServiceOrder().getSolution());
    }

    /**
     * Moves focus to the screen container and hides the keyboard.
     */
    public void clickLLTelaDetalhesChamado(View v){
        mLLTelaDetalhesChamado.requestFocus();
        hideKeyboard();
    }

    public void clickDetalhesTextoChamado(View v){
        mTextoChamado.requestFocus();
        hideKeyboard();
    }

    public synchronized void ClickBack(View v) {
        onBackPressed();
    }

    /**
     * dialog_historico is only assigned in AbrirHistorico, so this relies on the history dialog
     * having been opened first.
     */
    public synchronized void ClickBackHistorico(View v) {
        dialog_historico.dismiss();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one ContextUpdate.Update returns before the activity
        // uses it.
        super.attachBaseContext(new ContextUpdate().Update(newBase));
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with the chamadoUpdated flag, so the caller can tell whether a
        // reopening was sent from this screen.
        Intent intent = new Intent();
        intent.putExtra("chamadoUpdated", isChamadoUpdated);
        setResult(RESULT_OK, intent);
        finish();
    }

    public synchronized void ReabrirConsultaChamado(View v) {
        if (enableButton) {
            // The returned dialog is stored in the shared dialog field, which onClickOK and
            // onClickConfirmarReabertura read when pressed.
            dialog = UI.CustomAlertTwoButtonWithEditText(DetalhesChamadoActivity.this,
                    getString(R.string.consult_ticket_reason_reopening),
                    getString(R.string.string_cancel), onClickOK,
                    getString(R.string.string_confirm), onClickConfirmarReabertura);

            dialog.show();
        }
    }

    public synchronized void AbrirHistorico(View view) {
        if (enableButton) {
            if(modelConsultResponse.getServiceOrder().isShowActivityLog()) {
                dialog_historico = new Dialog(this);
                dialog_historico.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_historico.setContentView(R.layout.dialog_historico_chamado);
                // The history dialog takes the full screen width and matches its parent's height.
                dialog_historico.getWindow().setLayout(1 * getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.MATCH_PARENT);

                ModelActivityLog[] activityLogs = modelConsultResponse.getServiceOrder().getActivityLogs();
                StringBuilder historico = new StringBuilder();
                // Parses ISO-style timestamps with a numeric zone offset; a date that doesn't fit
                // this pattern leaves that log without a parsed date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                DateFormat df = new DateFormat();
                Date activityDate;

                for (ModelActivityLog log : activityLogs) {
                    try {
                        activityDate = sdf.parse(log.getDate());
                        log.setDateParse(activityDate);
                    } catch (ParseException e) {
                        // Data inválida: o registro fica sem data convertida
                    }
                }

                // Arrays.asList is backed by the array, so sorting also reorders the service
                // order's activityLogs array; reverseOrder inverts ModelActivityLog's own
                // ordering.
                List<ModelActivityLog> listActivityLogs = Arrays.asList(activityLogs);
                Collections.sort(listActivityLogs, Collections.<ModelActivityLog>reverseOrder());

                for (ModelActivityLog log : listActivityLogs) {
                    // Each entry becomes a gray bold date and last name, then the bold sym value
                    // and the description, with a blank line between entries.
                    historico.append("<b style='color: #808080'>").append(df.format("dd/MM/yyyy HH:mm:ss", log.getDateParse())).append("<br>");
                    historico.append(log.getLastName()).append("</b><br>");
                    historico.append("<b>").append(log.getSym()).append("</b><br>").append(log.getDescription()).append("<br><br>");
                }

                Toolbar toolbar_historico_chamado = dialog_historico.findViewById(R.id.toolbar_historico_chamado);
                ImageView ic_left_arrow = dialog_historico.findViewById(R.id.ic_left_arrow);
                TextView tv_title = dialog_historico.findViewById(R.id.tv_title_historico_chamado);

                // Ajuste na Identidade Visual
                if (toolbar_historico_chamado != null)
                    VisualIdentity.ApplyColor(toolbar_historico_chamado, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue());

                if (ic_left_arrow != null)
                    VisualIdentity.ApplyColor(ic_left_arrow, VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue());

                TextView tv_historico = dialog_historico.findViewById(R.id.tv_historico);
                // Literal "<>" pairs are escaped so Html.fromHtml shows them as text: "a <> b"
                // becomes "a &lt;&gt; b" and renders as "a <> b".
                tv_historico.setText(Html.fromHtml(historico.toString().replaceAll("<>", "&lt;&gt;")));

                // The back key and outside touches don't close the dialog; ClickBackHistorico
                // dismisses it.
                dialog_historico.setCancelable(false);
                dialog_historico.setCanceledOnTouchOutside(false);
                dialog_historico.show();
            }
            else {
                navigateToHome();
            }
        }
    }

    @Override
    public void showProgress() {
        // Shows the progress indicator on the view with id activity_busca.
        super.showProgress(findViewById(R.id.activity_busca));
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void navigateToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clears the activities above MainActivity and closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void updateDetalhesChamado(ModelConsultResponse consultaChamadoResponse){
        setEnableButton(true);
        this.modelConsultResponse = consultaChamadoResponse;
        updateFields();
    }

    @Override
    public void showError(String title,String message) {
        // Stored in the shared dialog field so onClickOK can dismiss it; it is not shown once the
        // activity is finishing.
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, title, baseContext.getString(R.string.string_OK), onClickOK, true, message);
        if (!isFinishing()) {
            dialog.show();
        }
    }
    @Override
    public void showSuccess(String title,String message) {
        dialog = UI.CustomAlert(this, R.drawable.check_ok, title, baseContext.getString(R.string.string_OK), onClickOK, true, message);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * After 200 ms toggles the soft keyboard for the focused window; with nothing focused the
     * NullPointerException is caught and printed.
     */
    private void showKeyboard(final View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                try {
                    imm.toggleSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 1);
                } catch (java.lang.NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        }, 200);
    }

    @Override
    public void hideKeyboard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                try {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (java.lang.NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        }, 200);
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        // Forwards the event fields with the application object to
        // AnalyticsFunctions.SendCustomEvent.
        AnalyticsFunctions.SendCustomEvent(appGA, action, companyName, domain, userName, type, message);
    }

    @Override
    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }

}
