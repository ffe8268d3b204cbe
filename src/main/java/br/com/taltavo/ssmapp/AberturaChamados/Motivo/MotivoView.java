/*
 * Callbacks the presenter uses to drive the reason screen: progress, navigation, error dialogs,
 * analytics, the list adapter, the search text, and keyboard and focus. Of the two flags, only the
 * row-click flag can be read back.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Motivo;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoResponse;

public interface MotivoView
{
    void showProgress();

    void hideProgress();

    void navigateToUnavailableCategoryScreen(String orientation);

    void navigateToDadosChamado(ModelAuthenticateResponse modelAuthenticateResponse, ModelCanalAtendimentoResponse modelCanalAtendimentoResponse, int type);

    void showError(String title, String msg);

    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);

    void setEnableButton(boolean option);

    void setMotivosAdapter(MotivosAdapter adapter);

    void setTextBusca(String text, int textLenght);

    void setEnableClickMotivo(boolean option);

    /**
     * Lets the presenter check whether row clicks are currently allowed.
     */
    boolean getEnableClickMotivo();

    void disableAberturaChamado();

    void removeBuscarFocus();

    void hideKeyboard();
}
