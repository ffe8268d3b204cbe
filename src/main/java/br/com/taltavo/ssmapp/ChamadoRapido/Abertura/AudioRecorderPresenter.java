/*
 * Contract with no methods, implemented by AudioRecorderPresenterImpl.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

public interface AudioRecorderPresenter {}
