/*
 * Contract the guest pass presenter drives: progress and keyboard control, success and typed error
 * dialogs, enabling buttons, and navigation.
 */
package br.com.taltavo.ssmapp.Chamados.SenhaGuest;

public interface GuestView {
    void showProgress();
    void hideProgress();
    void showSuccess(String successTitle, String message);
    void showError(String errorTitle, String message, int typeError);
    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);
    void setEnableButton(boolean enable);
    void setEnableSendNotification(boolean enable);
    void hideKeyboard();
    void navigateToHome();
}
