/*
 * Holds one ticket row: number, category, status and view type.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

public class BuscaChamadoData {
    int typeCard = BuscaChamadoAdapter.CHAMADO_DFT;
    String number;
    String category;
    String status;
}
