/*
 * Robolectric tests that start the app from its launch intent and follow it from the splash
 * activity to the directory login form. One test leaves the back-end data unchanged. The other
 * raises the remote config's current_version, so an update prompt appears first and must be
 * dismissed.
 */
package br.com.taltavo.ssmapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.taltavo.ssmapp.LoginAD.LoginADActivity;
import br.com.taltavo.ssmapp.Splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends HostTest {

    /**
     * Asks the package manager for the app's own launch intent, so the test starts whichever
     * activity the manifest marks as launcher instead of naming one.
     */
    private Activity launcher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static void assertLoginShown(Activity activity) {
        assertEquals(LoginADActivity.class, activity.getClass());
        // isShown is true only when the view and every ancestor are visible, so a field hidden
        // under a gone parent fails here.
        for (int id : new int[]{R.id.et_company_name, R.id.et_login_ad, R.id.et_password_ad})
            assertTrue(activity.findViewById(id).isShown());
    }

    @Test
    public void launcherWithNoStoredUserEndsOnLogin() throws Exception {
        Activity splash = launcher();
        assertEquals(SplashActivity.class, splash.getClass());
        assertLoginShown(settle(splash));
    }

    @Test
    public void newerVersionPromptsFirstAndLaterGoesOnToLogin() throws Exception {
        JsonObject config = backend.data().getAsJsonObject("remoteConfig");
        // The remote config stub's fetch reads this live object from the back-end's remoteconfig
        // path, so the app's version check receives 1.6.0.
        config.addProperty("current_version", "1.6.0");

        Activity splash = launcher();
        idle(1000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // A visible "later" button makes the update optional; the click below uses it to go on.
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.version_checker_later_button).getVisibility());
        assertTrue(((android.widget.TextView) prompt.findViewById(R.id.textview_version_text_holder)).getText().toString().contains("1.6.0"));

        prompt.findViewById(R.id.textview_new_version_no_button).performClick();
        assertLoginShown(settle(splash));
    }
}
