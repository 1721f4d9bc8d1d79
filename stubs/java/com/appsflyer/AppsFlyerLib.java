// Stand-in for the AppsFlyer SDK: records and logs tracking calls and events, no network. With no ad
// network behind it every install is organic; the conversion listener hears so when tracking starts.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setCollectIMEI(boolean collect) {
        Log.i("AppsFlyer", "setCollectIMEI " + collect);
    }

    public void setCollectAndroidID(boolean collect) {
        Log.i("AppsFlyer", "setCollectAndroidID " + collect);
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        Log.i("AppsFlyer", "registerConversionListener " + listener.getClass().getSimpleName());
        this.listener = listener;
    }

    public void startTracking(Application application, String devKey) {
        SharedPreferences prefs = application.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        final boolean first = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        Log.i("AppsFlyer", "startTracking devKey=" + devKey + " package=" + application.getPackageName() + " firstLaunch=" + first);
        final AppsFlyerConversionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = new HashMap<>();
                data.put("af_status", "Organic");
                data.put("is_first_launch", Boolean.toString(first));
                l.onInstallConversionDataLoaded(data);
            }
        });
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
        Log.i("AppsFlyer", "setCustomerUserId " + id);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", "trackEvent " + eventName + " " + new TreeMap<>(eventValues) + " customerUserId=" + customerUserId);
    }
}
