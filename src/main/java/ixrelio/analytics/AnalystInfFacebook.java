/*
 * Sends server logins and purchases to Facebook App Events, each tagged with the user id from
 * UserInfo. initialize only keeps the activity and the Facebook config. Every event builds a fresh
 * logger from that activity, so events need initialize to have run. The remaining callbacks do
 * nothing.
 */
package ixrelio.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

import ixrelio.common.OrderTrace;
import ixrelio.common.UserInfo;
import ixrelio.protocol.PromoteInfoDetail;
import ixrelio.protocol.PromoteInfoFacebook;

class AnalystInfFacebook implements AnalystInf {

    private PromoteInfoFacebook facebookInfo;

    private Activity act;

    @Override
    public void initialize(Activity act, PromoteInfoDetail detail) {
        this.act = act;
        facebookInfo = detail.Facebook;
    }

    @Override
    public void loginGTComplete(String gtID) {

    }

    @Override
    public void loginWithServerId(String roleName, int serverId) {
        AppEventsLogger logger = AppEventsLogger.newLogger(act);
        Bundle params = new Bundle();
        params.putString("userId", UserInfo.getUserId());
        params.putString("character_name", roleName);
        // serverId is stored as text, so 12 is sent as "12".
        params.putString("serverId", Integer.toString(serverId));
        logger.logEvent("login_server", params);
    }

    @Override
    public void purchase(OrderTrace order, String gameCurrency, String cart) {
        // money is parsed as a decimal, so "30" and "30.5" both work. A non-numeric value throws
        // NumberFormatException, which is not caught here, so GtAnalytics.purchaseEvent never
        // reaches the analysts after this one.
        BigDecimal amount = new BigDecimal(order.getProductInfo().money);
        Bundle params = new Bundle();
        params.putString("userId", UserInfo.getUserId());
        params.putString("ProductId", order.getProductId());
        params.putString("PlatformOrderId", order.getGtOrderId());
        params.putString("Point", order.getProductInfo().point);
        AppEventsLogger logger = AppEventsLogger.newLogger(act);
        // The amount is always reported in TWD; the order ids and point value travel as extra
        // parameters.
        logger.logPurchase(amount, Currency.getInstance("TWD"), params);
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
