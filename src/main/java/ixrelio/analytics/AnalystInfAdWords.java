package ixrelio.analytics;

import android.app.Activity;

import com.google.ads.conversiontracking.AdWordsConversionReporter;

import ixrelio.common.OrderTrace;
import ixrelio.protocol.PromoteInfoDetail;
import ixrelio.protocol.PromoteInfoGoogleAdWords;

/**
 * Reports AdWords conversions: install and first open at initialize, new role, and in-app purchase
 * with the order's money as the value.
 */
class AnalystInfAdWords implements AnalystInf {

    private PromoteInfoGoogleAdWords adWords;
    private Activity act;

    @Override
    public void initialize(Activity act, PromoteInfoDetail detail) {
        this.act = act;
        // purchase and createRole depend on act and adWords set here. The last report argument
        // marks whether the conversion may repeat, so Install and First are sent as non-repeatable
        // and the others as repeatable. All are sent with value 0.00 except purchase.
        adWords = detail.AdWords;

        //install
        AdWordsConversionReporter.reportWithConversionId(
                act.getApplicationContext(), adWords.trackingID, adWords.Install, "0.00", false);
        //first
        AdWordsConversionReporter.reportWithConversionId(
                act.getApplicationContext(), adWords.trackingID, adWords.First, "0.00", false);
    }

    @Override
    public void loginGTComplete(String gtID) {

    }

    @Override
    public void loginWithServerId(String roleName, int serverId) {

    }

    @Override
    public void purchase(OrderTrace order, String gameCurrency, String cart) {
        //in app
        AdWordsConversionReporter.reportWithConversionId(
                act.getApplicationContext(), adWords.trackingID, adWords.InApp, order.getProductInfo().money, true);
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
        AdWordsConversionReporter.reportWithConversionId(
                act.getApplicationContext(), adWords.trackingID, adWords.New, "0.00", true);
    }

    @Override
    public void onAppResume() {

    }
}
