/*
 * Acts as the single static entry point that fans each analytics event out to every enabled back
 * end. initialize builds the list from the promotion config once and initializes each entry. Every
 * other method does nothing until that list exists, and then calls all entries in order. The list
 * is static and never rebuilt, so later initialize calls are ignored.
 */
package ixrelio.analytics;

import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import ixrelio.common.OrderTrace;
import ixrelio.protocol.PromoteInfoDetail;

public class GtAnalytics {

    /**
     * API level 19 is Android 4.4, the lowest level at which the GameAnalytics analyst is added.
     */
    private static final int ANDROID_VER_4_4 = 19;

    /**
     * Stays null until initialize receives a non-null detail; the event methods check for null
     * before forwarding.
     */
    private static List<AnalystInf> analysts = null;

    public static void initialize(Activity act, PromoteInfoDetail detail) {
        // A second call returns early. A null detail also returns early and leaves the list null,
        // so the event methods stay inert.
        if (analysts != null || detail == null) {
            return;
        }

        createAnalyst(detail);
        for (AnalystInf an : analysts) {
            an.initialize(act, detail);
        }
    }

    public static void loginGTComplete(String gtID) {
        if (analysts != null) {
            for (AnalystInf an : analysts) {
                an.loginGTComplete(gtID);
            }
        }
    }

    public static void loginWithServerId(String roleName, int serverId) {
        if (analysts != null) {
            for (AnalystInf an : analysts) {
                an.loginWithServerId(roleName, serverId);
            }
        }
    }

    public static void purchaseEvent(OrderTrace order) {
        if (analysts != null) {
            // Every purchase is reported with the fixed game currency MagicStone and the fixed
            // cart InGameStore.
            String gameCurrency = "MagicStone";
            String cart = "InGameStore";
            for (AnalystInf an : analysts) {
                an.purchase(order, gameCurrency, cart);
            }
        }
    }

    public static void getMoney(String currency, int amount, String srcItemType, String srcItemName) {
        if (analysts != null) {
            for (AnalystInf an : analysts) {
                an.getMoney(currency, amount, srcItemType, srcItemName);
            }
        }
    }

    public static void buyItem(String currency, int cost, String itemType, String itemName) {
        if (analysts != null) {
            for (AnalystInf an : analysts) {
                an.buyItem(currency, cost, itemType, itemName);
            }
        }
    }

    public static void rankUp(int beforeLv, int afterLv) {
        if (analysts != null) {
            for (AnalystInf an : analysts) {
                an.rankUp(beforeLv, afterLv);
            }
        }
    }

    public static void gameProgress(AnalyticsDefine.ProgressionStatus type, String class1, String class2, String class3) {
        if (analysts != null) {
            for (AnalystInf an : analysts) {
                an.gameProgressEvent(type, class1, class2, class3);
            }
        }
    }

    public static void createRole() {
        if (analysts != null) {
            for (AnalystInf an : analysts) {
                an.createRole();
            }
        }
    }

    public static void onAppResume() {
        if (analysts != null) {
            for (AnalystInf an : analysts) {
                an.onAppResume();
            }
        }
    }

    private static void createAnalyst(PromoteInfoDetail detail) {
        // Entries are added in this order, which is the order each event reaches them. Each flag
        // must equal the exact string "true"; any other value, such as "True", leaves that back
        // end out. A null section or flag throws NullPointerException.
        analysts = new ArrayList<>();
        if (detail.Facebook.enableAnalytic.equals("true")) {
            analysts.add(new AnalystInfFacebook());
        }
        if (detail.AdWords.enable.equals("true")) {
            analysts.add(new AnalystInfAdWords());
        }
        if (detail.AppsFlyer.enable.equals("true")) {
            analysts.add(new AnalystInfAppsFlyer());
        }
        // GameAnalytics is added only when its flag is "true" and the device also runs API 19 or
        // higher.
        if (detail.GameAnalytics.enable.equals("true") && confirmAndroidVersion()) {
            analysts.add(new AnalystInfGameAnalytics());
        }
        if (detail.GoogleAnalytics.enable.equals("true")) {
            analysts.add(new AnalystInfGoogleAnalytics());
        }
        if (detail.DrariNor.enable.equals("true")) {
            analysts.add(new AnalystInfDrariNor());
        }

        if (detail.Firebase.enable.equals("true")) {
            analysts.add(new AnalystInfFirebase());
        }
    }

    private static boolean confirmAndroidVersion() {
        return Build.VERSION.SDK_INT >= ANDROID_VER_4_4;
    }


}
