/*
 * Logs app opens, user identity, logins, purchases, currency gains, item buys, level-ups, game
 * progress and role creation to Firebase Analytics. initialize obtains the Firebase instance,
 * enables collection and logs an app-open event. Every other method uses that instance, so each
 * one needs initialize to have run. Each event builds its own Bundle, and only onAppResume does
 * nothing.
 */
package ixrelio.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import ixrelio.common.OrderTrace;
import ixrelio.protocol.PromoteInfoDetail;

class AnalystInfFirebase implements AnalystInf {

    private FirebaseAnalytics analytics;

    @Override
    public void initialize(Activity act, PromoteInfoDetail detail) {
        analytics = FirebaseAnalytics.getInstance(act);
        // Collection is switched on explicitly here, before the first event below is logged.
        analytics.setAnalyticsCollectionEnabled(true);

        Bundle bundle = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
    }

    @Override
    public void loginGTComplete(String gtID) {
        // The same id is set both as the Firebase user id and as a gtID user property.
        analytics.setUserId(gtID);
        analytics.setUserProperty("gtID", gtID);
    }

    @Override
    public void loginWithServerId(String roleName, int serverId) {
        Bundle bundle = new Bundle();
        bundle.putInt("server_id", serverId);
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    @Override
    public void purchase(OrderTrace order, String gameCurrency, String cart) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, order.getGtOrderId());
        bundle.putString("product_id", order.getProductId());
        // The price goes in as its raw string, unparsed, with the currency fixed to TWD.
        bundle.putString(FirebaseAnalytics.Param.VALUE, order.getProductInfo().money);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "TWD");
        analytics.logEvent("purchase", bundle);
    }

    @Override
    public void getMoney(String currency, int amount, String srcItemType, String srcItemName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, srcItemType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, srcItemName);
        // amount is stored under the PRICE key as an int, alongside the caller's currency code.
        bundle.putInt(FirebaseAnalytics.Param.PRICE, amount);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        analytics.logEvent("get_money", bundle);
    }

    @Override
    public void buyItem(String currency, int cost, String itemType, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putInt(FirebaseAnalytics.Param.PRICE, cost);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        analytics.logEvent("buy_item", bundle);
    }

    @Override
    public void rankUp(int beforeLv, int afterLv) {
        Bundle bundle = new Bundle();
        // complete holds the old level and start holds the new one, so rankUp(4, 5) logs
        // complete=4 and start=5.
        bundle.putInt("complete", beforeLv);
        bundle.putInt("start", afterLv);
        analytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, bundle);
    }

    @Override
    public void gameProgressEvent(AnalyticsDefine.ProgressionStatus type, String class1, String class2, String class3) {
        Bundle bundle = new Bundle();
        // Empty class strings are left out of the bundle, so ("Forest", "", "") sends only class1.
        // A null class throws NullPointerException.
        if (class1.length() > 0) {
            bundle.putString("class1", class1);
        }
        if (class2.length() > 0) {
            bundle.putString("class2", class2);
        }
        if (class3.length() > 0) {
            bundle.putString("class3", class3);
        }
        analytics.logEvent("game_progress", bundle);
    }

    @Override
    public void createRole() {
        Bundle bundle = new Bundle();
        analytics.logEvent("create_role", bundle);
    }

    @Override
    public void onAppResume() {

    }
}
