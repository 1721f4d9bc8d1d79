// Stand-in for the GameAnalytics SDK: records and logs configuration and business events, no network.
// As in the SDK, configuration is taken only before initialization and events only after it.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class GameAnalytics {
    private static boolean initialized;

    /**
     * Both log switches only log the flag here; the SDK's own info and verbose output are not
     * turned on or off.
     */
    public static void setEnabledInfoLog(boolean enabled) {
        Log.i("GameAnalytics", "setEnabledInfoLog " + enabled);
    }

    public static void setEnabledVerboseLog(boolean enabled) {
        Log.i("GameAnalytics", "setEnabledVerboseLog " + enabled);
    }

    public static void configureAvailableResourceCurrencies(String... currencies) {
        configure("configureAvailableResourceCurrencies " + Arrays.toString(currencies));
    }

    public static void configureAvailableResourceItemTypes(String... itemTypes) {
        configure("configureAvailableResourceItemTypes " + Arrays.toString(itemTypes));
    }

    public static void configureBuild(String build) {
        configure("configureBuild " + build);
    }

    private static void configure(String what) {
        Log.i("GameAnalytics", initialized ? "ignored after initialize: " + what : what);
    }

    /**
     * Initialization always succeeds here whatever the keys are; the SDK validates the game and
     * secret key format and stays uninitialized if either key is invalid.
     */
    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        Log.i("GameAnalytics", "initializeWithGameKey gameKey=" + gameKey + " secretKeySet=" + (secretKey != null && secretKey.length() > 0));
        initialized = true;
    }

    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
            String cartType, String receipt, String store, String signature) {
        Log.i("GameAnalytics", (initialized ? "" : "ignored before initialize: ") + "addBusinessEventWithCurrency currency=" + currency
                + " amount=" + amount + " itemType=" + itemType + " itemId=" + itemId + " cartType=" + cartType
                + " receipt=" + receipt + " store=" + store + " signature=" + signature);
    }
}
