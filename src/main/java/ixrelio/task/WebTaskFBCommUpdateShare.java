/*
 * shareSuccess triggers the request; getData builds the same server-and-user payload as the invite
 * report but without ids, e.g. {sid:3, uid:"u"} before encryption, and AES-encrypts it with the
 * configured key and IV.
 */
package ixrelio.task;

import android.app.Activity;

import java.util.Locale;

import ixrelio.common.AesUtility;
import ixrelio.common.FBCommOption;
import ixrelio.common.GtSetting;
import ixrelio.common.Opt;
import ixrelio.common.UserInfo;

/**
 * Reports a finished share to the community page.
 */
public class WebTaskFBCommUpdateShare extends WebTaskFBCommBase {

	public WebTaskFBCommUpdateShare(Activity activity) {
		super(activity, FBCommOption.SHARE_UPDATE);
	}

	@Override
	String getData() {
		String json = String.format(Locale.US, "{sid:%d, uid:\"%s\"}",
				UserInfo.getServerId(),
				UserInfo.getUserId());

		AesUtility aes = new AesUtility(GtSetting.get(Opt.AES_KEY), GtSetting.get(Opt.AES_IV));
		return aes.encrypt(json);
	}

	@Override
	public void shareSuccess() {
		this.execute();
	}
}
