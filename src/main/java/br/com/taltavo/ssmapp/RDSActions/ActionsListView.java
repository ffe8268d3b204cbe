package br.com.taltavo.ssmapp.RDSActions;

/**
 * Render the view of Available Action List
 **/

interface ActionsListView {
    void showProgress();
    void hideProgress();
    void executeAction();
    void showError(String error);
    /**
     * type is 0 on success and 1 on failure. message holds the failure detail and is empty on
     * success.
     */
    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);
    void navigateToHome();
    void showOrientationActionMessage(String message, boolean show);
    void showNewPasswordFields(String message);
    void hideNewPasswordFields();
    void showExecuteButton(String action);
    void showSuccess(String title, String buttonLabel);
    void setEnableButton(boolean enableButton);
}
