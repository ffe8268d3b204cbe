/*
 * Callbacks the presenter calls on its screen to toggle the send button, keyboard and progress,
 * show errors, offer option lists and report a created ticket.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import android.view.View;

public interface AudioPlayerView {

    void setEnableButton(boolean enableButton);

    void hideKeyboard();
    void hideProgress();
    void showKeyboard(View view);
    void showProgress();

    //Chamado rapido
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message);
    public void setEnableSendNotification();

    //Error
    void showError(String txt, String txtNewLine);

    //Navegação
    void navigateToHome();
    /**
     * The presenter passes the loaded location names, a title and an empty selection.
     */
    void navigateToOptions(String[] options,String title,String selectedOption);
    void navigateToMotivos();

    /**
     * The presenter passes the joined ticket numbers in txtNewLine and two button labels.
     */
    void showSuccessOptions(String title, String txt, String txtNewLine, String txtOK1, String txtOK2);
}
