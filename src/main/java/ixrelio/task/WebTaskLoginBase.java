/*
 * Shared result handling for login web pages: result "0" stores the user id, records the login for
 * analytics and passes id and token to Gtv3.loginCallback; anything else goes through forceFail.
 * forceFail first removes this task from WebViewTaskContainer under getKey, then shows an error
 * dialog and reports the error.
 */
package ixrelio.task;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import ixrelio.GtCallback;
import ixrelio.Gtv3;
import ixrelio.analytics.GtAnalytics;
import ixrelio.common.UserInfo;
import ixrelio.gtlib.R;
import ixrelio.ui.UIUtility;

public abstract class WebTaskLoginBase extends WebViewTask {

	WebTaskLoginBase(Activity activity, String method) {
		super(activity, method);
	}

	@Override
	public void onResponse(Bundle extra) {
		String result = extra.getString("result");
		String userId = extra.getString("userId");
		String token = extra.getString("token");
		Log.d("Gtv3 GtTask", "WebTaskLoginBase onResponse: result " + result);

		if ("0".equals(result)) {
			UserInfo.setUserId(userId);
			GtAnalytics.loginGTComplete(userId);
			Gtv3.loginCallback.success(userId, token);
		} else {
			forceFail(GtCallback.Error.SERVER_ERROR, R.string.login_fail);
		}
	}

	public void forceFail(GtCallback.Error e, int msgId) {
		WebViewTaskContainer.takeOut(getKey());
		UIUtility.showConfirmDialog(activity, R.string.error_title, msgId, null);
		Gtv3.loginCallback.error(e);
	}
}
