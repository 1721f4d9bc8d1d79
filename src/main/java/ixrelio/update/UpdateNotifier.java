/*
 * Decides whether to prompt the user about an app update and shows the matching dialog, while
 * subclasses supply needUpdate and openDownloadPage. Each entry method first stores the activity
 * in act, which the dialog builders and every button handler read later, so one of them must run
 * before any dialog appears. autoCheckOut stays silent when no update is needed. triggerCheckOut
 * instead shows a recommendation dialog that points at the game center URL.
 */
package ixrelio.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ixrelio.common.GtSetting;
import ixrelio.common.Opt;
import ixrelio.gtlib.R;
import ixrelio.protocol.PromoteInfoUpdateNotify;

public abstract class UpdateNotifier {
	
	protected Activity act;
	protected PromoteInfoUpdateNotify updateInfo;

	public UpdateNotifier(PromoteInfoUpdateNotify info) {
		updateInfo = info;
	}

	public void autoCheckOut(Activity activity) {
		act = activity;
		// Automatic checks leave the game-center button off the update dialog.
		final boolean showPage = false;
		if ( needUpdate() ) {
			showUpdateDialog(showPage);
		}
	}

	public void triggerCheckOut(Activity activity) {
		act = activity;
		final boolean showPage = true;
		if ( needUpdate() ) {
			showUpdateDialog(showPage);
		} else {
			showRecommandDialog();
		}
	}

	private void showUpdateDialog(final boolean showPage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(R.string.update_title);
		builder.setMessage(R.string.update_msg);
		
		builder.setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				openDownloadPage(act);
			}
		});
		// With a null listener the button still shows and only closes the dialog.
		builder.setNeutralButton(R.string.update_cancel, null);
		if (showPage) {
			builder.setNegativeButton(R.string.update_game_room, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					openWebPage(GtSetting.get(Opt.URL_GAME_CENTER));
				}
			});
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void showRecommandDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(R.string.update_title);
		builder.setMessage(R.string.update_recommand_msg);
		
		builder.setPositiveButton(R.string.update_game_room, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				openWebPage(GtSetting.get(Opt.URL_GAME_CENTER));
			}
		});
		
		builder.setNegativeButton(R.string.update_cancel, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

    protected void openWebPage(String url) {
		// Opens the URL with ACTION_VIEW, so any app that handles the URI's scheme can take it.
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
	
	public abstract void openDownloadPage(Activity activity); 
	protected abstract boolean needUpdate();
}
