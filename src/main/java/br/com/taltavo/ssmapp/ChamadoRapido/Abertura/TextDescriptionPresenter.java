/*
 * Declares no methods; TextDescriptionPresenterImpl implements it.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

public interface TextDescriptionPresenter {
}
