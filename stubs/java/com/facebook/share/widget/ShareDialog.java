// Stand-in for the Facebook SDK: the share dialog; link content is posted as the stand-in user and
// the outcome answered on the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.StandInUser;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.function.Supplier;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    /**
     * The callbackManager is ignored here; the SDK routes the share result through it from the
     * activity's onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        Log.i("Facebook", "share " + content + " activity=" + activity.getClass().getSimpleName());
        StandInUser.answer("share", callback, new Supplier<Sharer.Result>() {
            @Override
            public Sharer.Result get() {
                return new Sharer.Result(StandInUser.ID + "_" + System.currentTimeMillis());
            }
        });
    }
}
