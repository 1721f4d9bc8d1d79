/*
 * Broadcast receiver that, when its alarm fires, asks the expansion downloader to start
 * DownloadObbService if a download still has to be done.
 */
package com.quarotec.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * Wakes the expansion download service when its alarm fires.
 */
public class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The marshaller checks whether a download is needed, and it starts the service
				// only in that case.
				DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, DownloadObbService.class);
			} catch (NameNotFoundException e) {
				// A missing package entry is only printed, and nothing is started.
				e.printStackTrace();
			}
		}
}
