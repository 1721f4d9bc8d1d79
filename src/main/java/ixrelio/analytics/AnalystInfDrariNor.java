package ixrelio.analytics;

import android.app.Activity;

import java.util.Calendar;

import ixrelio.common.OrderTrace;
import ixrelio.protocol.PromoteInfoDetail;
import ixrelio.task.ApiTaskAnaGtLogin;
import ixrelio.task.ApiTaskAnaGtPurchase;

/**
 * Sends login and purchase to the GT server tasks, and resends the login at most once per day on
 * resume.
 */
class AnalystInfDrariNor implements AnalystInf {

    /**
     * Holds the day as year * 1000 + day of year. -1 means no login yet, and an empty cacheCharName does
     * the same for the resend check.
     */
    private int lastLoginDate = -1;
    private String cacheCharName = "";
    private int cacheServerId = 0;

    @Override
    public void initialize(Activity act, PromoteInfoDetail detail) {

    }

    @Override
    public void loginGTComplete(String gtID) {

    }

    @Override
    public void loginWithServerId(String roleName, int serverId) {
        cacheCharName = roleName;
        cacheServerId = serverId;
        lastLoginDate = getToday();
        ApiTaskAnaGtLogin sendLogin = new ApiTaskAnaGtLogin(roleName, serverId);
        sendLogin.execute();
    }

    @Override
    public void purchase(OrderTrace order, String gameCurrency, String cart) {
        ApiTaskAnaGtPurchase sendPurchase = new ApiTaskAnaGtPurchase(order.getProductInfo().money);
        sendPurchase.execute();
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
        // Resends only after a role has logged in and the day has changed since then. The
        // resend itself updates lastLoginDate.
        if (cacheCharName.length() > 0 && lastLoginDate != getToday()) {
            loginWithServerId(cacheCharName, cacheServerId);
        }
    }

    /**
     * Returns the day as year * 1000 + day of year, in the device's default time zone.
     */
    private int getToday() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
    }
}
