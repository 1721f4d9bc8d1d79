/*
 * Opens the login page in the web view with a GET carrying the game code and device id. It then
 * acts on the action the page sends back. The Bundle from the web view holds a serializable
 * "login_action". LOGIN_DONE is passed to the base class, and FB_LOGIN starts a Facebook platform
 * login with the app id from the same Bundle.
 */
package ixrelio.task;

import android.app.Activity;
import android.os.Bundle;

import ixrelio.Gtv3;
import ixrelio.common.AndroidUtility;
import ixrelio.common.GtSetting;
import ixrelio.common.Opt;
import ixrelio.wrapper.FBWrapper;

public class WebTaskLogin extends WebTaskLoginBase {
	
	public enum Action {
		LOGIN_DONE,
		FB_LOGIN
	}

	public WebTaskLogin(Activity activity) {
		super(activity, "get");
	}

	@Override
	protected String getURL() {
		return GtSetting.get(Opt.URL_LOGIN);
	}

	@Override
	protected String getParams() {
		String gameId = GtSetting.get(Opt.GAME_CODE);
		String deviceIMEI = AndroidUtility.getDeviceID(activity);
		
		String params = "GameID=" + gameId +
				"&deviceID=" + deviceIMEI +
				"&version=3";
		return params;
	}

	@Override
	public void onResponse(Bundle extra) {
		// The extra must hold an Action under "login_action". A missing value ends the method
		// without doing anything.
		Action action = (Action)extra.getSerializable("login_action");
		if (action == null)
			return;

		switch (action) {
		case LOGIN_DONE:
			super.onResponse(extra);
			break;
		case FB_LOGIN:
			String appId = extra.getString("appId");
			// The main activity from Gtv3 is used rather than this task's activity.
			FBWrapper.login2Platform(Gtv3.getMainActivity(), appId);
			break;
		default:
			break;
		}
	}	

}
