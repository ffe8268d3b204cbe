package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

/**
 * Calls the presenter can make on the text description screen.
 */
public interface TextDescriptionView {
    void showProgress();

    void hideProgress();

    void showError(String message);

    void sendFCA(String eventCategory, String eventAction, String eventLabel, String screen, int valueEvent, String customDimension);

    void setEnableSendNotification();

    void setEnableButton(boolean enableButton);
}
