/*
 * Shows a dialog of the apps whose activities handle an action and MIME type, minus the ignored
 * class names. show queries the package manager, filters the results and labels them. On a pick it
 * builds an intent aimed at that activity, keeps it and reports it to the listener; a cancel
 * reports onCancel. runActivity later starts the kept intent, so it needs a pick first.
 */
package ixrelio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import ixrelio.inf.SelectAppListener;

/**
 * Lists the activities that take the action and type, less the ignored class names, in a dialog.
 * The chosen app's intent is kept for runActivity.
 */
public class AppChooser {

	private String action;
	private String mimeType;
	/**
	 * Compared exactly with each activity's class name.
	 */
	private List<String> ignoredClassNames;
	private Intent chosenIntent = null;

	public AppChooser(String action, String mimeType, List<String> ignoredClassNames) {
		this.action = action;
		this.mimeType = mimeType;
		this.ignoredClassNames = ignoredClassNames;
	}

	public void show(Activity activity, final SelectAppListener listener) {
		PackageManager pm = activity.getPackageManager();
		Intent query = new Intent(action);
		query.setType(mimeType);

		// The filtered list is kept for the click handler, so which indexes apps in the same order
		// as labels.
		final List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
		for (ResolveInfo info : pm.queryIntentActivities(query, 0)) {
			if (!ignoredClassNames.contains(info.activityInfo.name)) {
				apps.add(info);
			}
		}

		CharSequence[] labels = new CharSequence[apps.size()];
		for (int i = 0; i < apps.size(); i++) {
			labels[i] = apps.get(i).loadLabel(pm);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActivityInfo ai = apps.get(which).activityInfo;
				ComponentName component = new ComponentName(ai.packageName, ai.name);
				// A new intent per pick, with the same action and type as the query plus an
				// explicit component.
				chosenIntent = new Intent(action);
				chosenIntent.setType(mimeType);
				chosenIntent.setComponent(component);
				listener.onSelect(chosenIntent, component);
			}
		});
		// Only back or a touch outside cancels; picking an item dismisses the dialog without
		// calling onCancel.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onCancel();
			}
		});
		builder.create().show();
	}

	public void runActivity(Activity activity) {
		// chosenIntent stays null until an item is picked, and later picks replace it.
		activity.startActivity(chosenIntent);
	}
}
