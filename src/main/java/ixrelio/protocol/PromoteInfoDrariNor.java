/*
 * Settings with only an enable flag, "false" when the key is missing or the object is null.
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoDrariNor {

	public String enable;

	public PromoteInfoDrariNor(JSONObject info) {
		if (info == null) {
			info = new JSONObject();
		}
		enable = info.optString("enable", "false");
	}
}
