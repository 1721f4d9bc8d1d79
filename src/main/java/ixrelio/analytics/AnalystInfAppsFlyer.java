/*
 * Reports attribution, the platform user id, server logins and purchases to the AppsFlyer SDK.
 * initialize stores the activity and config, sets device-id collection, registers a conversion
 * listener and starts tracking. The login and purchase events then reuse the stored activity for
 * their context, so they depend on initialize having run first. Errors while building or sending
 * those two events are caught and only logged, and the remaining callbacks do nothing.
 */
package ixrelio.analytics;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import ixrelio.common.GtSetting;
import ixrelio.common.OrderTrace;
import ixrelio.protocol.PromoteInfoAppsFly;
import ixrelio.protocol.PromoteInfoDetail;

class AnalystInfAppsFlyer implements AnalystInf {

    private PromoteInfoAppsFly appsFlyerInfo;

    private Activity act;

    @Override
    public void initialize(Activity act, PromoteInfoDetail detail) {
        if (GtSetting.isTesting()) {
            Log.i("Gtv3 Analytics", "AppsFlyer Initialize: Key = "+ detail.AppsFlyer.AppsFlyerKey +
            " Name = " + act.getApplicationContext().getPackageName());
        }
        this.act = act;
        appsFlyerInfo = detail.AppsFlyer;
        // Both collection flags are set before startTracking, so they are in place when tracking
        // begins.
        AppsFlyerLib.getInstance().setCollectIMEI(true);
        AppsFlyerLib.getInstance().setCollectAndroidID(true);

        // For debug
        if (GtSetting.isTesting()) {
            AppsFlyerLib.getInstance().registerConversionListener(act, new AppsFlyerDebugReporter());
        } else {
            AppsFlyerLib.getInstance().registerConversionListener(act, new AppsFlyerReporter());
        }
        AppsFlyerLib.getInstance().startTracking(act.getApplication(), appsFlyerInfo.AppsFlyerKey);
    }

    @Override
    public void loginGTComplete(String gtID) {
        // Links later AppsFlyer events to the platform user id passed in after login.
        AppsFlyerLib.getInstance().setCustomerUserId(gtID);
    }

    @Override
    public void loginWithServerId(String roleName, int serverId) {
        if (GtSetting.isTesting()) {
            Log.i("Gtv3 AppsFlyer", "loginWithServerId: loginWithServerId");
        }
        try{
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // The server id goes in as a decimal string, so 12 becomes "12".
            eventValue.put("serverId", Integer.toString(serverId));
            AppsFlyerLib.getInstance().trackEvent(act.getApplicationContext(), "af_login", eventValue);
        } catch (Exception e) {
            Log.d("Gtv3 AppsFlyer", "loginWithServerId error: " + e.getMessage());
        }
    }

    @Override
    public void purchase(OrderTrace order, String gameCurrency, String cart) {
        if (GtSetting.isTesting()) {
            Log.i("Gtv3 AppsFlyer", "appsFlyerPurchaseTrack: finish purchase,start tracking... ");
        }
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // money must be a whole-number string: "30" gives revenue 30, while "30.5" or an empty
            // value throws NumberFormatException. The catch below logs it, and no purchase event
            // is sent.
            eventValue.put("af_revenue", Integer.parseInt(order.getProductInfo().money));
            eventValue.put("af_content_type", gameCurrency);
            eventValue.put("af_content_id", order.getProductId());
            eventValue.put("af_currency", "TWD");
            eventValue.put("af_quantity", 1);

            AppsFlyerLib.getInstance().trackEvent(act.getApplicationContext(), "af_purchase", eventValue);
        } catch (Exception e) {
            Log.d("Gtv3 AppsFlyer", "purchase error: " + e.getMessage());
        }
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

}
