// Stand-in for Firebase Remote Config: no server to fetch from, so each value is the default it was given.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    // Completes at once with nothing fetched.
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    // Nothing was fetched, so there is nothing to activate.
    public boolean activateFetched() {
        return false;
    }

    public long getLong(String key) {
        Object value = defaults.get(key);
        return value == null ? 0 : Long.parseLong(value.toString());
    }
}
