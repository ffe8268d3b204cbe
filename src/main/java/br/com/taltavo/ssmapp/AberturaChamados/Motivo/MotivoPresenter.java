package br.com.taltavo.ssmapp.AberturaChamados.Motivo;

import android.view.View;

public interface MotivoPresenter
{
    void Authenticate();
    void BuscaCategoriasVIA();
    void ConsultaCanal(String tipoChamadoId, int segmentoChamadoId, int[] motivoChamadoAppIds);

    void LoadMotivosList(boolean IsLoad);
    /**
     * view may be null. The activity passes null with viaInputText true for searches started from
     * the keyboard.
     */
    void buscaMotivos(String nomeMotivo, View view, boolean viaInputText);
    void clearMotivosList();

}
