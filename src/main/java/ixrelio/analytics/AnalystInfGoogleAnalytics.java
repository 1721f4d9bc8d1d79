/*
 * Sends logins, purchases, currency gains, item buys, level-ups, game progress and role creation
 * to a Google Analytics tracker. initialize creates the tracker with the configured tracking code
 * and TWD as its currency. Every event then goes through that tracker, so initialize must come
 * first. Once loginGTComplete has stored a non-empty id, checkLogin adds it to each hit as custom
 * dimension 1. Before that, or after an empty id, hits go out without it.
 */
package ixrelio.analytics;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import ixrelio.common.OrderTrace;
import ixrelio.protocol.PromoteInfoDetail;

class AnalystInfGoogleAnalytics implements AnalystInf {

    GoogleAnalytics analytics;
    private Tracker tracker;
    /**
     * Empty means no platform login yet; isLoggin and both checkLogin overloads test only its
     * length.
     */
    private String loginUserId = "";

    private boolean isLoggin() {
        return loginUserId.length() > 0;
    }

    /**
     * Two overloads exist because event hits and screen-view hits use different builder types;
     * both add the same dimension.
     */
    private void checkLogin(HitBuilders.EventBuilder builder) {
        if (isLoggin()) {
            builder.setCustomDimension(1, loginUserId);
        }
    }

    private void checkLogin(HitBuilders.ScreenViewBuilder builder) {
        if (isLoggin()) {
            builder.setCustomDimension(1, loginUserId);
        }
    }

    @Override
    public void initialize(Activity act, PromoteInfoDetail detail) {
        analytics = GoogleAnalytics.getInstance(act);
        // Queued hits are dispatched every 1800 seconds, that is, every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker(detail.GoogleAnalytics.TrackingCode);
        tracker.enableAdvertisingIdCollection(true); // 廣告追蹤
        tracker.enableAutoActivityTracking(true); // 自動追蹤

        // The &cu field sets TWD as the currency for every hit sent through this tracker.
        tracker.set("&cu", "TWD");
    }

    @Override
    public void loginGTComplete(String gtID) {
        loginUserId = gtID;
    }

    @Override
    public void loginWithServerId(String roleName, int serverId) {
        HitBuilders.EventBuilder builders = new HitBuilders.EventBuilder()
                .setCategory("Login")
                .setAction("Complete")
                .setLabel("ServerId_" + serverId);
        checkLogin(builders);
        tracker.send(builders.build());
    }

    @Override
    public void purchase(OrderTrace order, String gameCurrency, String cart) {
        // money is parsed as a double ("30" gives 30.0) and used as both the item price and the
        // transaction revenue. A non-numeric value throws NumberFormatException, which is not
        // caught and stops the purchaseEvent loop at this analyst.
        double price = Double.parseDouble(order.getProductInfo().money);

        Product product = new Product()
                .setId(order.getProductId())
                .setName("IAP Purchase")
                .setCategory(gameCurrency)
                .setPrice(price)
                .setQuantity(1);

        ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                .setTransactionId(order.getGtOrderId())
                .setTransactionAffiliation("Purchase "+gameCurrency )
                .setTransactionRevenue(price)
                .setTransactionTax(0.0)
                .setTransactionShipping(0.0);

        // The purchase is sent as a screen-view hit that carries the product and its purchase
        // action, with tax and shipping fixed at zero.
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .addProduct(product)
                .setProductAction(productAction);

        checkLogin(builder);

        tracker.send(builder.build());
    }

    @Override
    public void getMoney(String currency, int amount, String srcItemType, String srcItemName) {
        // With srcItemType "Quest" and srcItemName "Daily", the action reads "Quest : Daily" and
        // the amount goes in as the event value.
        HitBuilders.EventBuilder builders = new HitBuilders.EventBuilder()
                .setCategory("GetMoney")
                .setAction(srcItemType + " : " + srcItemName)
                .setLabel(currency)
                .setValue(amount);
        checkLogin(builders);
        tracker.send(builders.build());
    }

    @Override
    public void buyItem(String currency, int cost, String itemType, String itemName) {
        HitBuilders.EventBuilder builders = new HitBuilders.EventBuilder()
                .setCategory("BuyItem")
                .setAction(itemType + " : " + itemName)
                .setLabel(currency)
                .setValue(cost);
        checkLogin(builders);
        tracker.send(builders.build());
    }

    @Override
    public void rankUp(int beforeLv, int afterLv) {
        // rankUp(4, 6) gives levelDiff 2, and two events are sent: Complete labelled "4" and Start
        // labelled "6", both with value 2.
        int levelDiff = afterLv - beforeLv;

        HitBuilders.EventBuilder complete = new HitBuilders.EventBuilder()
                .setCategory("Player Rank")
                .setAction("Complete")
                .setLabel(Integer.toString(beforeLv))
                .setValue(levelDiff);
        checkLogin(complete);
        tracker.send(complete.build());

        HitBuilders.EventBuilder start = new HitBuilders.EventBuilder()
                .setCategory("Player Rank")
                .setAction("Start")
                .setLabel(Integer.toString(afterLv))
                .setValue(levelDiff);
        checkLogin(start);
        tracker.send(start.build());
    }

    @Override
    public void gameProgressEvent(AnalyticsDefine.ProgressionStatus type, String class1, String class2, String class3) {
        // Empty classes still appear in the label, so ("Forest", "", "") yields "Forest :  : ".
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory("Game Progress")
                .setAction(type.name())
                .setLabel(class1 + " : " + class2 + " : " + class3);
        checkLogin(builder);
        tracker.send(builder.build());
    }

    @Override
    public void createRole() {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory("Create Role")
                .setAction("Complete");
        checkLogin(builder);
        tracker.send(builder.build());
    }

    @Override
    public void onAppResume() {

    }
}
