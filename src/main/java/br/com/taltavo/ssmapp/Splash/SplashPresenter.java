/*
 * Contract for the splash presenter: fetching remote configuration values.
 */
package br.com.taltavo.ssmapp.Splash;

public interface SplashPresenter {
    void fetchFirebaseRemoteConfigValues();
}
