/*
 * Fetches the game's promotion settings and uses them to set up the sharing, Facebook, Twitter,
 * analytics and update-notice wrappers. It runs as a dialog task. The request is a
 * gamecode/ostype/time post signed with MD5 and MD5_KEY. The reply's "message" object is parsed
 * into a PromoteInfoDetail, and that one object is handed to each wrapper in turn.
 */
package ixrelio.task;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import ixrelio.analytics.GtAnalytics;
import ixrelio.common.GtSetting;
import ixrelio.common.MD5;
import ixrelio.common.Opt;
import ixrelio.gtlib.R;
import ixrelio.protocol.PromoteInfoDetail;
import ixrelio.wrapper.FBWrapper;
import ixrelio.wrapper.ShareWrapper;
import ixrelio.wrapper.TwitterWrapper;
import ixrelio.wrapper.UpdateWrapper;

public class ApiTaskPromoInfo extends ApiDialogTask {

	public ApiTaskPromoInfo(Activity activity) {
		super(activity, R.string.title_get_promote_info);
	}

	@Override
	protected String getURL() {
		return GtSetting.get(Opt.URL_GET_PROMOTE_INFO);
	}

	@Override
	protected String getPostData() {
		//gamecode, ostype, time, hash
		//hash = md5(gamecode+ostype+time+md5key)
		String gameCode = GtSetting.get(Opt.GAME_CODE);
		String osType = "0";
		String time = "" + System.currentTimeMillis() / 1000L;
		// The hash covers gamecode + ostype + time + MD5_KEY, the same recipe as the pay-info
		// request.
		String hash = MD5.crypt(gameCode + osType + time + GtSetting.get(Opt.MD5_KEY));
		
		String postData = "gamecode=" + gameCode + 
				"&ostype=" + osType + 
				"&time=" + time +
				"&hash=" + hash;
		return postData;
	}

	@Override
	protected void onResponse(String message) {
		Log.d("Gtv3 GtTask", "ApiTaskPromoInfo onResponse: " + message);
		try {
			JSONObject json = new JSONObject(message);
			// A non-zero result is only logged, so none of the wrappers are initialised.
			if (json.getString("result").equalsIgnoreCase("0") == false)
				Log.d("Gtv3 Error", "ApiTaskPromoInfo onResponse: result is not 0");
			else {
				// getJSONObject throws when "message" is missing, so the catch below is reached
				// and no wrapper is set up.
				JSONObject jsonMessage = json.getJSONObject("message");
				PromoteInfoDetail promoteInfo = new PromoteInfoDetail(jsonMessage);
				ShareWrapper.init(promoteInfo);
				// The testing flag from GtSetting is passed to the Facebook wrapper together with
				// the Facebook section of the promo data.
				FBWrapper.init(activity, promoteInfo.Facebook, GtSetting.isTesting());
				TwitterWrapper.init(activity, promoteInfo);
				GtAnalytics.initialize(activity, promoteInfo);
				UpdateWrapper.init(activity, promoteInfo.UpdateNotify);
			}
		} catch (Exception e) {
			// Exception is caught broadly. A failure in one wrapper's init also skips every init
			// after it in the list.
			Log.d("Gtv3 Error", "ApiTaskPromoInfo onResponse: " + e.getMessage());
		}
	}

}
