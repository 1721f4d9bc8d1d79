/*
 * One product from the pay info products, with each field "" when its key is missing.
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class ProductInfo {

	public String productId;
	public String money;
	public String point;

	public ProductInfo(JSONObject info) {
		productId = info.optString("productId");
		money = info.optString("money");
		point = info.optString("point");
	}
}
