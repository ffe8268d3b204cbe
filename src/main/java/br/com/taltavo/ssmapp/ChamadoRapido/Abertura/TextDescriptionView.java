/*
 * Callbacks a presenter can invoke on TextDescriptionActivity: progress display, error dialogs,
 * analytics events and enabling the continue button.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

public interface TextDescriptionView {
    void showProgress();

    void hideProgress();

    void showError(String message);

    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);

    void setEnableSendNotification();

    void setEnableButton(boolean enableButton);
}
