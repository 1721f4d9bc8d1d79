/*
 * AppsFlyer settings. A null object counts as empty, so enable is "false" and the key "".
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoAppsFly {

	public String enable;
	public String AppsFlyerKey;

	public PromoteInfoAppsFly(JSONObject info) {
		if (info == null) {
			info = new JSONObject();
		}
		enable = info.optString("enable", "false");
		AppsFlyerKey = info.optString("AppsFlyerKey", "");
	}
}
