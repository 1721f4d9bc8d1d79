/*
 * Sends a one-off login report for a character to an analytics URL read from GtSetting.
 * getPostData builds a form-style body from the character name, server id, user id, game code,
 * store channel and a timestamp, and adds an MD5 hash over some of those fields. The reply is only
 * logged.
 */
package ixrelio.task;

import android.net.Uri;
import android.util.Log;

import ixrelio.common.Channel;
import ixrelio.common.GtSetting;
import ixrelio.common.MD5;
import ixrelio.common.Opt;
import ixrelio.common.UserInfo;

public class ApiTaskAnaGtLogin extends ApiTask {
	
	private String charName;
	private int serverId;
	
	public ApiTaskAnaGtLogin(String charName, int serverId) {
		this.charName = charName;
		this.serverId = serverId;
	}

	@Override
	protected String getURL() {
		return GtSetting.get(Opt.URL_ANALYTIC_LOGIN);
	}

	@Override
	protected String getPostData() {
		String sid = Integer.toString(serverId);
		String uid = UserInfo.getUserId();
		String gameCode = GtSetting.get(Opt.GAME_CODE);
		String osType = "0";
		// Any channel other than GOOGLE_PLAY is reported as "third".
		String channel = (GtSetting.getChannel() == Channel.GOOGLE_PLAY) ? "google" : "third";
		// Whole seconds since the epoch, because integer division drops the milliseconds; 1234567
		// ms becomes "1234".
		String time = "" + System.currentTimeMillis() / 1000L;
		String version = "3";
		// Only game code, uid, OS type, time and version are hashed, in that order, with no key.
		// Game code "G", uid "7" and time "100" hash the string "G701003".
		String hash = MD5.crypt(gameCode + uid + osType + time + version);

		String postData = "character_name=" + Uri.encode(charName) + 
				"&sid=" + sid + 
				"&uid=" + uid + 
				"&gamecode=" + gameCode + 
				"&ostype=" + osType + 
				"&channel=" + channel + 
				"&time=" + time + 
				"&version=" + version + 
				"&hash=" + hash;
		return postData;
	}

	@Override
	protected void onResponse(String result) {
		Log.d("Gtv3", "ApiTaskAnaGtLogin onResponse: " + result);
	}

}
