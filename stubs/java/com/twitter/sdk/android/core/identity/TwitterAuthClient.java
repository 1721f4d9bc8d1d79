// Stand-in for Twitter Kit: signs in one stand-in user (no login screen), sets the active session and
// answers on the main looper. System property standin.twitter=cancel|error makes it answer failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final long USER_ID = 200000000000001L;
    public static final String USER_NAME = "standin_player";
    private static final int REQUEST_CODE = 140;

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final String outcome = System.getProperty("standin.twitter", "success");
        Log.i("Twitter", "authorize activity=" + activity.getClass().getSimpleName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(outcome) || "error".equals(outcome)) {
                    Log.i("Twitter", "authorize answer=" + outcome);
                    callback.failure(new TwitterException("cancel".equals(outcome) ? "Authorization failed, request was canceled." : "Authorize failed."));
                    return;
                }
                TwitterSession session = new TwitterSession(USER_ID, USER_NAME);
                TwitterCore.getInstance().getSessionManager().setActiveSession(session);
                Log.i("Twitter", "authorize answer=success userId=" + USER_ID + " userName=" + USER_NAME);
                callback.success(new Result<>(session, null));
            }
        });
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Only logs the result, where Twitter Kit's client hands it to the authorization in progress.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Twitter", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
