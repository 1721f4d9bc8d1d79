/*
 * Reads the pay info message. The constructor takes the key and the products array, isValid
 * requires both, and findProduct scans the array for a product id.
 */
package ixrelio.protocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pay info message: the Google public key and the products on sale.
 */
public class PayInfo {

	private String key = "";
	private JSONArray products = null;

	public PayInfo(JSONObject message) {
		// A null message leaves key "" and products null, so isValid returns false.
		if (message != null) {
			key = message.optString("key");
			products = message.optJSONArray("products");
		}
	}

	public boolean isValid() {
		return key.length() > 0 && products != null;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Needs isValid to be true, since products is null otherwise; the first item with an equal
	 * productId wins, a new ProductInfo is built on each call, and null is returned when nothing
	 * matches.
	 */
	public ProductInfo findProduct(String productId) {
		for (int i = 0; i < products.length(); i++) {
			JSONObject item = products.optJSONObject(i);
			if (item != null && productId.equals(item.optString("productId"))) {
				return new ProductInfo(item);
			}
		}
		return null;
	}
}
