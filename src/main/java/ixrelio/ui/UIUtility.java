/*
 * Shows a one-button alert dialog from either string resource ids or ready strings. The
 * resource-id overload resolves both strings through the context and hands off to the string
 * overload, which builds and shows the dialog.
 */
package ixrelio.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import ixrelio.gtlib.R;

public class UIUtility {
	public static void showConfirmDialog(final Context ctx, final int titleStrId, final int msgStrId,
			final DialogInterface.OnClickListener okListener) {
		final String title = ctx.getString(titleStrId), msg = ctx.getString(msgStrId);
		showConfirmDialog(ctx, title, msg, okListener);
	}

	public static void showConfirmDialog(final Context ctx, final String title, final String msg,
			final DialogInterface.OnClickListener okListener) {
		// A null okListener is replaced with a no-op one, so the OK button still appears and
		// closes the dialog.
		DialogInterface.OnClickListener listener = okListener;

		if (null == listener) {
			listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
				}
			};
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title).setMessage(msg).setCancelable(false);
		builder.setPositiveButton(R.string.btn_ok, listener);

		final AlertDialog dlg = builder.create();
		dlg.show();
	}
}
