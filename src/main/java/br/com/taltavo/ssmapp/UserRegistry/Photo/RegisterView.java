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
     * showErrorOptions true makes this failure count toward the choice dialog after three.
     */
    void showError(String message, boolean showErrorOptions);
    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);
    void setEnableButton(boolean enabled);
}
