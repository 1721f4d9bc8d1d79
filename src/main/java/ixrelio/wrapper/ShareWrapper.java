/*
 * Shares a post to another app the user picks. openShareMenu turns the parameter into a ShareParam
 * and downloads its image, and only after the download succeeds does it show an app chooser. The
 * activity, content and callback stay in static fields between these asynchronous steps and are
 * cleared once the user picks or cancels. On a pick, customIntent adds the message text, and for
 * some apps the local image, before running the chooser's activity.
 */
package ixrelio.wrapper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ixrelio.common.AppChooser;
import ixrelio.common.DownloadManager;
import ixrelio.common.ShareApp;
import ixrelio.common.ShareParam;
import ixrelio.common.UserInfo;
import ixrelio.inf.DownloadCallback;
import ixrelio.inf.FBResultCallback;
import ixrelio.inf.SelectAppListener;
import ixrelio.protocol.PromoteInfoDetail;

public class ShareWrapper {
	
	private static boolean enableTwitterAppCard = false;
	private static Activity curActivity = null;
	private static AppChooser chooser = null;
	private static ShareParam content = null;
	private static FBResultCallback curCallback = null;
	private static List<String> ignoreApp = null;
	
	public static void init(PromoteInfoDetail info) {
		// The comparison ignores case, so any casing of "true" turns the app-card path on.
		enableTwitterAppCard = info.Twitter.enable.equalsIgnoreCase("true");
	}
	
	private static AppChooser getChooser() {
		// A new chooser is built on every call and also kept in the field, because customIntent
		// later runs the activity through it.
		chooser = new AppChooser(Intent.ACTION_SEND, "text/plain" , getIgnoreApp());
		return chooser;
	}
	
	private static List<String> getIgnoreApp() {
		if (ignoreApp == null) {
			ignoreApp = new ArrayList<String>();
			ignoreApp.add("com.beetalk.ui.view.chat.selection.BTChatSelectionActivity"); // BeeTalk
			ignoreApp.add("com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias"); // Facebook App
			ignoreApp.add("com.kakao.talk.activity.MemoChatConnectActivity"); // Kakao talk
			ignoreApp.add("com.linecorp.linekeep.ui.KeepSaveActivity");
			ignoreApp.add("com.twitter.app.dm.DMActivity"); // Twitter
			ignoreApp.add("com.tencent.mm.ui.tools.AddFavoriteUI"); // WeChat
		}
		return ignoreApp;
	}
	
	private static void clear() {
		curActivity = null;
		content = null;
		curCallback = null;
	}
	
	public static void openShareMenu(Activity activity, String param, final FBResultCallback callback) {
		curActivity = activity;
		content = new ShareParam(param);
		curCallback = callback;
		
	    DownloadCallback imgCallback = new DownloadCallback() {
			@Override
			public void onSuccess(Uri fileUri) {
				content.setLocalImgUri(fileUri);				
				showMenu();
			}
			
			@Override
			public void onFailed() {
				// A failed download only logs: no menu is shown and the stored state stays as set.
				Log.d("Gtv3", "download Image Failed");
			}
		}; 
		
		DownloadManager loader = new DownloadManager();
		loader.loadImage(curActivity, content.getImageURL(), "GtShareImg", "sharePost.png", imgCallback);
	}


	private static void showMenu() {
		SelectAppListener listener = new SelectAppListener() {
			@Override
			public void onSelect(Intent i, ComponentName appName) {
				if (curCallback != null) {
					// shareSuccess fires on selection, before the target app has been started.
					curCallback.shareSuccess();
				}
				customIntent(i, appName);
				clear();
			}
			
			@Override
			public void onCancel() {
				clear();
			}
		};
		
		getChooser().show(curActivity, listener);
		
	}
	
	private static void customIntent(Intent intent, ComponentName appName) {

		String eol = System.getProperty("line.separator");
		final String title = content.getTitle();
		final String msg = content.getMessage();
		final String userMsg = UserInfo.getShareMsg();
		Uri targetUrl = content.getURI(appName.getPackageName());
		String allMsg;

		// The user's own message gets a line only when non-empty. With an empty one, title T,
		// message M and URL U give T, M and U on three lines joined by the system line separator.
		if (userMsg.length() > 0) {
			allMsg = title + eol + msg + eol + userMsg + eol + targetUrl;
		} else {
			allMsg = title + eol + msg + eol + targetUrl;
		}

		ShareApp app = ShareApp.findApp(appName.getPackageName());
		if (app != null) {

			switch (app) {
			case BeeTalk:
			case KakaoTalk:
			case SnapChat:
				intent.putExtra(Intent.EXTRA_TEXT, allMsg);
				break;

			case LINE:
			case WeChat:
				intent.putExtra(Intent.EXTRA_TEXT, allMsg);
				break;

			case Hangouts:
			case WhatsApp:
			case WeiBo:
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_TEXT, allMsg);
				intent.putExtra(Intent.EXTRA_STREAM, content.getLocalImgUri());
				break;

			case Twitter:

				// The app-card path is taken only for the composer activity. It posts through
				// TwitterWrapper and returns before the chooser runs.
				if (enableTwitterAppCard && appName.getClassName().contains("ComposerActivity")) {
					TwitterWrapper.post(curActivity, content);
					return;
					
				} else {
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_TEXT, allMsg);
					intent.putExtra(Intent.EXTRA_STREAM, content.getLocalImgUri());
				}
				break;
			}

			chooser.runActivity(curActivity);
		}
	}
}
