/*
 * Chooses the update notifier by channel, keeps the update info in a static field for needUpdate,
 * and starts the notifier's automatic check right away in init. triggerCheck is a no-op until init
 * has run. needUpdate compares the info's Version string as an integer with the package version:
 * "12" against 11 gives true, and a non-numeric Version counts as no update.
 */
package ixrelio.wrapper;

import android.app.Activity;
import android.util.Log;

import ixrelio.common.Channel;
import ixrelio.common.GtSetting;
import ixrelio.protocol.PromoteInfoUpdateNotify;
import ixrelio.update.UpdateNotifier;
import ixrelio.update.UpdateNotifierGooglePlay;
import ixrelio.update.UpdateNotifierOfficial;

/**
 * Keeps the update info and the channel's notifier. triggerCheck does nothing before init.
 */
public class UpdateWrapper {

	private static PromoteInfoUpdateNotify updateInfo = null;
	private static UpdateNotifier notifier = null;

	public static void init(Activity activity, PromoteInfoUpdateNotify info) {
		updateInfo = info;
		if (GtSetting.getChannel() == Channel.GOOGLE_PLAY) {
			notifier = new UpdateNotifierGooglePlay(info);
		} else {
			notifier = new UpdateNotifierOfficial(info);
		}
		notifier.autoCheckOut(activity);
	}

	public static void triggerCheck(Activity activity) {
		if (notifier != null) {
			notifier.triggerCheckOut(activity);
		}
	}

	// true when the update info names a newer version than the package's
	public static boolean needUpdate() {
		try {
			return Integer.parseInt(updateInfo.Version) > GtSetting.getPackageVersion();
		} catch (NumberFormatException e) {
			Log.d("Gtv3", "UpdateWrapper needUpdate: no version " + updateInfo.Version);
			return false;
		}
	}
}
