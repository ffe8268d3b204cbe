package br.com.taltavo.ssmapp.AberturaChamados.Dados;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoCategoryResponse;

public interface DadosPresenter {
    void showProperties(ModelCanalAtendimentoCategoryResponse response, ModelAuthenticateResponse body);

    /**
     * dataProperties holds one DadosProperties per form field, each carrying its own isRequired
     * and isFilled flags.
     */
    int checkFilledFields(DadosProperties[] dataProperties, boolean ignoreUserData, boolean isUserEmailValid);

    void clearAnnexList();

    boolean removeAnnexList(int position);

    /**
     * size and type travel with the encoded annex and its MIME type.
     */
    void insertAnnexList(String strMimeType, String annexEncoded, int size, DadosPresenterImpl.AnnexTypeEnum type);

    void prepareRequestChamado(int indiceMotivo, ModelAuthenticateResponse body, String strMedia, int indiceCanaisAtendimentoSubCategories, DadosProperties[] dataProperties);

    void filtraLocalidade(String filtro);
}
