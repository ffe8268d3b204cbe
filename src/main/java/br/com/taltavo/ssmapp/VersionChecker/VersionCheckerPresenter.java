/*
 * Actions the update dialog and its owner call on the version-check logic.
 */
package br.com.taltavo.ssmapp.VersionChecker;

@SuppressWarnings("WeakerAccess")
public interface VersionCheckerPresenter {
    void checkVersion();
    void onUpdateLater();
    void onBackPressed();
}
