/*
 * Encrypts text with AES in CBC mode and PKCS5 padding, using a key and IV fixed at construction,
 * and returns Base64 without line breaks. A fresh Cipher is made on every call, so calls never
 * share cipher state.
 */
package ixrelio.common;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtility {

	private SecretKeySpec keySpec;
	private IvParameterSpec ivSpec;

	public AesUtility(String key, String iv) {
		// The UTF-8 key must be 16, 24 or 32 bytes and the IV 16 bytes; other lengths make
		// cipher.init throw, and encrypt then returns "".
		keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
		ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
	}

	// AES/CBC/PKCS5Padding, returned as Base64 text
	public String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			// Three bytes of text pad to one 16-byte block, which Base64 writes as 24 characters.
			byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			Log.d("Gtv3 Error", "AesUtility encrypt: " + e.getMessage());
			return "";
		}
	}
}
