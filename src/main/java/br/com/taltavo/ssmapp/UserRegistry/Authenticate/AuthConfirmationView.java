/*
 * Callbacks the presenter uses to drive the confirmation screen: progress, errors, analytics,
 * navigation home and the confirm button's enabled state.
 */
package br.com.taltavo.ssmapp.UserRegistry.Authenticate;

interface AuthConfirmationView {
    void showProgress();
    void hideProgress();
    void navigateToHome();
    void showError(String message, boolean canCreateCloudIdentity);
    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);
    void setEnableButton(boolean value);
}
