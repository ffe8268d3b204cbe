/*
 * Decides whether to prompt for an update by comparing a fixed local version with the current and
 * minimum versions read from Firebase Remote Config. It reads values that are already available
 * and does not fetch new ones here. If the local version is below the minimum, it shows a
 * mandatory prompt. If it is only below the current version, it shows an optional prompt once per
 * new current version, remembered in SharedPreferences. Otherwise it calls onUpdateLater. The
 * dialog is built in the constructor with this presenter, so the dialog's buttons and back key
 * call back into it.
 */
package br.com.taltavo.ssmapp.VersionChecker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.app.base.firebase.remoteconfig.enums.FirebaseRemoteConfigEnum;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

@SuppressWarnings("WeakerAccess")
public class VersionCheckerPresenterImpl implements VersionCheckerPresenter {
    private final  VersionCheckerView versionCheckerView;
    private final  VersionCheckerDialog versionCheckerDialog;
    private final Activity activity;
    /**
     * Holds the last current version for which the optional prompt was shown.
     */
    private static final String SHARED_PREFERENCE_LAST_CHECKED_VERSION = "last_checked_version";

    public VersionCheckerPresenterImpl(Activity activity, VersionCheckerView versionCheckerView) {
        this.activity = activity;
        this.versionCheckerView = versionCheckerView;
        // Passes this presenter so the dialog can call onUpdateLater and onBackPressed.
        this.versionCheckerDialog = new VersionCheckerDialog(activity, R.layout.layout_versionchecker, this);
    }

    public void checkVersion() {

        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        FirebaseRemoteConfig.getInstance().setConfigSettings(settings);
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The default is an empty string when nothing has been stored yet.
        String lastCheckedVersion = sharedPreferences.getString(SHARED_PREFERENCE_LAST_CHECKED_VERSION, "");

        String currentVersion = getCurrentVersionFromFirebase(firebaseRemoteConfig);
        String minimumVersion = getMinimumVersionFromFirebase(firebaseRemoteConfig);

        String localVersion = "1.5.0";

        // Example: local 1.5.0 and current 1.6.0 with minimum 1.5.1 gives a mandatory prompt. With
        // minimum 1.4.0 it gives an optional one.
        if (isVersionOlder(localVersion, currentVersion)) {
            if (isVersionOlder(localVersion, minimumVersion)) {
                versionCheckerDialog.setupView(currentVersion, true);
                versionCheckerDialog.showView();
            }
            else {
                // The version is saved before showing the prompt, so each new current version
                // prompts only once, whatever the user then chooses.
                if (!lastCheckedVersion.equals(currentVersion)) {
                    editor.putString(SHARED_PREFERENCE_LAST_CHECKED_VERSION, currentVersion);
                    editor.apply();
                    versionCheckerDialog.setupView(currentVersion, false);
                    versionCheckerDialog.showView();
                }
                else
                    onUpdateLater();
            }
        }
        else
            onUpdateLater();
    }

    /**
     * Empty, so deferring an update takes no further action here.
     */
    public void onUpdateLater() {}

    public void onBackPressed() {
        // A back press on the mandatory prompt ends the version check through the view.
        versionCheckerView.finishVersionChecker();
    }

    public String getCurrentVersionFromFirebase(FirebaseRemoteConfig firebaseRemoteConfig) {
        return firebaseRemoteConfig.getString(FirebaseRemoteConfigEnum.current_version.toString());
    }
    public String getMinimumVersionFromFirebase(FirebaseRemoteConfig firebaseRemoteConfig) {
        return firebaseRemoteConfig.getString(FirebaseRemoteConfigEnum.minimum_version.toString());
    }


    // Formato das string de versão: "1.5.0"
    // Retorna true se referenceVersion for mais velha que versionFromFirebase
    public boolean isVersionOlder(String referenceVersion, String versionFromFirebase){

        // A null or empty reference counts as older, so the prompt is shown.
        if(referenceVersion == null) return true;
        if(referenceVersion.isEmpty()) return true;

        try {

            String[] referenceVersionSplit = referenceVersion.split("\\.");
            // A null versionFromFirebase throws here, and the general catch below handles it.
            String[] versionFromFirebaseSplit = versionFromFirebase.split("\\.");

            // Compara parte a parte; partes ausentes em referenceVersion contam como 0
            for(int i = 0; i < versionFromFirebaseSplit.length; i++){

                if(i < referenceVersionSplit.length && referenceVersionSplit[i] == null){
                    return false;
                }

                // Example: reference "1.5" against "1.5.1" compares the third part as 0 against 1
                // and returns true.
                int referencePart = 0;
                if(i < referenceVersionSplit.length)
                    referencePart = Integer.valueOf(referenceVersionSplit[i]);

                int firebasePart = Integer.parseInt(versionFromFirebaseSplit[i]);

                // Only as many parts as versionFromFirebase has are compared. Extra reference
                // parts are ignored, so "1.5.1" against "1.5" counts as equal and returns false.
                if(firebasePart > referencePart){
                    return true;
                } else if(firebasePart < referencePart){
                    return false;
                }
            }

            // Isso significa que as versoes sao iguais, como 1.2.0 e 1.2.0 (sendo a 1.2.0 de referencia)
            return false;
        }
        catch(NumberFormatException e){
            // Any part that does not parse as an integer, such as "0-rc", makes the result true,
            // so a prompt is shown.
            return true;
        }
        catch (Exception e){
            // Any other failure is logged to Crashlytics and also treated as older.
            Crashlytics.logException(e);
            return true;
        }


    }

}
