package br.com.taltavo.ssmapp.AberturaChamados.Dados;

/**
 * Screen operations the Dados form needs; click enabling can be set and also read back.
 */
public interface DadosView {
    void setDadosPropertiesAdapter(DadosPropertiesAdapter adapter);

    void setEnableClickProperty(boolean enable);

    void sendFCA(String name, String telefone, String subject, String email, int idUser, String optEncoded);

    void navigateToHome();

    void setEnableSendNotification(boolean enable);

    void hideProgress();

    void showProgress();

    void navigateToOptions(int type, String[] opts, String title, String text, boolean isRequired);

    boolean getEnableClickProperty();

    void hideKeyboard();

    void showError(String string, String somethingWentWrongWithPhoneErrorMsg);

    void setEnableButton(boolean enable);

    void showSuccessOptions(String thirdPartySystemTitle, String ThirdPartyNotificationMsg, String uRWithThirdPartyURMsg, String stringThirdPartySystem, String urWithThirdPartyOption);
}
