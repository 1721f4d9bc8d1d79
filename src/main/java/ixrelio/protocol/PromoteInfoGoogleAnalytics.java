/*
 * Google Analytics settings. A null object counts as empty, so enable is "false" and TrackingCode
 * is "".
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoGoogleAnalytics {

	public String enable;
	public String TrackingCode;

	public PromoteInfoGoogleAnalytics(JSONObject info) {
		if (info == null) {
			info = new JSONObject();
		}
		enable = info.optString("enable", "false");
		TrackingCode = info.optString("TrackingCode", "");
	}
}
