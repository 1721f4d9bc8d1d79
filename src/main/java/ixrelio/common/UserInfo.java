/*
 * Process-wide user state in static fields, shared by every caller without locking. The strings
 * start as "" and the server id as 0 until set. getServerIdStr gives the server id as decimal
 * text.
 */
package ixrelio.common;

public class UserInfo {

	private static String userId = "";
	private static String email = "";
	private static int serverId = 0;
	private static String shareMsg = "";

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static String getUserEmail() {
		return email;
	}

	public static void setUserEmail(String mail) {
		email = mail;
	}

	public static int getServerId() {
		return serverId;
	}

	public static String getServerIdStr() {
		return Integer.toString(serverId);
	}

	public static void setServerId(int id) {
		serverId = id;
	}

	public static String getShareMsg() {
		return shareMsg;
	}

	public static void setShareMsg(String msg) {
		shareMsg = msg;
	}
}
