/*
 * Callbacks the presenter uses to drive the screen: progress, error and success dialogs, leaving
 * with a result code, analytics events and the tap gate.
 */
package br.com.taltavo.ssmapp.EditProfile;

public interface EditProfileView {
    void showProgress();

    void hideProgress();

    void navigateToHome(int result);

    void showError(String msg);

    void showSuccess(String msg);

    void sendFCA(final String action, final String companyName, final String domain, final String userName, int type, final String message);

    void setEnableButton(boolean enable);
}
