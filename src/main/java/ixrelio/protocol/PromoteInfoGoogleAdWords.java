/*
 * Google AdWords settings: an enable flag, a tracking id and four strings for the Install, First,
 * InApp and New entries.
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoGoogleAdWords {

	public String enable;
	public String trackingID;
	public String Install;
	public String First;
	public String InApp;
	public String New;

	public PromoteInfoGoogleAdWords(JSONObject info) {
		// A null object counts as empty, so enable is "false" and every other field is "".
		if (info == null) {
			info = new JSONObject();
		}
		enable = info.optString("enable", "false");
		trackingID = info.optString("trackingID", "");
		Install = info.optString("Install", "");
		First = info.optString("First", "");
		InApp = info.optString("InApp", "");
		New = info.optString("New", "");
	}
}
