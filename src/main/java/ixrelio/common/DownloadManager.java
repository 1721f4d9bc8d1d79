/*
 * Downloads an image on a new thread, scales it to at least Const.MIN_IMG_WIDTH by
 * Const.MIN_IMG_HEIGHT, saves it as a PNG under a folder named key in the app cache, and reports
 * the file Uri to the callback on the main thread. download returns null on any IOException or
 * undecodable data, and loadImage turns null into onFailed.
 */
package ixrelio.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import ixrelio.inf.DownloadCallback;

/**
 * Downloads an image off the main thread, scales it up to the share minimum and saves it in the
 * cache folder named by key. The callback runs on the main thread.
 */
public class DownloadManager {

	public void loadImage(final Activity activity, final String url, final String key, final String fileName,
			final DownloadCallback callback) {
		// Created on the calling thread but bound to the main looper, so the callback runs on the
		// main thread whichever thread calls this.
		final Handler handler = new Handler(Looper.getMainLooper());
		// Each call starts its own thread; no pool or queue limits parallel downloads.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Uri fileUri = download(activity, url, key, fileName);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (fileUri != null) {
							callback.onSuccess(fileUri);
						} else {
							callback.onFailed();
						}
					}
				});
			}
		}).start();
	}

	private Uri download(Activity activity, String url, String key, String fileName) {
		try {
			InputStream in = new URL(url).openStream();
			// decodeStream returns null when the data is not an image, which is reported as a
			// failure.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				Log.d("Gtv3 Error", "DownloadManager: not an image " + url);
				return null;
			}
			bitmap = AndroidUtility.resizedBitmap(bitmap, Const.MIN_IMG_WIDTH, Const.MIN_IMG_HEIGHT);

			// getExternalCacheDir returns null when external storage is not available, so the
			// internal cache is used instead.
			File dir = activity.getExternalCacheDir();
			if (dir == null) {
				dir = activity.getCacheDir();
			}
			dir = new File(dir, key);
			// The mkdirs result is ignored; an existing folder is fine, and a folder that cannot
			// be made shows up as an IOException when the file is opened.
			dir.mkdirs();
			File file = new File(dir, fileName);
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// A file Uri to the saved PNG; saving again with the same key and name overwrites it.
			return Uri.fromFile(file);
		} catch (IOException e) {
			Log.d("Gtv3 Error", "DownloadManager loadImage: " + e.getMessage());
			return null;
		}
	}
}
