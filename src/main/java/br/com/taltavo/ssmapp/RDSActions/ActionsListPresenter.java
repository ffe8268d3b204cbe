/*
 * Contract the activity uses to pass list selections and password submissions to its presenter.
 */
package br.com.taltavo.ssmapp.RDSActions;

import android.view.View;

interface ActionsListPresenter {
    void PrepareSelectedAction(int position, String systemSelected);

    void ExecuteAction(String newPassword, String newPasswordConfirm, View sender);
}
