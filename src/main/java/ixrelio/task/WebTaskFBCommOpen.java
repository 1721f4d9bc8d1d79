/*
 * Opens the Facebook fan-count community page for a server. Before the page opens it tries to fill
 * in the user's email from the Graph API. execute fetches the email when UserInfo has none, and
 * every outcome of that request continues to the web view, so a failed lookup never blocks the
 * page. getData packs server id, user id, like state and email into a JSON-like string and
 * AES-encrypts it with key and IV from GtSetting.
 */
package ixrelio.task;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.Locale;

import org.json.JSONObject;

import ixrelio.common.AesUtility;
import ixrelio.common.FBCommOption;
import ixrelio.common.GtSetting;
import ixrelio.common.Opt;
import ixrelio.common.UserInfo;
import ixrelio.wrapper.FBWrapper;

public class WebTaskFBCommOpen extends WebTaskFBCommBase {

	private AccessToken fbToken;

	public WebTaskFBCommOpen(Activity activity, int serverId) {
		super(activity, FBCommOption.FANS_COUNT);
		// Stores the server id globally, and getData reads it back from UserInfo.
		UserInfo.setServerId(serverId);
	}

	@Override
	String getData() {
		int serverId = UserInfo.getServerId();
		String userId = UserInfo.getUserId();
		boolean isLike = FBWrapper.isLikedFans();
		String email = UserInfo.getUserEmail();
		
		// The keys are unquoted, and the uid and email are inserted verbatim between quotes. With
		// sid 3, uid "u1", liked and no email this gives {sid:3, uid:"u1", isLike:true, email:""}.
		String json = String.format(Locale.US, "{sid:%d, uid:\"%s\", isLike:%b, email:\"%s\"}",
				serverId,
				userId,
				isLike,
				email);
		
		AesUtility aes = new AesUtility(GtSetting.get(Opt.AES_KEY), GtSetting.get(Opt.AES_IV));
		return aes.encrypt(json);
	}
	
	
	
	//------------------------------------------------------------
	// override for FBResultCallback
	//------------------------------------------------------------
	
	@Override
	public void loginSuccess(AccessToken newToken) {
		// A Facebook login for this task switches the wrapper to GAME mode and then retries
		// execute with the new token, which can now fetch the email.
		FBWrapper.setLoginMode(FBWrapper.Mode.GAME);
		fbToken = newToken;
		this.execute();
	}
	
	
	//------------------------------------------------------------
	// override for Executable
	//------------------------------------------------------------	
	
	@Override
	public void execute() {
		// An empty stored email triggers the Graph lookup first; otherwise the page opens right
		// away.
		if (UserInfo.getUserEmail().length() == 0)
			getFBEmail();
		else 
			passExecute();
	}
	
	
	//------------------------------------------------------------
	// private functions
	//------------------------------------------------------------	
	
	private void passExecute() {
		// This exists so the anonymous Graph callback can reach WebViewTask.execute directly
		// instead of re-entering this class's email check.
		super.execute();
	}
	
	private void getFBEmail() {
		GraphRequest.GraphJSONObjectCallback fbCallback = new GraphRequest.GraphJSONObjectCallback() {

			@Override
			public void onCompleted(JSONObject object, GraphResponse response) {
				try {
					// A null object means the Graph call gave no data. The page is still opened,
					// without an email.
					if (object == null) {
						// get email fail, pass execute
						passExecute();
					}
					else {
						String email = object.optString("email");
						// optString yields "" when the field is absent, so the next execute would
						// look up the email again.
						UserInfo.setUserEmail(email);
						Log.i("Gtv3", "WebTaskFBCommOpen getFBEmail success");
						passExecute();
					}
				} catch (Exception e) {
					// Any exception also continues to the page, so this callback always calls
					// passExecute exactly once.
					passExecute();
				}
			}

		};
		
		GraphRequest req = GraphRequest.newMeRequest(fbToken, fbCallback);
		Bundle params = new Bundle();
        params.putString("fields", "email");
        req.setParameters(params);
        req.executeAsync();
	}

}
