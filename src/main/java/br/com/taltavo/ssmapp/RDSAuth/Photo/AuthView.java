package br.com.taltavo.ssmapp.RDSAuth.Photo;

/**
 * Implemented by an Activity; the presenter casts it to Context.
 */
interface AuthView {

    void showProgress();

    void hideProgress();

    void showError(String message, boolean autenticationFailed);

    void setPictureTaken(boolean value);

    boolean getPictureTaken();

    void sendFCA(String Action, String CompanyCode, String UserLogged, String UserName, int type, String msgError);

    void navigateToSystemsList();

    void setEnableButton(boolean value);
}
