/*
 * Callback the presenter uses to end the version-check step.
 */
package br.com.taltavo.ssmapp.VersionChecker;

@SuppressWarnings("WeakerAccess")
public interface VersionCheckerView {
    void finishVersionChecker();
}
