/*
 * Static entry point of the SDK: the host game calls initialize once with its main activity and
 * keys, then starts login, billing, customer service, community and update flows. Each flow builds
 * a task bound to the stored activity and starts it, or for login on newer Android and the
 * Facebook community, passes the task on instead of starting it here. Callbacks are kept in public
 * static fields, one per kind, so a second call before the first finishes overwrites the earlier
 * callback. The remaining methods forward game events to GtAnalytics or store a share message.
 */
package ixrelio;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import ixrelio.activity.HelperActivity;
import ixrelio.analytics.GtAnalytics;
import ixrelio.common.Channel;
import ixrelio.common.GtSetting;
import ixrelio.common.OrderTrace;
import ixrelio.common.UserInfo;
import ixrelio.task.ApiTaskPayInfo;
import ixrelio.task.ApiTaskPromoInfo;
import ixrelio.task.WebTaskAPKBilling;
import ixrelio.task.WebTaskFBCommOpen;
import ixrelio.task.WebTaskLogin;
import ixrelio.task.WebTaskService;
import ixrelio.wrapper.FBWrapper;
import ixrelio.wrapper.GoogleWrapper;
import ixrelio.wrapper.UpdateWrapper;

public class Gtv3 {
	/**
	 * Shared static state: only the latest callback of each kind is kept.
	 */
	public static GtCallback.LoginEnd loginCallback = null;
	public static GtCallback.APKBillingEnd apkBillingCallback = null;
	public static GtCallback.GoogleBillingEnd googleBillingCallback = null;
	/**
	 * Stays null until initialize runs; the task constructors in this class take it as their
	 * context, so initialize must be called before any other method here.
	 */
	private static Activity mainActivity = null;

	public static Activity getMainActivity(){
		return mainActivity;
	}

	/**
	 * mainActivity is assigned before getPromoteInfo, because the promo task is built from it;
	 * settings are created from the keys before that request starts.
	 */
	public static void initialize(Activity mainAct, String aesKey, String aesIv, String md5Key) {
		mainActivity = mainAct;
		GtSetting.create(mainAct, aesKey, aesIv, md5Key);
		getPromoteInfo();
	}

	private static void getPromoteInfo() {
		ApiTaskPromoInfo task = new ApiTaskPromoInfo(mainActivity);
		task.execute();
	}
	
	public static void startLogin(GtCallback.LoginEnd callback) {
		// The stored email is reset to an empty string before each login attempt.
		UserInfo.setUserEmail("");
		loginCallback = callback;
		WebTaskLogin loginTask = new WebTaskLogin(mainActivity);
		// Android 6.0+ needs runtime permissions, requested through HelperActivity before login
		if(Build.VERSION.SDK_INT >= 23){
			// On API 23 and above the login task is handed to HelperActivity with the
			// PERMISSION_LOGIN action instead of being executed here.
			HelperActivity.setLoginTask(loginTask);
			Intent intent = new Intent();
			intent.setClass(mainActivity, HelperActivity.class);
			intent.putExtra("execute", HelperActivity.HelpAction.PERMISSION_LOGIN);
			mainActivity.startActivity(intent);	
		} else {
			loginTask.execute();
		}
	}
	
	public static void openCustomService(int serverId) {
		WebTaskService task = new WebTaskService(mainActivity, serverId);
		task.execute();
	}
	
	public static void startGtBilling(int serverId, GtCallback.APKBillingEnd callback) {
		// Outside testing mode only IXRELIO_OFFICIAL may bill. Otherwise the call just logs and
		// returns, and the callback is never stored or called.
		if(!GtSetting.isTesting() && GtSetting.getChannel() !=  Channel.IXRELIO_OFFICIAL) {
			Log.d("Gtv3", "startGtBilling fail: your channel is not ixrelio_official please check manifest");
			return;
		}
			
		apkBillingCallback = callback;
		WebTaskAPKBilling task = new WebTaskAPKBilling(mainActivity, serverId);
		task.execute();
	}

	public static void startGoogleBilling(int serverId, String productId, String srcOrderId, GtCallback.GoogleBillingEnd callback) {
		// Without a Google market the callback gets GOOGLE_NOT_SUPPORT with an error dialog.
		googleBillingCallback = callback;
		if(GoogleWrapper.haveGoogleMarket(mainActivity)) {
			// Outside testing mode only GOOGLE_PLAY may bill. A mismatch logs and returns.
			if(!GtSetting.isTesting() && GtSetting.getChannel() !=  Channel.GOOGLE_PLAY) {
				Log.d("Gtv3", "startGoogleBilling fail: your channel is not google_play please check manifest");
				return;
			}
			
			// The server id, product id and caller's order id are bundled so the pay info request
			// carries all three.
			OrderTrace ot = new OrderTrace(serverId, productId, srcOrderId);
			ApiTaskPayInfo task = new ApiTaskPayInfo(mainActivity, ot);
			task.execute();
		}
	}

	public static void openFBCommunity(int serverId){
		WebTaskFBCommOpen task = new WebTaskFBCommOpen(mainActivity, serverId);
		// The task is not executed directly; it is passed to FBWrapper.login2Game together with
		// the activity.
		FBWrapper.login2Game(mainActivity, task);
	}
	
	public static void loginWithServerId(String characterName, int serverId) {
		GtAnalytics.loginWithServerId(characterName, serverId);
	}
	
	public static void createRole() {
		GtAnalytics.createRole();
	}
	
	public static void onAppResume() {
		GtAnalytics.onAppResume();
	}
	
	public static void customShareMessage(String message) {
		// Goes to the UserInfo class imported from the common package, not the model class of the
		// same name.
		UserInfo.setShareMsg(message);
	}
	
	public static void checkUpdate(Activity act){
		// Uses the activity passed in, not the stored mainActivity.
		UpdateWrapper.triggerCheck(act);
	}
}
