/*
 * Wraps Android platform lookups used elsewhere in the package: application meta-data reading,
 * device and network identifiers, and bitmap upscaling. Every method is static and keeps no state.
 * Failures are logged under the "Gtv3" tag and become null or empty-string results instead of
 * thrown exceptions, so callers must check for those values.
 */
package ixrelio.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class AndroidUtility {

	/**
	 * Returns the whole meta-data Bundle, or null when the package lookup fails or the manifest
	 * declares no meta-data; GtSetting.create replaces null with an empty Bundle.
	 */
	static Bundle getMetaData(Activity act) {
		Bundle bundle = null;
		
		try {
			ApplicationInfo appInfo = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
			bundle = appInfo.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("Gtv3", "getMetaData: Failed to load meta-data, NameNotFound: " + e.getMessage());
		}
		
		return bundle;
	}
	
	static String getMetaData(Activity act, String keyName)  {
		String result = "";
		
		try {
			ApplicationInfo appInfo = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			// With no meta-data the bundle is null, and the NullPointerException catch leaves
			// result as ""; a missing key instead yields Bundle.getString's null.
			result = bundle.getString(keyName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("Gtv3", "getMetaData: Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			Log.d("Gtv3", "getMetaData: Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		
		return result;
	}
	
	public static String getDeviceID(Context context) {
		// Returns "" when no telephony service is available; otherwise passes the manager's value
		// through unchanged.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		if (tm == null) {
			return "";
		} else {
			return tm.getDeviceId();
		}
	}
	
	public static String getIPAddress(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			
			// Interfaces and addresses are walked in enumeration order, and the first non-loopback
			// address of the requested family wins, so the result depends on that order.
			for (NetworkInterface intf: interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				
				for (InetAddress addr: addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						// The family is judged from the text alone: IPv6 host strings contain
						// colons and IPv4 strings never do.
						boolean isIPv4 = (sAddr.indexOf(':') < 0);

						if (useIPv4) {
							if (isIPv4) {
								return sAddr;
							}
						} else {
							if (!isIPv4) {
								int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
								// For example "fe80::1%wlan0" becomes "FE80::1"; uppercasing gives
								// consistent hex digits.
								return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		} catch(Exception ignored) {
			Log.d("Gtv3", "getIPAddress fail: " + ignored.getMessage());
		} // for now eat exceptions
		
		// Reached when no address matches or the enumeration threw.
		return "";
	}
	
	// scales the bitmap up so that both sides reach at least the given minimums
	public static Bitmap resizedBitmap(Bitmap bitmap, int minWidth, int minHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float widthScale = (float) minWidth / width;
		float heightScale = (float) minHeight / height;
		
		// Scales whenever either factor is at least 1, so one side is at or below its minimum. The
		// larger factor keeps the aspect ratio and lifts both sides to their minimums: 400x300
		// with minimums 800x420 gives factors 2.0 and 1.4, so the result is 800x600. For 1000x200,
		// the factors are 0.8 and 2.1, so the result is 2100x420.
		if (!(widthScale < 1 && heightScale < 1)) {
			float scale = Math.max(widthScale, heightScale);
			int newWidth = Math.round(width * scale);
			int newHeight = Math.round(height * scale);
			
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
			// The input is recycled only when a new bitmap was created, so callers must use only
			// the returned bitmap afterwards.
			if (resizedBitmap != bitmap) {
				bitmap.recycle();
			}
			
			return resizedBitmap;
		} else {
			return bitmap;
		}
	}
	
}
