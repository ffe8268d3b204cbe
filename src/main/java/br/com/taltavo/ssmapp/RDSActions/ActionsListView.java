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
     * issue is 0 on success and 1 on failure. strError holds the failure detail and is empty on
     * success.
     */
    void sendFCA(String firebaseFirstPart, String companyName, String domainUser, String userName
            , int i, String strError);
    void navigateToHome();
    void showOrientationActionMessage(String action, boolean isBold);
    void showNewPasswordFields(String hintText);
    void hideNewPasswordFields();
    void showExecuteButton(String action);
    void showSuccess(String actionResponse, String message);
    void setEnableButton(boolean enableButton);
}
