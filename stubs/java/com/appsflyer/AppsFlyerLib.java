// Stand-in for the AppsFlyer SDK: records and logs tracking calls and events, no network.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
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
        // The listener is never called here, unlike the AppsFlyer SDK, which later hands it the
        // attribution data.
        Log.i("AppsFlyer", "registerConversionListener " + listener.getClass().getSimpleName());
    }

    public void startTracking(Application application, String devKey) {
        Log.i("AppsFlyer", "startTracking devKey=" + devKey + " package=" + application.getPackageName());
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
        Log.i("AppsFlyer", "setCustomerUserId " + id);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", "trackEvent " + eventName + " " + new TreeMap<>(eventValues) + " customerUserId=" + customerUserId);
    }
}
