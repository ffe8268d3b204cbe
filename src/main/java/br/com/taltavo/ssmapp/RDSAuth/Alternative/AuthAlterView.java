/*
 * Callbacks through which AuthAlterPresenterImpl drives its screen: progress, errors, keyboard,
 * button state, analytics events and navigation.
 */
package br.com.taltavo.ssmapp.RDSAuth.Alternative;

interface AuthAlterView {
    void hideProgress();
    void navigateToSystemsList();
    void showError(String message);
    void showProgress();
    void hideKeyboard();
    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);
    void setEnableButton(boolean enable);
}
