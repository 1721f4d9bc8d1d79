/*
 * Builds a titled progress dialog the user cannot cancel with the back key, so it stays up until
 * its owner dismisses it.
 */
package ixrelio.ui;

import android.app.Activity;
import android.app.ProgressDialog;

public class GtProgressDialog {
	// Not shown yet: the caller shows and dismisses it.
	public static ProgressDialog create(Activity activity, int titleId) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setTitle(titleId);
		dialog.setCancelable(false);
		return dialog;
	}
}
