// Stand-in for the Facebook SDK: the game request dialog; the request goes to the stand-in user's
// friends and the outcome is answered on the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.StandInUser;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class GameRequestDialog {
    private final Activity activity;
    private FacebookCallback<Result> callback;

    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }

        @Override
        public String toString() {
            return "requestId=" + requestId + " recipients=" + recipients;
        }
    }

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow() {
        return true;
    }

    /**
     * As in LoginManager, the callbackManager is ignored; the callback is called even if the
     * activity never forwards onActivityResult, which the SDK needs.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(GameRequestContent content) {
        Log.i("Facebook", "gameRequest " + content + " activity=" + activity.getClass().getSimpleName());
        StandInUser.answer("gameRequest", callback, new Supplier<Result>() {
            @Override
            public Result get() {
                return new Result(Long.toString(System.currentTimeMillis()), new ArrayList<>(StandInUser.FRIEND_IDS));
            }
        });
    }
}
