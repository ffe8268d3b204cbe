/*
 * Callbacks the presenter drives on the activity: progress display, error dialog, analytics events
 * and confirm button state.
 */
package br.com.taltavo.ssmapp.SelectLanguage;

interface SelectLanguageView {
    void showProgress();

    void hideProgress();

    void showError(String error);

    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);

    void setEnableButton(boolean enableButton);

    void setEnableSendNotification(final boolean contentValid);
}
