// Stand-in for the Facebook SDK: app event logging; each activation and event is logged, nothing is sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeSet;

public class AppEventsLogger {
    private final String packageName;

    private AppEventsLogger(Context context) {
        packageName = context.getPackageName();
    }

    /**
     * Only writes a log line; unlike the SDK, it does not register lifecycle callbacks on the
     * application or report app installs and launches.
     */
    public static void activateApp(Application application, String applicationId) {
        Log.i("Facebook", "activateApp appId=" + applicationId + " package=" + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    /**
     * A null parameters bundle throws here, when params reads its keys; the SDK's logEvent accepts
     * null parameters.
     */
    public void logEvent(String eventName, Bundle parameters) {
        Log.i("Facebook", "logEvent " + eventName + params(parameters));
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        Log.i("Facebook", "logPurchase amount=" + amount.toPlainString() + " currency=" + currency.getCurrencyCode() + params(parameters));
    }

    private String params(Bundle b) {
        StringBuilder sb = new StringBuilder(" package=").append(packageName);
        for (String k : new TreeSet<>(b.keySet())) sb.append(' ').append(k).append('=').append(b.get(k));
        return sb.toString();
    }
}
