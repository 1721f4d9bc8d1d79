/*
 * Common base for the Google billing steps: a dialog-backed API task that carries the order's
 * OrderTrace and, on failure, shows an error dialog and reports the error through
 * Gtv3.googleBillingCallback. The two forceFail overloads differ only in taking the message as a
 * resource id or as text.
 */
package ixrelio.task;

import android.app.Activity;

import ixrelio.GtCallback;
import ixrelio.Gtv3;
import ixrelio.common.OrderTrace;
import ixrelio.gtlib.R;
import ixrelio.ui.UIUtility;

public abstract class ApiTaskGoogleBillingBase extends ApiDialogTask {

	protected OrderTrace orderTrace;

	ApiTaskGoogleBillingBase(Activity activity, OrderTrace orderTrace, int titleId) {
		super(activity, titleId);
		this.orderTrace = orderTrace;
	}

	protected void forceFail(Activity activity, GtCallback.Error e, int msgId) {
		UIUtility.showConfirmDialog(activity, R.string.error_title, msgId, null);
		Gtv3.googleBillingCallback.error(e);
	}

	protected void forceFail(Activity activity, GtCallback.Error e, String msg) {
		UIUtility.showConfirmDialog(activity, activity.getString(R.string.error_title), msg, null);
		Gtv3.googleBillingCallback.error(e);
	}
}
