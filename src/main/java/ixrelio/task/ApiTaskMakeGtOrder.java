/*
 * Asks the server to open a purchase for the traced order before Google billing starts.
 * getPostData signs the order fields with an MD5 hash over the fields and the configured key;
 * onResponse reads a JSON reply where result "0" means success, stores its message as the order id
 * and hands the order to GoogleWrapper.startBilling, while any other result or unparsable body
 * fails the purchase.
 */
package ixrelio.task;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import ixrelio.GtCallback;
import ixrelio.common.GtSetting;
import ixrelio.common.MD5;
import ixrelio.common.Opt;
import ixrelio.common.OrderTrace;
import ixrelio.common.UserInfo;
import ixrelio.gtlib.R;
import ixrelio.wrapper.GoogleWrapper;

public class ApiTaskMakeGtOrder extends ApiTaskGoogleBillingBase {

	public ApiTaskMakeGtOrder(Activity activity, OrderTrace otrace) {
		super(activity, otrace, R.string.title_get_gt_order);
	}

	@Override
	protected String getURL() {
		return GtSetting.get(Opt.URL_START_PURCHASE);
	}

	@Override
	protected String getPostData() {
		//gamecode, sid, uid, oid, pid, time, hash
		//hash = md5(gamecode+sid+uid+oid+pid+time+md5key)
		String gameCode = GtSetting.get(Opt.GAME_CODE);
		String sid = orderTrace.getServerIdStr();
		String uid = UserInfo.getUserId();
		String oid = orderTrace.getSrcOrderId();
		String pid = orderTrace.getProductInfo().productId;
		// Whole seconds, not milliseconds: 1700000123456 ms becomes "1700000123".
		String time = "" + System.currentTimeMillis() / 1000L;
		// The concatenation order must match the field order in the comment above; the key goes
		// into the hash but is never posted.
		String hash = MD5.crypt(gameCode + sid + uid + oid + pid + time + GtSetting.get(Opt.MD5_KEY));

		String postData = "gamecode=" + gameCode +
				"&sid=" + sid +
				"&uid=" + uid +
				"&oid=" + oid +
				"&pid=" + pid +
				"&time=" + time +
				"&hash=" + hash;
		return postData;
	}

	@Override
	protected void onResponse(String message) {
		Log.d("Gtv3 GtTask", "ApiTaskMakeGtOrder onResponse: " + message);
		try {
			// An empty body from a failed request cannot be parsed, so it throws here and is
			// reported as READ_RETURNED_ERROR rather than SERVER_ERROR.
			JSONObject json = new JSONObject(message);
			if (json.getString("result").equalsIgnoreCase("0") == false)
				forceFail(activity, GtCallback.Error.SERVER_ERROR, R.string.google_billing_response_error);
			else {
				// optString gives an empty string when message is absent, so billing then starts
				// with an empty order id.
				orderTrace.setGtOrderId(json.optString("message"));
				GoogleWrapper.startBilling(activity, orderTrace);
			}
		} catch (JSONException e) {
			forceFail(activity, GtCallback.Error.READ_RETURNED_ERROR, R.string.google_billing_response_error);
			Log.d("Gtv3 Error", "ApiTaskMakeGtOrder onResponse: " + e.getMessage());
		}
	}
}
