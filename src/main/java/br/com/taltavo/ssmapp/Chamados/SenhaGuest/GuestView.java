package br.com.taltavo.ssmapp.Chamados.SenhaGuest;

public interface GuestView {
    void showProgress();
    void hideProgress();
    void showSuccess(String mSuccess, String toastOK);
    /**
     * The int shows which input failed: 0 email, 1 phone, -1 request outcome.
     */
    void showError(String mError, String display_message, int p);
    void sendFCA(String FCA_user, String FCA_email, String date, String FCA_imei, int erroGeral, String erroMessage);
    void setEnableButton(boolean enable);
    void setEnableSendNotification(boolean enable);
    void hideKeyboard();
    void navigateToHome();
}
