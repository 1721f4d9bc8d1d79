/*
 * Wraps the request in a non-cancelable progress dialog: execute creates and shows it before the
 * background POST starts, and onFinish dismisses it on the main thread before the subclass sees
 * the body.
 */
package ixrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;

import ixrelio.ui.GtProgressDialog;

/**
 * An ApiTask that shows a progress dialog while it runs.
 */
public abstract class ApiDialogTask extends ApiTask {

	protected Activity activity;
	private int titleId;
	private ProgressDialog dialog;

	ApiDialogTask(Activity activity, int titleId) {
		this.activity = activity;
		this.titleId = titleId;
	}

	@Override
	public void execute() {
		dialog = GtProgressDialog.create(activity, titleId);
		dialog.show();
		super.execute();
	}

	@Override
	void onFinish(String body) {
		dialog.dismiss();
		super.onFinish(body);
	}
}
