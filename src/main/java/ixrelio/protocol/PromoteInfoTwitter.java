/*
 * Twitter settings. A null object counts as empty, so enable is "false" and both consumer values
 * are "".
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoTwitter {

	public String enable;
	public String ConsumerKey;
	public String ConsumerSecret;

	public PromoteInfoTwitter(JSONObject info) {
		if (info == null) {
			info = new JSONObject();
		}
		enable = info.optString("enable", "false");
		ConsumerKey = info.optString("ConsumerKey", "");
		ConsumerSecret = info.optString("ConsumerSecret", "");
	}
}
