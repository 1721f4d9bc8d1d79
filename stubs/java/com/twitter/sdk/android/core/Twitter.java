// Stand-in for Twitter Kit: initialization, logged with the configured app.
package com.twitter.sdk.android.core;

import android.util.Log;

public class Twitter {
    /**
     * Only logs; unlike Twitter Kit, no shared Twitter instance is set up.
     */
    public static void initialize(TwitterConfig config) {
        Log.i("Twitter", "initialize package=" + config.context.getPackageName()
                + " consumerKey=" + (config.authConfig == null ? null : config.authConfig.consumerKey));
    }
}
