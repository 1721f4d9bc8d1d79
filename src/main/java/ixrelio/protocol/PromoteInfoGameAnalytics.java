/*
 * GameAnalytics settings. A null object counts as empty, so enable is "false" and both keys are
 * "".
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoGameAnalytics {

	public String enable;
	public String GameKey;
	public String SecretKey;

	public PromoteInfoGameAnalytics(JSONObject info) {
		if (info == null) {
			info = new JSONObject();
		}
		enable = info.optString("enable", "false");
		GameKey = info.optString("GameKey", "");
		SecretKey = info.optString("SecretKey", "");
	}
}
