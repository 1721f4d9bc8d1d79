package ixrelio.update;

import android.app.Activity;

import ixrelio.protocol.PromoteInfoUpdateNotify;
import ixrelio.wrapper.UpdateWrapper;

/**
 * Google Play channel: the update opens the package's store page.
 */
public class UpdateNotifierGooglePlay extends UpdateNotifier {

	public UpdateNotifierGooglePlay(PromoteInfoUpdateNotify info) {
		super(info);
	}

	@Override
	public void openDownloadPage(Activity activity) {
		openWebPage("market://details?id=" + activity.getPackageName());
	}

	@Override
	protected boolean needUpdate() {
		return UpdateWrapper.needUpdate();
	}
}
