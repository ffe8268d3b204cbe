/*
 * Reports an app action either to Firebase Analytics as an event or to Crashlytics as a non-fatal
 * exception. Both paths attach platform, action, client, domain and user values under
 * FirebaseAnalyticsConstants keys; only the Crashlytics path also carries the message.
 */
package br.com.taltavo.ssmapp.Utils;

import android.os.Bundle;

import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.SSMApplicaton;

import com.crashlytics.android.Crashlytics;

public class AnalyticsFunctions {
    /**
     * type 0 logs an analytics event without message. type 1 tags Crashlytics and
     * records a non-fatal SSMException named after action. Any other type does nothing.
     */
    public static void SendCustomEvent(SSMApplicaton app, String action, String companyName, String domain, String userName, int type, String message) {
        switch (type) {
            case 0:
                Bundle bundle = new Bundle();
                // The platform value is a fixed string and is not read from the build.
                bundle.putString(FirebaseAnalyticsConstants.PARAM_PLATFORM, "ANDROID_PRD");
                bundle.putString(FirebaseAnalyticsConstants.PARAM_ACTION, action);
                bundle.putString(FirebaseAnalyticsConstants.PARAM_CLIENT, companyName);
                bundle.putString(FirebaseAnalyticsConstants.PARAM_DOMAIN_AD, domain);
                bundle.putString(FirebaseAnalyticsConstants.PARAM_USER, userName);
                // Logged through the application's default FirebaseAnalytics instance under one
                // shared event name; the action parameter tells events apart.
                app.getDefaultFirebaseAnalytics().logEvent(FirebaseAnalyticsConstants.EVENT_NAME, bundle);
            break;
            case 1:
                // Crashlytics keeps these keys and the user identifier set, so they go with this
                // report and any later report until they are overwritten.
                Crashlytics.setUserIdentifier(userName);
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_PLATFORM, "ANDROID_PRD");
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_ACTION, action);
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_CLIENT, companyName);
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_DOMAIN_AD, domain);
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_USER, userName);
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_DESCRIPTION, message);
                // Records the exception without crashing the app; the exception's message is the
                // action string.
                Crashlytics.logException(new SSMException(action));
            default:
        }
    }
}
