/*
 * Parses the share JSON of a page into its title, message, image URL and per-app links. Bad JSON
 * is logged and leaves the defaults in place. getURI finds the link for an app package and falls
 * back to the "default" entry. localImgUri holds the local copy of the image once one is set.
 */
package ixrelio.common;

import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The share JSON of a page: title, message, imageURL and links, where links maps a package name
 * (or "default") to the link shared through that app.
 */
public class ShareParam {

	private String title = "";
	private String message = "";
	private String imageURL = "";
	private JSONObject links = null;
	private Uri localImgUri = null;

	public ShareParam(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// optString gives "" for a missing key, so the text fields are never null after
			// parsing.
			title = obj.optString("title");
			message = obj.optString("message");
			imageURL = obj.optString("imageURL");
			links = obj.optJSONObject("links");
		} catch (JSONException e) {
			Log.d("Gtv3 Error", "ShareParam: " + e.getMessage());
		}
		// links is an empty object after bad JSON or a missing "links" key, so getURI never meets
		// a null links.
		if (links == null) {
			links = new JSONObject();
		}
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getImageURL() {
		return imageURL;
	}

	/**
	 * Parses the text as it is; no check is made that imageURL holds a URL.
	 */
	public Uri getImageURI() {
		return Uri.parse(imageURL);
	}

	public Uri getURI(ShareApp app) {
		return getURI(app.getPackageName());
	}

	// the link for the package, else the default link
	public Uri getURI(String packageName) {
		// With links {"default":"a","com.x":"b"}, package com.x gives b and any other package
		// gives a.
		String link = links.optString(packageName, links.optString("default"));
		return Uri.parse(link);
	}

	/**
	 * null until setLocalImgUri runs.
	 */
	public Uri getLocalImgUri() {
		return localImgUri;
	}

	public void setLocalImgUri(Uri uri) {
		localImgUri = uri;
	}
}
