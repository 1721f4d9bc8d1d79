// Stand-in for the Play expansion downloader: a proxy to the download service's messenger.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;
import android.util.Log;

public class DownloaderServiceMarshaller {
    public static IDownloaderService CreateProxy(final Messenger service) {
        return new IDownloaderService() {
            @Override
            public void onClientUpdated(Messenger clientMessenger) {
                Log.i("Downloader", "onClientUpdated service=" + service + " client=" + clientMessenger);
            }
        };
    }
}
