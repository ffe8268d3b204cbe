/*
 * Declares what the search presenter needs from its screen: gates for the button and row clicks,
 * keyboard, progress and search-field control, error display, navigation to details, and
 * installing the list adapter.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsultResponse;

public interface BuscaChamadoView {

    void setEnableButton(boolean isEnable);

    void setEnableClickMotivo(boolean isEnable);

    boolean getEnableClickMotivo();

    void hideKeyboard();

    void disableSearchField();

    void showProgress();

    void hideProgress();

    /**
     * The presenter passes null or an empty string as addMessage in some calls.
     */
    void showError(String message, String addMessage);

    void navigateToDetalhesChamado(ModelConsultResponse dataConsult,
                                   ModelAuthenticateResponse dataAuth);

    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);

    void setBuscaChamadoAdapter(BuscaChamadoAdapter mBuscaChamadoAdapter);
}
