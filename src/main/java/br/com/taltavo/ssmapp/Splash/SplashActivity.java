package br.com.taltavo.ssmapp.Splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;
import br.com.taltavo.ssmapp.VersionChecker.VersionCheckerPresenterImpl;
import br.com.taltavo.ssmapp.VersionChecker.VersionCheckerView;
import br.com.taltavo.ssmapp.base.view.BaseActivity;
import br.com.taltavo.ssmapp.main.view.MainActivity;

/**
 * The launcher: shows the customer's logo, fetches the remote configuration, checks the app
 * version and then hands over to MainActivity, which sends a user with no stored data to login.
 */
public class SplashActivity extends BaseActivity implements SplashView, VersionCheckerView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        VisualIdentity.ApplyImage(findViewById(R.id.iv_splash_logo), VisualIdentity.VisualIdentityItems.LOGO_IMAGE_FILE_NAME.getValue(), this);

        new SplashPresenterImpl(this).fetchFirebaseRemoteConfigValues();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(new ContextUpdate().Update(base));
    }

    @Override
    public void fetchFirebaseRemoteConfigValuesDone() {
        // The base onUpdateLater is empty; here it is the way on, taken when no update is
        // needed or when the user chooses "later".
        new VersionCheckerPresenterImpl(this, this) {
            @Override
            public void onUpdateLater() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }.checkVersion();
    }

    @Override
    public void finishVersionChecker() {
        finish();
    }
}
