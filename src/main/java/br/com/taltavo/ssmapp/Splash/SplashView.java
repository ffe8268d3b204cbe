/*
 * Callback the splash screen receives once the remote configuration fetch finishes.
 */
package br.com.taltavo.ssmapp.Splash;

public interface SplashView {
    void fetchFirebaseRemoteConfigValuesDone();
}
