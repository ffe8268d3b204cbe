/*
 * Single call the alternative login screen uses to submit login and password.
 */
package br.com.taltavo.ssmapp.RDSAuth.Alternative;

import android.view.View;

interface AuthAlterPresenter {
    void validateLoginAD(String login, String password, View view);
}
