package br.com.taltavo.ssmapp.LoginAD;

import android.view.View;

/**
 * Takes the screen's entered credentials and the tapped view for login validation.
 */
interface LoginADPresenter {
    void validateLoginAD(String companyName, String username, String password, View view);
}
