/*
 * Declares the calls the ticket details screen makes on its presenter.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import android.view.View;

public interface DetalhesChamadoPresenter {

    void validateNumeroChamado(String numeroChamado, View v);

    void sendReaberturaChamado(String numeroChamado, String motivo, View v);


}
