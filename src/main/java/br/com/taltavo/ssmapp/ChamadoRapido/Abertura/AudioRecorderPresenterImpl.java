/*
 * Holds the view and the application handed over by the activity, and adds no behaviour beyond the
 * empty AudioRecorderPresenter contract.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import br.com.taltavo.ssmapp.SSMApplicaton;

public class AudioRecorderPresenterImpl implements AudioRecorderPresenter {

    private AudioRecorderView audioRecorderView;
    private SSMApplicaton app;

    AudioRecorderPresenterImpl(AudioRecorderView audioRecorderView, SSMApplicaton app) {
        this.audioRecorderView = audioRecorderView;
        this.app = app;
    }

}
