package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import android.view.View;

public interface AudioPlayerView {

    /**
     * Called with true whenever a request finishes or fails, so the user can send again.
     */
    void setEnableButton(boolean motivo);

    void hideKeyboard();
    void hideProgress();
    void showKeyboard(View view);
    void showProgress();

    //Chamado rapido
    public void sendFCA(String tipo, String id,String Name, String Email, int Category, String Phone);
    public void setEnableSendNotification();

    //Error
    void showError(String message1, String message2);

    //Navegação
    void navigateToHome();
    /**
     * Items arrive in location order, so the chosen position can be passed back as LocationIndex.
     */
    void navigateToOptions(String[] items,String newtitle,String newTextLabel);
    void navigateToMotivos();

    void showSuccessOptions(String sucessMessage1, String sucessMessage2, String numberID, String buttonMessageNovo, String buttonMessageRepetir);
}
