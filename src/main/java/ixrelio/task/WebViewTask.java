/*
 * Base for pages shown in the GtWebView activity. execute builds the URL and parameters from the
 * subclass and derives a task key from them. It registers the task under that key in
 * WebViewTaskContainer, then starts GtWebView with the method, URL, params and key as extras.
 * Subclasses receive the page's result through onResponse(Bundle).
 */
package ixrelio.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ixrelio.activity.GtWebView;
import ixrelio.inf.Executable;

public abstract class WebViewTask implements Executable {
	
	protected Activity activity;
	/**
	 * Passed unchanged to GtWebView as the "method" extra. Subclasses pass "get" or "post".
	 */
	private String method; // get / post
	private String taskkey;
	
	WebViewTask(Activity activity, String method) {
		this.activity = activity;
		this.method = method;
	}
	
	abstract protected String getURL();
	abstract protected String getParams();
	abstract public void onResponse(Bundle extra);
	
	@Override
	public void execute() {
		String url = getURL();
		String params = getParams();
		// The key is url?params, so two tasks with identical URL and params get the same key. It
		// stays null until execute runs.
		taskkey = url + "?" + params;
		// Registration happens before the activity starts, so the task can be found under its key
		// once the page answers.
		WebViewTaskContainer.regist(taskkey, this);
		Intent intent = new Intent();
		intent.setClass(activity, GtWebView.class);
		intent.putExtra("method", method);
		intent.putExtra("url", url);
		intent.putExtra("params", params);
		intent.putExtra("taskKey", taskkey);
		activity.startActivity(intent);
	}
	
	protected String getKey() {
		return taskkey;
	}

}
