/*
 * Update notice settings: a version and a download URL, each "" when missing or when the object is
 * null.
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoUpdateNotify {

	public String Version;
	public String DownloadURL;

	public PromoteInfoUpdateNotify(JSONObject info) {
		if (info == null) {
			info = new JSONObject();
		}
		Version = info.optString("Version", "");
		DownloadURL = info.optString("DownloadURL", "");
	}
}
