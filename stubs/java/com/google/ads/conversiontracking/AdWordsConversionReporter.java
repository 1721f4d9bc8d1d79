// Stand-in for the AdWords conversion tracking SDK: records and logs each conversion, no network.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
        Log.i("AdWords", "conversion id=" + conversionId + " label=" + label + " value=" + value + " repeatable=" + isRepeatable);
    }
}
