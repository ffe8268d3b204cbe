/*
 * Saves a language selection through ContextUpdate, with the view used both for progress callbacks
 * and as the Context. The constructor opens the view's confirm gate.
 */
package br.com.taltavo.ssmapp.SelectLanguage;

import android.content.Context;
import android.view.View;

import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.SSMApplicaton;

class SelectLanguagePresenterImpl implements SelectLanguagePresenter {
    private SelectLanguageView selectLanguageView;
    private Context baseContext;

    SelectLanguagePresenterImpl(SelectLanguageView selectLanguageView, SSMApplicaton appGA) {
        this.selectLanguageView = selectLanguageView;
        this.selectLanguageView.setEnableButton(true);
        // This cast requires the view implementation to be a Context, which SelectLanguageActivity
        // is.
        this.baseContext = (Context)selectLanguageView;
    }

    @Override
    public void ProcessSelectLanguage(String idiom, String language, int flag, int countryCode) {
        this.selectLanguageView.showProgress();

        ContextUpdate cu = new ContextUpdate();
        // InitGUID runs before SetLanguage on every call, all on the calling thread between
        // showProgress and hideProgress.
        cu.InitGUID(baseContext);
        cu.SetLanguage(baseContext, idiom, language, flag, countryCode);

        this.selectLanguageView.hideProgress();
    }

    public void SetEnableSelectLanguageButton(View view) {

    }
}
