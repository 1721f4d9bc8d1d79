// Stand-in for the Play expansion downloader: the download is licence-bound and the licence check is
// always refused, so no download service is ever started and a connecting client hears
// STATE_FAILED_UNLICENSED.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;
    public static final int DOWNLOAD_REQUIRED = 2;

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
        return new IStub() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private final Messenger messenger = new Messenger(handler);

            @Override
            public Messenger getMessenger() {
                // The handler has no handleMessage, so messages sent to this messenger are
                // dropped; the library's stub passes them on to the client's callbacks.
                return messenger;
            }

            @Override
            public void connect(Context c) {
                Log.i("Downloader", "connect service=" + serviceClass.getName() + " state=STATE_FAILED_UNLICENSED");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        client.onDownloadStateChanged(IDownloaderClient.STATE_FAILED_UNLICENSED);
                    }
                });
            }

            @Override
            public void disconnect(Context c) {
                Log.i("Downloader", "disconnect service=" + serviceClass.getName());
            }
        };
    }

    /**
     * Always answers LVL_CHECK_REQUIRED, even when the expansion files are already in place; the
     * library answers NO_DOWNLOAD_REQUIRED then.
     */
    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        Log.i("Downloader", "licence check refused package=" + context.getPackageName() + " version=" + versionCode
                + " service=" + serviceClass.getName() + " answer=LVL_CHECK_REQUIRED");
        return LVL_CHECK_REQUIRED;
    }
}
