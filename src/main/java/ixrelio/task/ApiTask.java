/*
 * Runs a form-encoded POST off the main thread and brings the body back to the main looper.
 * execute reads the URL and form data on the calling thread, a new thread does the network call,
 * and a Handler bound to the main looper posts onFinish, which subclasses may override to act
 * before onResponse runs.
 */
package ixrelio.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ixrelio.inf.Executable;

/**
 * POSTs getPostData() to getURL() on a background thread and hands the body to onResponse on the
 * main thread. A failed request gives an empty body.
 */
public abstract class ApiTask implements Executable {

	abstract protected String getURL();
	abstract protected String getPostData();
	abstract protected void onResponse(String result);

	@Override
	public void execute() {
		// Both are read here, before the worker thread starts, so subclasses build their URL and
		// data on the caller's thread.
		final String url = getURL();
		final String postData = getPostData();
		// Bound to the main looper whatever thread calls execute, so onFinish and onResponse
		// always run on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String body = post(url, postData);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onFinish(body);
					}
				});
			}
		}).start();
	}

	/**
	 * Package-private hook between the network result and onResponse; ApiDialogTask overrides it
	 * to dismiss its dialog before passing the body on.
	 */
	void onFinish(String body) {
		onResponse(body);
	}

	private static String post(String url, String postData) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(postData.getBytes(StandardCharsets.UTF_8));
			out.close();

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0) {
				body.write(buf, 0, len);
			}
			in.close();
			conn.disconnect();
			return body.toString("UTF-8");
		} catch (IOException e) {
			// Any IOException lands here, including an HTTP error status, which HttpURLConnection
			// reports by throwing from getInputStream, so callers see the empty string in every
			// failure case.
			Log.d("Gtv3 Error", "ApiTask post " + url + ": " + e.getMessage());
			return "";
		}
	}
}
