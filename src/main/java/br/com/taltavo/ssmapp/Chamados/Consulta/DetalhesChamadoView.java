package br.com.taltavo.ssmapp.Chamados.Consulta;

import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsultResponse;

/**
 * Screen the details presenter drives; the implementation must also be an Android Context.
 */
public interface DetalhesChamadoView {
    void showProgress();

    void hideProgress();

    void showSuccess(String message, String title);

    void showError(String message, String title);

    void hideKeyboard();

    void navigateToHome();

    void sendFCA (String modulo, String prioridade, String titulo, String motivo, int origin, String email);

    void setEnableButton(boolean enabled);

    /**
     * Receives a consult response only when its errors array is empty.
     */
    void updateDetalhesChamado(ModelConsultResponse modelConsultResponse);
}
