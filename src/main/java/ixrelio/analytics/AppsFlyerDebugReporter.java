/*
 * AppsFlyer conversion listener that logs every callback at info level. For the data maps, each
 * key and value gets its own log line, so a map with three entries gives three lines. The failure
 * callbacks log the message in one line.
 */
package ixrelio.analytics;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

/**
 * Testing-mode listener: logs every key and value AppsFlyer reports.
 */
class AppsFlyerDebugReporter implements AppsFlyerConversionListener {

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        // One line per entry; an empty map logs nothing.
        for (Map.Entry<String, String> entry : conversionData.entrySet()) {
            Log.i("Gtv3 AppsFlyer", "conversion attribute: " + entry.getKey() + " = " + entry.getValue());
        }
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        Log.i("Gtv3 AppsFlyer", "onInstallConversionFailure: " + errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        for (Map.Entry<String, String> entry : attributionData.entrySet()) {
            Log.i("Gtv3 AppsFlyer", "attribution attribute: " + entry.getKey() + " = " + entry.getValue());
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.i("Gtv3 AppsFlyer", "onAttributionFailure: " + errorMessage);
    }
}
