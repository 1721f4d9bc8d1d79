/*
 * Hashes a string with MD5 and returns lower-case hex; if MD5 is not available it logs the error
 * and returns "".
 */
package ixrelio.common;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	// lower-case hex of the MD5 of the UTF-8 bytes
	public static String crypt(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Two hex digits per byte, so the result is 32 characters; a byte 0x0a gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			Log.d("Gtv3 Error", "MD5 crypt: " + e.getMessage());
			return "";
		}
	}
}
