/*
 * Callbacks the details presenter drives: progress and keyboard control, success and error dialogs
 * that take a title and a message, button enabling, and filling the screen from a query response.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsultResponse;

public interface DetalhesChamadoView {
    void showProgress();

    void hideProgress();

    void showSuccess(String title, String message);

    void showError(String title, String message);

    void hideKeyboard();

    void navigateToHome();

    void sendFCA (String action, String companyName, String domain, String userName, int type, String message);

    void setEnableButton(boolean enabled);

    void updateDetalhesChamado(ModelConsultResponse modelConsultResponse);
}
