/*
 * Screen operations that the photo authentication presenter calls: progress, errors, picture flag,
 * analytics, navigation and button state. Implementations must be Context instances.
 */
package br.com.taltavo.ssmapp.RDSAuth.Photo;

interface AuthView {

    void showProgress();

    void hideProgress();

    void showError(String message, boolean showErrorOptions);

    void setPictureTaken(boolean value);

    boolean getPictureTaken();

    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);

    void navigateToSystemsList();

    void setEnableButton(boolean value);
}
