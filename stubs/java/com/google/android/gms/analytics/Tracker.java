// Stand-in for Google Analytics: a tracker; each hit is merged with the tracker's own fields and logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final Map<String, String> fields = new TreeMap<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.i("GoogleAnalytics", "enableAdvertisingIdCollection " + enabled);
    }

    /**
     * Only logs; the SDK with this enabled sends a screen view for each activity start, and
     * nothing like that happens here.
     */
    public void enableAutoActivityTracking(boolean enabled) {
        Log.i("GoogleAnalytics", "enableAutoActivityTracking " + enabled);
    }

    public void set(String key, String value) {
        fields.put(key, value);
        Log.i("GoogleAnalytics", "set " + key + "=" + value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<>(fields);
        all.putAll(hit);
        Log.i("GoogleAnalytics", "send " + all);
    }
}
