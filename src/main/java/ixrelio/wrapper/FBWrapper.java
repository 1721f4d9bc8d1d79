/*
 * Wraps the Facebook SDK behind static methods that share one piece of configuration, the
 * PromoteInfoFacebook stored by init. init must come first: loginFB refuses to run without it, and
 * switch2Game, login2Game and likeFanPage read its fields directly. Login, share and invite each
 * register their callback with HelperActivity through a static setter. They then start that
 * activity with an "execute" action extra. Logins can target two app ids, the platform one passed
 * in or the game one from init, and the SDK's application id is switched to the target before each
 * login.
 */
package ixrelio.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import ixrelio.activity.HelperActivity;
import ixrelio.inf.FBResultCallback;
import ixrelio.protocol.PromoteInfoFacebook;
import ixrelio.task.WebTaskFBLogin;

public class FBWrapper {
	public enum Mode {
		NONE, PLATFORM, GAME
	};

	private static PromoteInfoFacebook promoteInfoFB;
	/**
	 * The game scope differs from the platform scope only by the extra friends permission.
	 */
	private static final String[] PLATFORM_SCOPE = new String[] { "public_profile", "email" };
	private static final String[] GAME_SCOPE = new String[] { "public_profile", "email", "user_friends" };
	private static Mode loginMode = Mode.NONE;
	/**
	 * Only ever set to true here; nothing in this class resets it.
	 */
	private static boolean isLikedFans = false;
	
	public static void setLoginMode(Mode loginMode) {
		FBWrapper.loginMode = loginMode;
	} 
	
	public static void setIsLikedFans() {
		isLikedFans = true;
	}
	
	public static boolean isLikedFans() {
		return isLikedFans;
	}

	private static boolean isLoggedIn() {
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// Logged in means only that the SDK holds a current token; its app id and expiry are not
		// checked here.
		return accessToken != null;
	}

	public static void switch2Game(Activity act) {

		if (isLoggedIn()) {
			// Any current token is dropped first, so the next game login signs in afresh.
			LoginManager.getInstance().logOut();
		}

		// Both the SDK app id and app-event logging move to the game app id taken from init.
		final String Game_AppId = promoteInfoFB.AppID;
		FacebookSdk.setApplicationId(Game_AppId);
		AppEventsLogger.activateApp(act.getApplication(), Game_AppId);
	}

	public static void init(Activity activity, PromoteInfoFacebook pInfoFB, boolean openLoggin) {
		promoteInfoFB = pInfoFB;
		FacebookSdk.sdkInitialize(activity);
		// When set, SDK debug output covers requests, app events and the access tokens themselves.
		if (openLoggin) {
			FacebookSdk.setIsDebugEnabled(true);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		}
		FacebookSdk.setApplicationId(pInfoFB.AppID);
		AppEventsLogger.activateApp(activity.getApplication(), pInfoFB.AppID);
	}

	public static void login2Platform(final Activity activity, final String platformAppId) {
		Log.i("Gtv3", "FBWrapper login2Platform");
		// A platform login reports to a WebTaskFBLogin rather than to a callback supplied by the
		// caller.
		FBResultCallback task = new WebTaskFBLogin(activity);
		loginFB(activity, platformAppId, task, PLATFORM_SCOPE);
	}

	public static void login2Game(final Activity activity, final FBResultCallback callback) {
		Log.i("Gtv3", "FBWrapper login2Game");
		loginFB(activity, promoteInfoFB.AppID, callback, GAME_SCOPE);
	}

	public static void likeFanPage(final Activity activity) {
		Log.i("Gtv3", "FBWrapper likeFanPage");
		 Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
		 String facebookUrl = "fb://page/" + promoteInfoFB.FansID;
		 facebookIntent.setData(Uri.parse(facebookUrl));
		 activity.startActivity(facebookIntent);
		
	}
	
	public static void postShare(final Activity activity, String param, FBResultCallback callback) {
		Log.i("Gtv3", "FBWrapper postShare");
		Intent intent = new Intent();
		intent.setClass(activity,HelperActivity.class);
		intent.putExtra("execute", HelperActivity.HelpAction.FB_SHARE);
		intent.putExtra("params", param);
		HelperActivity.setFBCallback(callback);
		activity.startActivity(intent);
	}

	public static void inviteFriend(final Activity activity, FBResultCallback callback) {
		Log.i("Gtv3", "FBWrapper inviteFriend");
		Intent intent = new Intent();
		intent.setClass(activity,HelperActivity.class);
		intent.putExtra("execute", HelperActivity.HelpAction.FB_INVITE);
		HelperActivity.setFBCallback(callback);
		activity.startActivity(intent);
	}

	private static void loginFB(final Activity activity, String appId, final FBResultCallback callback, String[] scopes) {
		if (promoteInfoFB == null) {
			Log.d("Gtv3 Error", "FBWrapper Login with no Init");
			return;
		}

		// The SDK's app id and event logging are switched to the requested app before the token
		// check, because platform and game logins use different ids.
		FacebookSdk.setApplicationId(appId);
		AppEventsLogger.activateApp(activity.getApplication(), appId);
		final AccessToken token = AccessToken.getCurrentAccessToken();
		// A current token issued under this app id is returned at once without showing a login
		// screen, whatever scopes it was issued under.
		if (token != null && appId.equals(token.getApplicationId())) {
			// callback token
			callback.loginSuccess(token);
		} else {
		    Intent intent = new Intent();
			intent.setClass(activity,HelperActivity.class);
			intent.putExtra("execute", HelperActivity.HelpAction.FB_LOGIN);
			intent.putExtra("scope", scopes);
			HelperActivity.setFBCallback(callback);
			activity.startActivity(intent);
		}
	}
}
