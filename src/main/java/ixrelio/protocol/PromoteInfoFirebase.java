/*
 * Firebase settings with only an enable flag, "false" when missing or when the object is null.
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoFirebase {

	public String enable;

	public PromoteInfoFirebase(JSONObject info) {
		if (info == null) {
			info = new JSONObject();
		}
		enable = info.optString("enable", "false");
	}
}
