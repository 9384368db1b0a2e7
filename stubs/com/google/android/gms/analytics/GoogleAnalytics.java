// Stand-in for Google Analytics (play-services-analytics-impl, not served): hands out trackers that keep their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new GoogleAnalytics(context.getApplicationContext());
        return instance;
    }

    // configResId names the tracker's XML configuration (res/xml/global_tracker.xml).
    public Tracker newTracker(int configResId) {
        // The configuration id is ignored, so every tracker starts unconfigured.
        return new Tracker();
    }
}
