// Stand-in for the Facebook SDK: holds the app id and debug settings, logging each change.
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.EnumSet;

public final class FacebookSdk {
    private static String applicationId;
    private static boolean debugEnabled;
    private static final EnumSet<LoggingBehavior> behaviors = EnumSet.noneOf(LoggingBehavior.class);

    /**
     * Only logs, unlike the Facebook SDK, which reads the app id from the manifest; here it stays
     * null until setApplicationId.
     */
    public static void sdkInitialize(Context context) {
        Log.i("Facebook", "sdkInitialize package=" + context.getPackageName());
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        Log.i("Facebook", "setIsDebugEnabled " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        behaviors.add(behavior);
        Log.i("Facebook", "addLoggingBehavior " + behavior + " all=" + behaviors + " debug=" + debugEnabled);
    }

    public static void setApplicationId(String id) {
        applicationId = id;
        Log.i("Facebook", "setApplicationId " + id);
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
