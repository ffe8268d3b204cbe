package br.com.taltavo.ssmapp;

import android.app.Application;

import br.com.taltavo.ssmapp.Database.OperDatabase;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orm.SugarContext;

/**
 * The application: starts Sugar ORM and holds the one OperDatabase, which loads the stored user
 * and visual identity, plus the analytics trackers and the app-wide flags.
 */
public class SSMApplicaton extends Application {

    private OperDatabase operDatabase;
    private Tracker tracker;
    // True until the home screen has refreshed the menu and the visual identity once
    private boolean checkVisualIdentity = true;
    private boolean loadCardsList;

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        operDatabase = new OperDatabase();
    }

    public OperDatabase getOperDatabase() {
        return operDatabase;
    }

    public synchronized Tracker getDefaultTracker() {
        if (tracker == null)
            tracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        return tracker;
    }

    public FirebaseAnalytics getDefaultFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(this);
    }

    public boolean getCheckVisualIdentity() {
        return checkVisualIdentity;
    }

    public void setCheckVisualIdentity(boolean checkVisualIdentity) {
        this.checkVisualIdentity = checkVisualIdentity;
    }

    public void setLoadCardsList(boolean loadCardsList) {
        this.loadCardsList = loadCardsList;
    }
}
