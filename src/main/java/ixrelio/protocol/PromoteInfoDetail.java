/*
 * Splits a promotion-info JSON object into one typed section per named child object, each built by
 * its own section class. optJSONObject gives null for a missing or non-object key, so each section
 * constructor receives null in that case. The info object itself must be non-null.
 */
package ixrelio.protocol;

import org.json.JSONObject;

public class PromoteInfoDetail {

	public PromoteInfoDetail(JSONObject info ) {
		Shares = new PromoteInfoShare(info.optJSONObject("Shares"));
		Facebook = new PromoteInfoFacebook(info.optJSONObject("Facebook"));
		AppsFlyer = new PromoteInfoAppsFly(info.optJSONObject("AppsFlyer"));
		GameAnalytics = new PromoteInfoGameAnalytics(info.optJSONObject("GameAnalytics"));
		GoogleAnalytics = new PromoteInfoGoogleAnalytics(info.optJSONObject("GoogleAnalytics"));
		AdWords = new PromoteInfoGoogleAdWords(info.optJSONObject("AdWords"));
		DrariNor = new PromoteInfoDrariNor(info.optJSONObject("DrariNor"));
		Firebase = new PromoteInfoFirebase(info.optJSONObject("Firebase"));
		Twitter = new PromoteInfoTwitter(info.optJSONObject("Twitter"));
		UpdateNotify = new PromoteInfoUpdateNotify(info.optJSONObject("UpdateNotify"));
	}
	
    /**
     * The constructor assigns every field, so none is null after construction, even when its JSON
     * key is absent.
     */
    public PromoteInfoShare Shares;
    public PromoteInfoFacebook Facebook;
    public PromoteInfoAppsFly AppsFlyer;
    public PromoteInfoGameAnalytics GameAnalytics;
    public PromoteInfoGoogleAnalytics GoogleAnalytics;
    public PromoteInfoGoogleAdWords AdWords;
    public PromoteInfoDrariNor DrariNor;
    public PromoteInfoFirebase Firebase;
    public PromoteInfoTwitter Twitter;
    public PromoteInfoUpdateNotify UpdateNotify;
	
}
