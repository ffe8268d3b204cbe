/*
 * Contract the guest screen uses to track filled fields, validate phone and email, and send the
 * request.
 */
package br.com.taltavo.ssmapp.Chamados.SenhaGuest;

public interface GuestPresenter {

    void initFieldsFilled(int numFields);
    void setFieldFilled(int field, boolean filled);
    boolean checkFilledFields(String celular, String email);
    void sendGuestRequest(String nome, String sobrenome, String empresa, String email, String celular, String localidade, String tempo);
}
