/*
 * Holds process-wide SDK configuration in a singleton. create reads the SDK mode, game code,
 * channel and package version from application meta-data and stores the caller's AES and MD5 keys.
 * It also builds endpoint URLs whose hosts switch between a production set and a testing set. The
 * static getters all read that one instance without a null check, so create must succeed before
 * any of them is called.
 */
package ixrelio.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GtSetting {
	
	/**
	 * The only instance; it stays null if create returns early on a missing meta-data value.
	 */
	private static GtSetting ins = null;
	
	private Map<Opt, String> data;
	private boolean testing;
	private Channel channel;
	private int packageVersion;
	
	private GtSetting() {
		data = new HashMap<Opt, String>();
	}
	
	/**
	 * Once ins is set, later calls do nothing, so their arguments are ignored.
	 */
	public static void create(Activity act, String aesKey, String aesIV, String md5Key) {
		if (ins == null) {
			Bundle bd = AndroidUtility.getMetaData(act);
			// An empty Bundle makes the getString calls below fall back to "" rather than throw.
			if (bd == null)
				bd = Bundle.EMPTY;
			String sdkMode = bd.getString("gt.sdkMode", "");
			String gameCode = bd.getString("gt.gameCode", "");
			String gameChannel = bd.getString("gt.gameChannel", "");
				
			if (sdkMode.length() == 0) {
				Log.e("Gtv3", "GtSetting Error: check gt.sdkMode in manifest !!");
				return;
			}
			if (gameCode.length() == 0) {
				Log.e("Gtv3", "GtSetting Error: check gt.gameCode in manifest !!");
				return;
			}
			if (gameChannel.length() == 0) {
				Log.e("Gtv3", "GtSetting Error: check gt.gameChannel in manifest !!");
				return;
			}
			
			ins = new GtSetting();
			
			// Mode and channel values match case-insensitively, so "Testing" and "TESTING" both
			// select testing mode.
			if (sdkMode.equalsIgnoreCase("testing")) {
				ins.testing = true;
			} else if (sdkMode.equalsIgnoreCase("production")) {
				ins.testing = false;
			} else {
				Log.e("Gtv3", "GtSetting Error: invalid gt.sdkMode in manifest " + sdkMode);
				return;
			}
			
			if (gameChannel.equalsIgnoreCase("google_play")) {
				ins.channel = Channel.GOOGLE_PLAY;
			} else if (gameChannel.equalsIgnoreCase("ixrelio_official")) {
				ins.channel = Channel.IXRELIO_OFFICIAL;
			} else {
				Log.e("Gtv3", "GtSetting Error: invalid gt.gameChannel in manifest " + gameChannel);
				return;
			}
			
			// Bundle.getInt yields 0 when the key is absent or its value is not stored as an int.
			ins.packageVersion = bd.getInt("gt.packageVersion");
			
			
			ins.data.put(Opt.GAME_CODE, gameCode);
			ins.data.put(Opt.MD5_KEY, md5Key);
			ins.data.put(Opt.AES_IV, aesIV);
			ins.data.put(Opt.AES_KEY, aesKey);
			
			String urlDeposit = "http://deposit.portal.example/";
			String urlMainSite = "http://login.portal.example/";			
			String urlAnalytic = "http://dm.portal.example/";
			// Testing mode swaps only the deposit and main-site hosts; the analytics host is the
			// same in both modes.
			if (ins.testing) {
				urlDeposit = "http://deposit.alpha.portal.example/";
				urlMainSite = "http://login.alpha.portal.example/";
			}
			
			// Each endpoint is a base host plus a fixed path, stored under its Opt key for get().
			ins.data.put(Opt.URL_GET_PROMOTE_INFO, urlMainSite + "m_get_promo_info.shtml");
			ins.data.put(Opt.URL_LOGIN, urlMainSite + "main/mobile/login_A.html");
			ins.data.put(Opt.URL_FACEBOOK_LOGIN, urlMainSite + "main/mobile/fbLogin_A.html");
			ins.data.put(Opt.URL_SERVICE, urlMainSite + "mobile/sdkService.shtml");
			ins.data.put(Opt.URL_APK_BILLING, urlMainSite + "mobile/apkBilling.shtml");
			ins.data.put(Opt.URL_START_PURCHASE, urlDeposit + "mobile/mobile/startPurchase.shtml");
			ins.data.put(Opt.URL_GOOGLE_BILLING_GET_PAY_INFO, urlDeposit + "m_get_pay_info.shtml");
			ins.data.put(Opt.URL_PAY, urlDeposit + "mobile/finishPurchase.shtml");
			ins.data.put(Opt.URL_FB_COMMUNITY, urlMainSite + "main/mobile/fbComm_A.html");
			ins.data.put(Opt.URL_ANALYTIC_LOGIN, urlAnalytic + "LoginServerRec");
			ins.data.put(Opt.URL_ANALYTIC_PURCHASE, urlAnalytic + "PurchaseRec");
			ins.data.put(Opt.URL_GAME_CENTER, urlMainSite + "main/frontend/index.html");
			
			Log.i("Gtv3", "GtSetting: create complete");
		}	
	}
		
	public static boolean isTesting() {
		return ins.testing;
	}
	
	public static Channel getChannel() {
		return ins.channel;
	}
	
	public static int getPackageVersion() {
		return ins.packageVersion;
	}
	
	/**
	 * Returns null for any Opt that create did not store.
	 */
	public static String get(Opt key) {
		return ins.data.get(key);
	}
}
