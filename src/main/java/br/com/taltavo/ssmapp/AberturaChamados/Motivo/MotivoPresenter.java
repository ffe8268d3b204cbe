package br.com.taltavo.ssmapp.AberturaChamados.Motivo;

import android.view.View;

public interface MotivoPresenter
{
    void Authenticate();
    void BuscaCategoriasVIA();
    void ConsultaCanal(String id, int typeChannel, int[] itsms);

    void LoadMotivosList(boolean categoriaVIA);
    /**
     * caller may be null. The activity passes null with isImediatelySearch true for searches
     * started from the keyboard.
     */
    void buscaMotivos(String iniciais, View caller, boolean isImediatelySearch);
    void clearMotivosList();

}
