/*
 * Fetches Firebase Remote Config values for the splash screen and then notifies the view.
 * fetchFirebaseRemoteConfigValues applies settings to the shared Remote Config instance and starts
 * an asynchronous fetch. It activates the fetched values only when the fetch succeeds, and calls
 * the view's completion callback in either case.
 */
package br.com.taltavo.ssmapp.Splash;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.TimeUnit;

public class SplashPresenterImpl implements SplashPresenter {

    private final SplashView splashView;
    private FirebaseRemoteConfig firebaseRemoteConfig;

    public SplashPresenterImpl(SplashView view) {
        splashView = view;
    }

    @Override
    public void fetchFirebaseRemoteConfigValues(){
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setConfigSettings(configSettings);

        // Fetched values are cached for one hour (3600 seconds). Zero expiration applies only when
        // the stored settings report developer mode.
        long cacheExpiration = TimeUnit.HOURS.toSeconds(1);
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()){
                    firebaseRemoteConfig.activateFetched();
                }
                // The view is notified after both success and failure, so a failed fetch still
                // ends the wait.
                if (splashView != null){
                    splashView.fetchFirebaseRemoteConfigValuesDone();
                }
            }
        });
    }
}
