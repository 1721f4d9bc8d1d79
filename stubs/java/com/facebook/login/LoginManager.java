// Stand-in for the Facebook SDK: signs in the one stand-in user (no login screen); on success the
// current access token is set to a fresh token for that user.
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.StandInUser;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.function.Supplier;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The callbackManager is ignored and the result goes straight to the callback; in the SDK it
     * arrives only after the activity forwards onActivityResult to that CallbackManager.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
        Log.i("Facebook", "logInWithReadPermissions permissions=" + permissions + " activity=" + activity.getClass().getSimpleName());
        StandInUser.answer("login", callback, new Supplier<LoginResult>() {
            @Override
            public LoginResult get() {
                byte[] b = new byte[24];
                new SecureRandom().nextBytes(b);
                StringBuilder token = new StringBuilder("EAA");
                for (byte x : b) token.append(String.format("%02x", x));
                AccessToken.setCurrentAccessToken(new AccessToken(token.toString(), StandInUser.ID));
                return new LoginResult(AccessToken.getCurrentAccessToken());
            }
        });
    }

    public void logOut() {
        Log.i("Facebook", "logOut");
        AccessToken.setCurrentAccessToken(null);
    }
}
