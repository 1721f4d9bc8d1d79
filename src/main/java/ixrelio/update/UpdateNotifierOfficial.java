/*
 * Official channel notifier: opens whatever DownloadURL the update info carries and, like the
 * Google Play notifier, leaves the version comparison to UpdateWrapper.needUpdate.
 */
package ixrelio.update;

import android.app.Activity;

import ixrelio.protocol.PromoteInfoUpdateNotify;
import ixrelio.wrapper.UpdateWrapper;

/**
 * Official channel: the update opens the download URL of the update info.
 */
public class UpdateNotifierOfficial extends UpdateNotifier {

	public UpdateNotifierOfficial(PromoteInfoUpdateNotify info) {
		super(info);
	}

	@Override
	public void openDownloadPage(Activity activity) {
		openWebPage(updateInfo.DownloadURL);
	}

	@Override
	protected boolean needUpdate() {
		return UpdateWrapper.needUpdate();
	}
}
