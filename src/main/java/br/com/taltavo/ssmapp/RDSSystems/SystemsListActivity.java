/*
 * Shows the logged-in user's systems from UserData.UserSystems as a sorted list. A tap, allowed
 * only while enableButton is true, goes to SystemsListPresenterImpl by row position. The presenter
 * disables taps and requests the system's actions. It then either calls navigateToActionsList,
 * which re-enables taps and opens ActionsListActivity, or calls showError, whose dialog OK button
 * re-enables them. getSelectedSystem indexes the same sorted array the adapter shows, so row
 * positions match the names the user sees.
 */
package br.com.taltavo.ssmapp.RDSSystems;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.RDSActions.ActionsListActivity;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;

public class SystemsListActivity extends BaseActivity implements SystemsListView {

    @BindView(R.id.ic_left_arrow)
    ImageView leftArrow;
    @BindView(R.id.toolbar_rds)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_rds)
    TextView titleSystemsList;

    /**
     * Built in onCreate; it closes this instance's dialog.
     */
    private View.OnClickListener onClickOK;
    /**
     * Gate for list taps: the presenter sets it false on a tap, and it turns true again on
     * navigation or when the error dialog's OK is pressed.
     */
    private boolean enableButton;
    /**
     * Sorted copy of the user's systems; index i is both the adapter row i and the value
     * getSelectedSystem(i) returns.
     */
    private String[] sistemasArrayString;
    /**
     * Holds only the most recent error dialog; onClickOK dismisses whatever this field points to.
     */
    private Dialog dialog;
    private Context baseContext;
    private SystemsListPresenter presenter;
    private SSMApplicaton appGA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rdslista_sistemas);
        baseContext = this;
        ButterKnife.bind(this);

        TextView mTitle = mToolbar.findViewById(R.id.tv_title_rds);

        this.appGA = (SSMApplicaton) getApplication();

        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                UI.ButtonEffect(v);
                // The 200 ms delay lets the button effect play before the dialog closes. Taps are
                // re-enabled only if the dialog is still showing.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((dialog != null) && (dialog.isShowing())) {
                            dialog.dismiss();
                            dialog.cancel();
                            setEnableButton(true);
                        }
                    }
                }, 200L);
            }
        };

        // With no stored systems, no adapter or listener is set and sistemasArrayString stays
        // null, so the list shows nothing and cannot be tapped.
        if (UserData.UserSystems != null) {
            ArrayList<String> arrayList = new ArrayList<>();

            //Carrega os sistemas do usuário logado em uma lista
            for (int i = 0; i < UserData.UserSystems.length; i++) {
                arrayList.add(UserData.UserSystems[i]);
            }

            //Ordena os sistemas
            Collections.sort(arrayList);

            //Armazena em um array de string
            sistemasArrayString = new String[UserData.UserSystems.length];

            // Collections.sort uses case-sensitive String order, so ["beta","Alpha","Zeta"]
            // becomes ["Alpha","Zeta","beta"].
            for (int i = 0; i < arrayList.size(); i++) {
                sistemasArrayString[i] = arrayList.get(i);
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sistemasArrayString);
            ListView Lv_Sistemas = this.findViewById(R.id.lv_lista_sistemas);
            Lv_Sistemas.setAdapter(adapter);
            Lv_Sistemas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int item_pos, long id) {
                    // presenter is assigned after this listener is registered, but taps can only
                    // arrive after onCreate returns, when it is set.
                    if (enableButton) {
                        //Informa para a classe de Presenter qual item foi selecionado
                        presenter.OnSystemListClick(item_pos);
                    }
                }
            });
        }

        // The presenter constructor calls setEnableButton(true), so taps are only accepted once it
        // exists.
        this.presenter = new SystemsListPresenterImpl(this, this.appGA);

        ApplyVisualIdentityActivity(mToolbar, titleSystemsList, null, leftArrow);
    }

    /**
     * Clique do botão Sair (Seta no Header).
     */
    public void clickBack(View v) {
        this.onBackPressed();
    }

    /**
     * Apresenta a barra de progresso
     */
    @Override
    public void showProgress() {
        super.showProgress(findViewById(R.id.activity_rdslista_sistemas));
    }

    /**
     * Esconde a barra de progresso
     */
    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    /**
     * Navega para a lista de ações do usuário
     */
    @Override
    public void navigateToActionsList(String SystemSelected) {
        // Taps are re-enabled before leaving, so the list responds again when the user comes back
        // from the actions screen.
        this.setEnableButton(true);
        Intent it = new Intent(this, ActionsListActivity.class);

        //Enviando informação para outra Activity
        it.putExtra("systemSelected", SystemSelected);

        //lançando nova ActionsListActivity
        startActivity(it);
    }

    /**
     * Mostra mensagem de erro através de alerta de menssagem.
     */
    @Override
    public void showError(String message) {
        // A new dialog is built on every call and replaces the field. The dialog is not shown if
        // the activity is already finishing.
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, message, baseContext.getString(R.string.string_OK), onClickOK, true);

        if (!this.isFinishing())
            dialog.show();
    }

    /**
     * Envia eventos de FCA para o Analytics
     */
    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        AnalyticsFunctions.SendCustomEvent(this.appGA, action, companyName, domain, userName, type, message);
    }

    /**
     * Sistema selecinado.
     */
    @Override
    public String getSelectedSystem(int position) {

        // The position comes from the adapter, which is backed by this same sorted array.
        return sistemasArrayString[position];
    }

    /**
     * Estabelece a mudança do contexto.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by ContextUpdate.Update replaces newBase before any resources are
        // read from this activity.
        super.attachBaseContext(new ContextUpdate().Update(newBase));
    }

    /**
     * Estabelece se o botão estará habilitado para clique ou não.
     */
    @Override
    public void setEnableButton(boolean value) {

        this.enableButton = value;
    }
}
