/*
 * Posts a completed Google Play purchase to the pay URL so the server can record it. The order
 * fields come from the OrderTrace, and the receipt JSON, signature and token come from the
 * Purchase. The post is signed with an MD5 over the order fields plus a secret key. On a "0"
 * result the purchase is handed to GoogleWrapper for consumption. Any other result, or an
 * unparsable reply, closes the billing helper and fails the order through forceFail.
 */
package ixrelio.task;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import ixrelio.GtCallback;
import ixrelio.common.AndroidUtility;
import ixrelio.common.GtSetting;
import ixrelio.common.MD5;
import ixrelio.common.Opt;
import ixrelio.common.OrderTrace;
import ixrelio.common.UserInfo;
import ixrelio.gtlib.R;
import ixrelio.iab.Purchase;
import ixrelio.wrapper.GoogleWrapper;

public class ApiTaskNotifyGoogleBilling extends ApiTaskGoogleBillingBase {
	
	private Purchase purchase;
	
	public ApiTaskNotifyGoogleBilling(Activity activity, OrderTrace otrace, Purchase purchase) {
		// The string resource passed to the base class is the title for this step.
		super(activity, otrace, R.string.title_sync_google_order);
		this.purchase = purchase;
	}

	@Override
	protected String getURL() {
		return GtSetting.get(Opt.URL_PAY);
	}

	@Override
	protected String getPostData() {
		String gameCode = GtSetting.get(Opt.GAME_CODE);
		String sid = orderTrace.getServerIdStr();
		String uid = UserInfo.getUserId();
		String oid = orderTrace.getSrcOrderId();
		String platform = "Android";
		String purchaseId = orderTrace.getGtOrderId();
		String pid = orderTrace.getProductInfo().productId;
		String money = orderTrace.getProductInfo().money;
		String point = orderTrace.getProductInfo().point;
		// The IP is hashed and sent, so the value used in the hash matches the value posted.
		String ip = AndroidUtility.getIPAddress(true);
		// Seconds since the epoch, the same unit as the other API tasks.
		String time = "" + System.currentTimeMillis() / 1000L;
		// The hash order is gamecode, sid, uid, oid, platform, purchase, pid, money, point, ip,
		// time, then MD5_KEY. The key itself is never posted, and any change to this order must
		// match the server.
		String hString = gameCode + sid + uid + oid + platform + purchaseId + pid + money + point + ip + time + GtSetting.get(Opt.MD5_KEY);
		
		String hash = MD5.crypt(hString);
		// The receipt JSON and signature are not part of the hash. They are posted as-is next to
		// the signed fields.
		String signatureData = purchase.getOriginalJson();
		String signature = purchase.getSignature();
		String token = purchase.getToken();
		
		String postData = "&gamecode=" + gameCode +
				"&sid=" + sid +
				"&uid=" + uid +
				"&oid=" + oid +
				"&platform=" + platform +
				"&purchase=" + purchaseId +
				"&pid=" + pid +
				"&money=" + money +
				"&point=" + point +
				"&signatureData=" + signatureData +
				"&signature=" + signature + "&token=" + token +
				"&ip=" + ip + 
				"&time=" + time +
				"&hash=" + hash;

		return postData;
	}

	@Override
	protected void onResponse(String message) {
		Log.d("Gtv3 GtTask", "ApiTaskNotifyGoogleBilling onResponse: " + message);
		try {
			JSONObject json = new JSONObject(message);
			String result = json.optString("result");
			// optString gives "" when "result" is absent, so a missing result is also treated as a
			// failure.
			if (result.equalsIgnoreCase("0") == false) {
				// The billing helper is closed before failing, so no further purchase flow runs on
				// it.
				GoogleWrapper.closeIab();
				forceFail(activity, GtCallback.Error.SERVER_ERROR, R.string.google_billing_response_error);
			}
			else {
				// The "message" field replaces the raw reply and is passed along with the purchase
				// to the consume step.
				message = json.optString("message");
				GoogleWrapper.consumeIAB(purchase, message);
			}
		} catch (JSONException e) {
			// A reply that is not JSON is handled like a server failure, but reported with
			// READ_RETURNED_ERROR and the parser's message.
			GoogleWrapper.closeIab();	
			forceFail(activity, GtCallback.Error.READ_RETURNED_ERROR, e.getMessage());
			Log.d("Gtv3 Error", "ApiTaskNotifyGoogleBilling onResponse: " + e.getMessage());
		}
	}
}
