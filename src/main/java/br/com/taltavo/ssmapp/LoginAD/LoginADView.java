package br.com.taltavo.ssmapp.LoginAD;

/**
 * View side of the AD login screen, driven by LoginADPresenterImpl.
 */
interface LoginADView {
    void hideKeyboard();
    void setEnableButton(boolean enable);
    void hideProgress();
    void showProgress();
    void showProgress(String message);
    void showError(String message);
    void navigateToFotoActivity();
    void showToastMessage(String message);
    /**
     * type is 0 on success and 1 on failure, and message holds the failure text.
     */
    void sendFCA(final String action, final String companyName, final String domain, final String userName, final int type, final String message);
}
