package br.com.taltavo.ssmapp.UserRegistry.Photo;

/**
 * View da Activity
 */
interface RegisterView {
    void showProgress();
    void hideProgress();
    void navigateToConfirmation();
    void navigateToConfirmationAlter();
    void navigateToHome();
    /**
     * showOptions true makes this failure count toward the choice dialog after three.
     */
    void showError(String text, boolean showOptions);
    void sendFCA(String typeEvent, String codCompany, String codDomain, String idSerial, int type, String other_description);
    void setEnableButton(boolean enabled);
}
