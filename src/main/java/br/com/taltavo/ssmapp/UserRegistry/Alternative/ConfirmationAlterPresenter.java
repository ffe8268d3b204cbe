/*
 * Presenter contract: check the entered login and password, then authenticate.
 */
package br.com.taltavo.ssmapp.UserRegistry.Alternative;

import android.view.View;

interface ConfirmationAlterPresenter {

    void validateLoginAD(String login, String password, View view);
}
