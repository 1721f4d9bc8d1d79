/*
 * Share settings with no fields; the constructor reads nothing from its argument.
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoShare {

	public PromoteInfoShare(JSONObject info) {
	}
}
