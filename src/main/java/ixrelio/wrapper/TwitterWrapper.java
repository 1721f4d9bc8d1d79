/*
 * Handles Twitter sharing. init configures the SDK only when the promote info enables it. post
 * either composes at once or parks the share in static fields and starts HelperActivity to check
 * the Twitter login. loginComplete then composes the parked share with the new session and clears
 * it, so only the latest pending share survives, and a login with nothing pending does nothing.
 */
package ixrelio.wrapper;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import ixrelio.activity.HelperActivity;
import ixrelio.common.ShareApp;
import ixrelio.common.ShareParam;
import ixrelio.common.UserInfo;
import ixrelio.protocol.PromoteInfoDetail;
import ixrelio.protocol.PromoteInfoTwitter;

/**
 * Posts a share through Twitter's composer. Without a session the post waits for the login that
 * HelperActivity runs, and loginComplete posts it.
 */
public class TwitterWrapper {

	private static Activity pendingActivity = null;
	private static ShareParam pendingPost = null;

	public static void init(Activity activity, PromoteInfoDetail info) {
		PromoteInfoTwitter twitterInfo = info.Twitter;
		// Compared case-insensitively, so "TRUE" also enables; any other value leaves the SDK
		// uninitialized.
		if (twitterInfo.enable.equalsIgnoreCase("true")) {
			TwitterConfig config = new TwitterConfig.Builder(activity)
					.twitterAuthConfig(new TwitterAuthConfig(twitterInfo.ConsumerKey, twitterInfo.ConsumerSecret))
					.build();
			Twitter.initialize(config);
		}
	}

	public static void post(Activity activity, ShareParam param) {
		// A null active session means no Twitter user is logged in yet, so the share has to wait
		// for login.
		TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
		if (session == null) {
			// Overwrites any share still waiting, so two posts before login keep only the second.
			pendingActivity = activity;
			pendingPost = param;
			Intent intent = new Intent();
			intent.setClass(activity, HelperActivity.class);
			intent.putExtra("execute", HelperActivity.HelpAction.CHECK_TWITTER_LOGIN);
			activity.startActivity(intent);
		} else {
			compose(activity, param, session);
		}
	}

	public static void loginComplete(TwitterSession session) {
		if (pendingPost != null) {
			compose(pendingActivity, pendingPost, session);
			// Cleared after composing so a later login does not post the same share again.
			pendingActivity = null;
			pendingPost = null;
		}
	}

	private static void compose(Activity activity, ShareParam param, TwitterSession session) {
		String eol = System.getProperty("line.separator");
		String userMsg = UserInfo.getShareMsg();
		// Each part ends with the platform line separator: title, message, the optional user
		// message, then the share link for Twitter.
		String text = param.getTitle() + eol + param.getMessage() + eol;
		// An empty user message adds no blank line, e.g. "Title\nMsg\n" followed directly by the
		// link.
		if (userMsg.length() > 0) {
			text += userMsg + eol;
		}
		text += param.getURI(ShareApp.Twitter);

		Intent intent = new ComposerActivity.Builder(activity)
				.session(session)
				.text(text)
				.image(param.getLocalImgUri())
				.createIntent();
		activity.startActivity(intent);
	}
}
