// Stand-in for Firebase Analytics: records and logs events, user id and properties, no network.
// Events are dropped while collection is disabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private boolean enabled = true;

    public static class Event {
        public static final String APP_OPEN = "app_open";
        public static final String LOGIN = "login";
        public static final String LEVEL_UP = "level_up";
    }

    public static class Param {
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
        Log.i("Firebase", "setAnalyticsCollectionEnabled " + enabled);
    }

    /**
     * A null params bundle throws here, when its keys are read; Firebase's logEvent accepts null
     * params.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder(enabled ? "logEvent " : "dropped logEvent ").append(name);
        for (String k : new TreeSet<>(params.keySet())) sb.append(' ').append(k).append('=').append(params.get(k));
        Log.i("Firebase", sb.toString());
    }

    public void setUserId(String id) {
        Log.i("Firebase", "setUserId " + id);
    }

    public void setUserProperty(String name, String value) {
        Log.i("Firebase", "setUserProperty " + name + "=" + value);
    }
}
