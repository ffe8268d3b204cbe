package br.com.taltavo.ssmapp.Utils;

import android.os.Bundle;

import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.SSMApplicaton;

import com.crashlytics.android.Crashlytics;

public class AnalyticsFunctions {
    /**
     * type 0 logs an analytics event without other_description. type 1 tags Crashlytics and
     * records a non-fatal SSMException named after typeEvent. Any other type does nothing.
     */
    public static void SendCustomEvent(SSMApplicaton app, String typeEvent, String codCompany, String codDomain, String idSerial, int type, String other_description) {
        switch (type) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalyticsConstants.PARAM_PLATFORM, "ANDROID_PRD");
                bundle.putString(FirebaseAnalyticsConstants.PARAM_ACTION, typeEvent);
                bundle.putString(FirebaseAnalyticsConstants.PARAM_CLIENT, codCompany);
                bundle.putString(FirebaseAnalyticsConstants.PARAM_DOMAIN_AD, codDomain);
                bundle.putString(FirebaseAnalyticsConstants.PARAM_USER, idSerial);
                app.getDefaultFirebaseAnalytics().logEvent(FirebaseAnalyticsConstants.EVENT_NAME, bundle);
            break;
            case 1:
                Crashlytics.setUserIdentifier(idSerial);
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_PLATFORM, "ANDROID_PRD");
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_ACTION, typeEvent);
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_CLIENT, codCompany);
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_DOMAIN_AD, codDomain);
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_USER, idSerial);
                Crashlytics.setString(FirebaseAnalyticsConstants.PARAM_DESCRIPTION, other_description);
                // No break here: it falls into the empty default, so nothing more runs.
                Crashlytics.logException(new SSMException(typeEvent));
            default:
        }
    }
}
