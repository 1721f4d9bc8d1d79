/*
 * Fetches the game's pay configuration and finds the product being bought. On success it starts
 * the next order step with the result. The constructor records the order's server id in UserInfo.
 * onResponse checks the result code, builds a PayInfo from the message, looks up the OrderTrace's
 * product, then stores the key and product on the trace before launching ApiTaskMakeGtOrder. Each
 * failed check ends the flow through forceFail with its own error code.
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
import ixrelio.protocol.PayInfo;
import ixrelio.protocol.ProductInfo;

public class ApiTaskPayInfo extends ApiTaskGoogleBillingBase {

	public ApiTaskPayInfo(Activity activity, OrderTrace otrace) {
		super(activity, otrace, R.string.title_get_pay_info);
		// This runs as soon as the task is built, so later tasks that read UserInfo's server id
		// get this order's server.
		UserInfo.setServerId(otrace.getServerId());
	}

	@Override
	protected String getURL() {
		return GtSetting.get(Opt.URL_GOOGLE_BILLING_GET_PAY_INFO);
	}

	@Override
	protected String getPostData() {
		//gamecode, ostype, time, hash
		//hash = md5(gamecode+ostype+time+md5key)
		String gameCode = GtSetting.get(Opt.GAME_CODE);
		String osType = "0";
		String time = "" + System.currentTimeMillis() / 1000L;
		String md5Key = GtSetting.get(Opt.MD5_KEY);
		// The hashed string is gamecode + ostype + time + MD5_KEY. Only the first three are
		// posted.
		String hash = MD5.crypt(gameCode + osType + time + md5Key);
		
		String postData = "gamecode=" + gameCode + 
				"&ostype=" + osType + 
				"&time=" + time +
				"&hash=" + hash;
		return postData;
	}

	@Override
	protected void onResponse(String message) {
		Log.d("Gtv3 GtTask", "ApiTaskPayInfo onResponse: " + message);
		try {
			JSONObject json = new JSONObject(message);
			// getString throws when "result" is missing, which skips to the catch below.
			if (json.getString("result").equalsIgnoreCase("0") == false)
				forceFail(activity, GtCallback.Error.SERVER_ERROR, R.string.google_billing_response_error);
			else {
				JSONObject jsonMessage = json.optJSONObject("message");
				PayInfo payInfo = new PayInfo(jsonMessage);
				if (payInfo.isValid() == false)
					forceFail(activity, GtCallback.Error.INVALID_PAY_INFO, R.string.google_billing_invalid_pay_info);
				else {
					// Products are matched by the id held in the OrderTrace. A null return means
					// the configuration has no such product.
					ProductInfo target = payInfo.findProduct(orderTrace.getProductId());
					if (target == null)
						forceFail(activity, GtCallback.Error.NO_PRODUCT, R.string.google_billing_no_product);
					else {
						// The trace is updated before ApiTaskMakeGtOrder is built, so that task
						// sees the key and product chosen here.
						orderTrace.setGoogleKey(payInfo.getKey());
						orderTrace.setProductInfo(target);
						ApiTaskMakeGtOrder task = new ApiTaskMakeGtOrder(activity, orderTrace);
						task.execute();
					}
				}
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing "result" key arrives here and is logged.
			Log.d("Gtv3 Error", "ApiTaskPayInfo onResponse: " + e.getMessage());
		}
	}
}
