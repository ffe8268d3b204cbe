package br.com.taltavo.ssmapp.NetworkRDS.ActionSystem;

/**
 * ActionSystemExtended request: an action that also carries the new password.
 */
public class ModelActionSystemExtended extends ModelActionSystem {

    private String newPassword;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
