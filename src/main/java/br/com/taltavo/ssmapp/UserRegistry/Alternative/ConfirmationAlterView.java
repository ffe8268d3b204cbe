/*
 * Callbacks the presenter uses to drive the confirmation screen: progress, errors, analytics,
 * navigation and the submit-button state.
 */
package br.com.taltavo.ssmapp.UserRegistry.Alternative;

interface ConfirmationAlterView {

    void showProgress();

    void hideProgress();

    void navigateToHome();

    void hideKeyboard();

    void showError(String error);

    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);

    void setEnableButton(boolean enableButton);
}
