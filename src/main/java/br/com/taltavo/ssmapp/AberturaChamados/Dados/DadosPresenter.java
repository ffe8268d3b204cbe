package br.com.taltavo.ssmapp.AberturaChamados.Dados;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoCategoryResponse;

public interface DadosPresenter {
    void showProperties(ModelCanalAtendimentoCategoryResponse categoryResponse, ModelAuthenticateResponse authenticateResponse);

    /**
     * properties holds one DadosProperties per form field, each carrying its own isRequired
     * and isFilled flags.
     */
    int checkFilledFields(DadosProperties[] properties, boolean isLocationFilled, boolean isCategoryFilled);

    void clearAnnexList();

    boolean removeAnnexList(int id);

    /**
     * id names the attachment for removeAnnexList; annexTypeEnum tells a snapshot from other
     * files.
     */
    void insertAnnexList(String fileName, String fileNameToShow, int id, DadosPresenterImpl.AnnexTypeEnum annexTypeEnum);

    void prepareRequestChamado(int iSSMCategory, ModelAuthenticateResponse mar, String description, int locationSelected, DadosProperties[] dadosProperties);

    void filtraLocalidade(String filtro);
}
