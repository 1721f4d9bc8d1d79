/*
 * Lists the events each analytics back end can receive. GtAnalytics builds its enabled back ends
 * once, calls initialize on each, then forwards every later event to all of them in list order. An
 * implementation may leave any call empty.
 */
package ixrelio.analytics;

import android.app.Activity;

import ixrelio.common.OrderTrace;
import ixrelio.protocol.PromoteInfoDetail;

interface AnalystInf {

    void initialize(Activity act, PromoteInfoDetail detail);

    void loginGTComplete(String gtID);

    void loginWithServerId(String roleName, int serverId);

    void purchase(OrderTrace order, String gameCurrency, String cart);

    void getMoney(String currency, int amount, String srcItemType, String srcItemName);

    void buyItem(String currency, int cost, String itemType, String itemName);

    void rankUp(int beforeLv, int afterLv);

    void gameProgressEvent(AnalyticsDefine.ProgressionStatus type,
                           String class1,
                           String class2,
                           String class3);

    void createRole();

    void onAppResume();

}
