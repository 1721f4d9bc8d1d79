/*
 * Follows one purchase order. The server id, product id and source order id are fixed at
 * construction, while the Google key, product info, order id, receipt and signature are set one at
 * a time as the purchase goes on. getServerIdStr gives the server id as decimal text.
 */
package ixrelio.common;

import ixrelio.protocol.ProductInfo;

public class OrderTrace {

	private int serverId;
	private String productId;
	private String srcOrderId;
	/**
	 * The string fields start as "" and productInfo as null, so a getter returns these values
	 * until its setter has run.
	 */
	private String googleKey = "";
	private ProductInfo productInfo = null;
	private String gtOrderId = "";
	private String googleReceipt = "";
	private String googleSignature = "";

	public OrderTrace(int serverId, String productId, String srcOrderId) {
		this.serverId = serverId;
		this.productId = productId;
		this.srcOrderId = srcOrderId;
	}

	public int getServerId() {
		return serverId;
	}

	public String getServerIdStr() {
		return Integer.toString(serverId);
	}

	public String getProductId() {
		return productId;
	}

	public String getSrcOrderId() {
		return srcOrderId;
	}

	public String getGoogleKey() {
		return googleKey;
	}

	public void setGoogleKey(String key) {
		googleKey = key;
	}

	public ProductInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductInfo info) {
		productInfo = info;
	}

	public String getGtOrderId() {
		return gtOrderId;
	}

	public void setGtOrderId(String id) {
		gtOrderId = id;
	}

	public String getGoogleReceipt() {
		return googleReceipt;
	}

	public void setGoogleReceipt(String receipt) {
		googleReceipt = receipt;
	}

	public String getGoogleSignature() {
		return googleSignature;
	}

	public void setGoogleSignature(String signature) {
		googleSignature = signature;
	}
}
