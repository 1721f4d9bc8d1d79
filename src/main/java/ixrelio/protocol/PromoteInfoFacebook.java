/*
 * Facebook settings. A null object counts as empty, so the ids are "" and enableAnalytic is
 * "false".
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoFacebook {

	public String AppID;
	public String FansID;
	public String enableAnalytic;

	public PromoteInfoFacebook(JSONObject info) {
		if (info == null) {
			info = new JSONObject();
		}
		AppID = info.optString("AppID", "");
		FansID = info.optString("FansID", "");
		enableAnalytic = info.optString("enableAnalytic", "false");
	}
}
