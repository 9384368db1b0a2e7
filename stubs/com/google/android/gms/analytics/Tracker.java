// Stand-in for Google Analytics' Tracker: keeps every hit it was sent instead of uploading it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    boolean advertisingIdCollection;
    public final List<Map<String, String>> sentHits = new ArrayList<>();

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> params) {
        synchronized (sentHits) {
            sentHits.add(new HashMap<>(params));
        }
    }
}
