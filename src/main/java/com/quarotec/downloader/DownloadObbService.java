/*
 * Configures the library's expansion-file downloader service by supplying, through its overridden
 * getters, the public key string, the salt bytes and the alarm receiver class name.
 */
package com.quarotec.downloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DownloadObbService extends DownloaderService {
		// You must use the public key belonging to your publisher account
		private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
		// You should also modify this salt
		private static final byte[] SALT = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20
		};
		
		@Override
		public String getPublicKey() {
			return BASE64_PUBLIC_KEY;
		}
		
		@Override
		public byte[] getSALT() {
			return SALT;
		}
		
		/**
		 * Returns the fully qualified class name so the base service can address AlarmReceiver by
		 * name.
		 */
		@Override
		public String getAlarmReceiverClassName() {
			return AlarmReceiver.class.getName();
		}
}
