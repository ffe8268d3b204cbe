/*
 * Contract the audio ticket screen uses to drive its presenter: load locations, stage audio
 * attachments, then build and submit the ticket.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoCategoryResponse;

public interface AudioPlayerPresenter {

    public void buscaLocalidade();
    /**
     * LocationIndex is a position in the location list loaded by buscaLocalidade; Notification and
     * CPF are sent as ticket properties, in that order.
     */
    public void prepareRequestChamado(ModelCanalAtendimentoCategoryResponse Category,ModelAuthenticateResponse Requester,String Details,int LocationIndex,String Notification,String CPF);

    public void clearAnnexList();
    public void insertAnnexList(String fileName, String photoName, int id);

}
