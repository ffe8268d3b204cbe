package br.com.taltavo.ssmapp.EditProfile;

/**
 * Callbacks the presenter uses to drive the screen. The implementer must also be a Context,
 * because the presenter casts it.
 */
public interface EditProfileView {
    void showProgress();

    void hideProgress();

    void navigateToHome(int result);

    void showError(String msg);

    void showSuccess(String msg);

    void sendFCA(final String action, final String CompanyName, final String DomainUser, final String UserName, int nodeId, final String msg);

    void setEnableButton(boolean enable);
}
