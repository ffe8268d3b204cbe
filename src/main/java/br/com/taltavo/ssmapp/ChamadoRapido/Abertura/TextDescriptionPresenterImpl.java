/*
 * Holds the TextDescriptionView and application object it is constructed with; the package-private
 * constructor limits creation to this package.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import br.com.taltavo.ssmapp.SSMApplicaton;

public class TextDescriptionPresenterImpl implements TextDescriptionPresenter {
    private TextDescriptionView textDescriptionView;
    private SSMApplicaton app;

    TextDescriptionPresenterImpl(TextDescriptionView textDescriptionView, SSMApplicaton app) {
        this.textDescriptionView = textDescriptionView;
        this.app = app;
    }
}
