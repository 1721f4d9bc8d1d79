/*
 * Sends purchases to GameAnalytics as business events that carry the Google Play receipt and
 * signature. initialize turns SDK logging on only in test builds, runs configuration, and then
 * initializes the SDK with the game and secret keys. purchase relies on that setup. The other
 * callbacks do nothing.
 */
package ixrelio.analytics;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.gameanalytics.sdk.GameAnalytics;

import ixrelio.common.GtSetting;
import ixrelio.common.OrderTrace;
import ixrelio.protocol.PromoteInfoDetail;

class AnalystInfGameAnalytics implements AnalystInf {

    private Activity act;

    @Override
    public void initialize(Activity act, PromoteInfoDetail detail) {
        this.act = act;
        boolean isTest = GtSetting.isTesting();
        GameAnalytics.setEnabledInfoLog(isTest);
        GameAnalytics.setEnabledVerboseLog(isTest);
        // configuration reads act, so the field must be set before this call. It runs before
        // initializeWithGameKey, so the resource lists and build are already set when the SDK
        // starts.
        configuration();
        GameAnalytics.initializeWithGameKey(act, detail.GameAnalytics.GameKey, detail.GameAnalytics.SecretKey);
    }

    @Override
    public void loginGTComplete(String gtID) {

    }

    @Override
    public void loginWithServerId(String roleName, int serverId) {

    }

    @Override
    public void purchase(OrderTrace order, String gameCurrency, String cart) {
        if (GtSetting.isTesting()) {
            Log.i("test", "GameAnalytics : finish purchase, " + "addBusinessEventWithCurrency... ");
        }
        // money must be a whole-number string in TWD, so "30" becomes 3000 cents. A non-integer
        // value throws NumberFormatException, which is not caught and ends the
        // GtAnalytics.purchaseEvent loop at this analyst.
        int amountInCents = Integer.parseInt(order.getProductInfo().money) * 100;
        GameAnalytics.addBusinessEventWithCurrency(
                "TWD",
                amountInCents,
                gameCurrency,
                order.getProductId(),
                cart,
                order.getGoogleReceipt(),
                "google_play",
                order.getGoogleSignature());
    }

    @Override
    public void getMoney(String currency, int amount, String srcItemType, String srcItemName) {

    }

    @Override
    public void buyItem(String currency, int cost, String itemType, String itemName) {

    }

    @Override
    public void rankUp(int beforeLv, int afterLv) {

    }

    @Override
    public void gameProgressEvent(AnalyticsDefine.ProgressionStatus type, String class1, String class2, String class3) {

    }

    @Override
    public void createRole() {

    }

    @Override
    public void onAppResume() {

    }

    private void configuration() {
        GameAnalytics.configureAvailableResourceCurrencies("MagicStone", "Gold");
        GameAnalytics.configureAvailableResourceItemTypes("MagicStone", "RecoverItem");

        // If the package lookup fails, the exception is printed and no build version is
        // configured; initialization still goes ahead.
        PackageInfo pInfo = null;
        try {
            pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo != null) {
            GameAnalytics.configureBuild(pInfo.versionName);
        }
    }
}
