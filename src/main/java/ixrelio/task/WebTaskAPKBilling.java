/*
 * Opens the APK billing web page for the current user and server, posting signed parameters, and
 * reports success through Gtv3.apkBillingCallback when the page returns result "0". The
 * constructor stores the server id in UserInfo and getParams reads it back, so construction must
 * come first; any other result is only logged and no callback fires.
 */
package ixrelio.task;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import ixrelio.Gtv3;
import ixrelio.common.GtSetting;
import ixrelio.common.MD5;
import ixrelio.common.Opt;
import ixrelio.common.UserInfo;
import ixrelio.gtlib.R;
import ixrelio.ui.UIUtility;

public class WebTaskAPKBilling extends WebViewTask {

	public WebTaskAPKBilling(Activity activity, int serverId) {
		super(activity, "post");
		UserInfo.setServerId(serverId);
	}

	@Override
	protected String getURL() {
		return GtSetting.get(Opt.URL_APK_BILLING);
	}

	@Override
	protected String getParams() {
		// gamecode , uid , sid , time , hash
		// md5(gamecode+sid+uid+time+md5key)
		String gameId = GtSetting.get(Opt.GAME_CODE);
		String sid = UserInfo.getServerIdStr();
		String uid = UserInfo.getUserId();
		// Unlike the order request, time here is in milliseconds, and the same string goes into
		// both the hash and the posted parameters.
		String time = String.valueOf(System.currentTimeMillis());
		String hash = MD5.crypt(gameId + sid + uid + time + GtSetting.get(Opt.MD5_KEY));

		String params = "gamecode=" + gameId +
				"&uid=" + uid +
				"&sid=" + sid +
				"&time=" + time +
				"&hash=" + hash +
				"&version=3";
		return params;
	}

	@Override
	public void onResponse(Bundle extra) {
		String result = extra.getString("result");
		Log.d("Gtv3 GtTask", "WebTaskAPKBilling onResponse: result " + result + " message " + extra.getString("message"));
		if ("0".equals(result)) {
			UIUtility.showConfirmDialog(activity, R.string.apk_billing_title, R.string.apk_billing_success, null);
			Gtv3.apkBillingCallback.success();
		}
	}
}
