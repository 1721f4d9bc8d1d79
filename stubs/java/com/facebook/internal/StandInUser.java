// Stand-in for the Facebook SDK: the one user it signs in, and the outcome of login, share and game
// request calls, answered on the main looper. System property standin.facebook=cancel|error, read at
// the time of the call, makes them cancel or fail; anything else succeeds.
package com.facebook.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public final class StandInUser {
    public static final String ID = "100000000000001";
    public static final String NAME = "Stand-in Player";
    public static final String EMAIL = "player100000000000001@example.com";
    public static final String LINK = "https://www.facebook.com/app_scoped_user_id/" + ID + "/";
    public static final List<String> FRIEND_IDS = Arrays.asList("100000000000002", "100000000000003");

    public static String field(String name) {
        switch (name) {
            case "id": return ID;
            case "name": return NAME;
            case "email": return EMAIL;
            case "link": return LINK;
            default: return null;
        }
    }

    public static <T> void answer(final String call, final FacebookCallback<T> callback, final Supplier<T> success) {
        final String outcome = System.getProperty("standin.facebook", "success");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(outcome)) {
                    Log.i("Facebook", call + " answer=cancel");
                    if (callback != null) callback.onCancel();
                } else if ("error".equals(outcome)) {
                    Log.i("Facebook", call + " answer=error");
                    if (callback != null) callback.onError(new FacebookException(call + " failed"));
                } else {
                    T result = success.get();
                    Log.i("Facebook", call + " answer=success result=" + result);
                    if (callback != null) callback.onSuccess(result);
                }
            }
        });
    }
}
