// Stand-in for Firebase Analytics: keeps each logged event (name and parameters) instead of uploading it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Context context;
    public final List<String> eventNames = new ArrayList<>();
    public final List<Bundle> eventParams = new ArrayList<>();

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new FirebaseAnalytics(context.getApplicationContext());
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        eventNames.add(name);
        eventParams.add(params == null ? new Bundle() : new Bundle(params));
    }
}
