/*
 * AppsFlyer conversion listener that logs each callback as a single debug line. The maps are
 * written through their toString, and the failure messages as given.
 */
package ixrelio.analytics;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

/**
 * Logs the AppsFlyer conversion and attribution results.
 */
class AppsFlyerReporter implements AppsFlyerConversionListener {

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        // The whole map appears in one line, in its toString form.
        Log.d("Gtv3 AppsFlyer", "onInstallConversionDataLoaded: " + conversionData);
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        Log.d("Gtv3 AppsFlyer", "onInstallConversionFailure: " + errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        Log.d("Gtv3 AppsFlyer", "onAppOpenAttribution: " + attributionData);
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.d("Gtv3 AppsFlyer", "onAttributionFailure: " + errorMessage);
    }
}
