// Stand-in for the AdWords conversion tracking SDK: records and logs each conversion, no network. A
// non-repeatable conversion is reported once per install, as the SDK does.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
        SharedPreferences prefs = context.getSharedPreferences("google_conversion", Context.MODE_PRIVATE);
        String key = conversionId + "/" + label;
        boolean skip = !isRepeatable && prefs.getBoolean(key, false);
        if (!isRepeatable) prefs.edit().putBoolean(key, true).apply();
        Log.i("AdWords", (skip ? "skipped repeat " : "") + "conversion id=" + conversionId + " label=" + label
                + " value=" + value + " repeatable=" + isRepeatable);
    }
}
