// Stand-in for Google Analytics: makes trackers; hits are logged, not dispatched.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /**
     * This only logs; in the SDK it sets how often hits are dispatched.
     */
    public void setLocalDispatchPeriod(int seconds) {
        Log.i("GoogleAnalytics", "setLocalDispatchPeriod " + seconds);
    }

    public Tracker newTracker(String trackingId) {
        Log.i("GoogleAnalytics", "newTracker " + trackingId);
        return new Tracker(trackingId);
    }
}
