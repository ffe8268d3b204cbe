/*
 * Operations a data-entry screen exposes so other code can drive it: progress and keyboard
 * control, enabling the send button, notifications and property taps, error and success messages,
 * and navigation to an options list or home.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Dados;

public interface DadosView {
    void setDadosPropertiesAdapter(DadosPropertiesAdapter adapter);

    void setEnableClickProperty(boolean enable);

    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);

    void navigateToHome();

    void setEnableSendNotification(boolean enable);

    void hideProgress();

    void showProgress();

    void navigateToOptions(int pIndexProperty, String[] values, String description, String txtSelected, boolean isTurnOnFilter);

    boolean getEnableClickProperty();

    void hideKeyboard();

    void showError(String errorTitle, String errorDetails);

    void setEnableButton(boolean enable);

    void showSuccessOptions(String textTitle, String textSuccess, String textProtocol, String textNovo, String textContinuar);
}
