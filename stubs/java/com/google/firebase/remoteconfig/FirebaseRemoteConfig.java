// Stand-in for Firebase Remote Config (firebase-config before 20.0.0), which no registry here
// serves. fetch() reads the key/values from the back-end that the system property
// "ssm.backend.url" points at (GET remoteconfig, a flat JSON object); activateFetched() makes
// them the values that getString/getBoolean answer. Unknown keys answer "" / false.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /**
     * Fetches on a background thread; a failed fetch leaves the fetched and active values as they
     * were. The cache expiration is not kept: every fetch asks the back-end.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.call(executor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String base = System.getProperty("ssm.backend.url");
                if (base == null)
                    throw new IllegalStateException("ssm.backend.url is not set");
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "remoteconfig").openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; )
                        body.write(buffer, 0, n);
                    JSONObject values = new JSONObject(body.toString("UTF-8"));
                    Map<String, String> map = new HashMap<>();
                    for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, values.getString(key));
                    }
                    synchronized (FirebaseRemoteConfig.this) {
                        fetched = map;
                    }
                } finally {
                    connection.disconnect();
                }
                return null;
            }
        });
    }

    public synchronized boolean activateFetched() {
        if (fetched == null)
            return false;
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public synchronized boolean getBoolean(String key) {
        return Boolean.parseBoolean(active.get(key));
    }
}
