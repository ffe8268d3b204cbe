/*
 * Callbacks the activity implements so that a presenter can drive progress, errors, analytics
 * events and the button lock.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

public interface AudioRecorderView {

    void showProgress();

    void hideProgress();

    void showError(String message);

    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);

    void setEnableButton(boolean enableButton);
}
