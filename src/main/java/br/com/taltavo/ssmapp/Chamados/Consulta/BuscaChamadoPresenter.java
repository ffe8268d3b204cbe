/*
 * Requests the search screen makes: authenticate, list tickets, and check a typed number.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import android.view.View;

public interface BuscaChamadoPresenter {
    void Authenticate();
    void ConsultaChamados();
    void validateNumeroChamado(String numeroChamado, View view);
}
