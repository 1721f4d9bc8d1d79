/*
 * inviteSuccess is the trigger: it replaces the id list and executes at once, so getData encrypts
 * a payload with server id, user id and the ids as a JSONArray, e.g. {sid:3, uid:"u",
 * ids:["a","b"]}, using the configured AES key and IV.
 */
package ixrelio.task;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import ixrelio.common.AesUtility;
import ixrelio.common.FBCommOption;
import ixrelio.common.GtSetting;
import ixrelio.common.Opt;
import ixrelio.common.UserInfo;

/**
 * Reports the invited friends' ids to the community page.
 */
public class WebTaskFBCommUpdateInvite extends WebTaskFBCommBase {

	private List<String> inviteIds = new ArrayList<String>();

	public WebTaskFBCommUpdateInvite(Activity activity) {
		super(activity, FBCommOption.INVITE_UPDATE);
	}

	@Override
	String getData() {
		String json = String.format(Locale.US, "{sid:%d, uid:\"%s\", ids:%s}",
				UserInfo.getServerId(),
				UserInfo.getUserId(),
				new JSONArray(inviteIds).toString());

		AesUtility aes = new AesUtility(GtSetting.get(Opt.AES_KEY), GtSetting.get(Opt.AES_IV));
		return aes.encrypt(json);
	}

	@Override
	public void inviteSuccess(List<String> ids) {
		inviteIds = ids;
		this.execute();
	}
}
