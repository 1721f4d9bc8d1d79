/*
 * Short-lived activity that other code starts with an "execute" extra naming a HelpAction, so that
 * flows needing an Activity can run: runtime permissions before login, Facebook login, like, share
 * and invite, a Google purchase, and Twitter login. Callers place their result handlers in static
 * fields (loginTask, fbResultCallback) before starting it. onCreate dispatches on the action, and
 * results return through onRequestPermissionsResult, onActivityResult or the SDK callbacks. Each
 * handler finishes the activity, notifies the stored handler once and clears the field. The
 * Twitter client is kept statically, so its request code matches between authorize and
 * onActivityResult.
 */
package ixrelio.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;
import java.util.List;

import ixrelio.GtCallback;
import ixrelio.common.ShareApp;
import ixrelio.common.ShareParam;
import ixrelio.common.UserInfo;
import ixrelio.gtlib.R;
import ixrelio.inf.Executable;
import ixrelio.inf.FBResultCallback;
import ixrelio.task.WebTaskLogin;
import ixrelio.ui.UIUtility;
import ixrelio.wrapper.GoogleWrapper;
import ixrelio.wrapper.TwitterWrapper;

public class HelperActivity extends Activity {

    /**
     * Request codes that route results back: permissions to onRequestPermissionsResult, and the
     * Google purchase to the REQUEST_GOOGLE_RC branch of onActivityResult.
     */
    static final int REQUEST_LOGIN_PERMISSION = 0;
    static final int REQUEST_GOOGLE_RC = 1;

    /**
     * Facebook callback manager created by each Facebook flow; onActivityResult's default branch
     * forwards results to it.
     */
    private CallbackManager fbCallback;
    /**
     * Static so callers can set it through setLoginTask before the activity exists; it is cleared
     * after it runs or fails.
     */
    private static WebTaskLogin loginTask;
    // Facebook
    private static  FBResultCallback fbResultCallback;
    /**
     * Created lazily by getTwitterAuthClient and shared across instances.
     */
    private static TwitterAuthClient twitterAuth = null;



    public enum HelpAction {
        PERMISSION_LOGIN,
        FB_LOGIN,
        FB_LIKE,
        FB_SHARE,
        FB_INVITE,
        LAUNCH_GOOGLE_PURCHASE,
        CHECK_TWITTER_LOGIN
    }

    public static void setLoginTask(WebTaskLogin task) {
        loginTask = task;
    }
    public static void setFBCallback(FBResultCallback result) {
        fbResultCallback = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The action arrives as a Serializable enum under "execute"; each case reads its own
        // extras.
        HelpAction action = (HelpAction) intent.getSerializableExtra("execute");

        switch (action) {
            case PERMISSION_LOGIN:
                String[] permissions = new String[]{
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // Passing false for confirmOnlyOnce means that, without the permission, the app's
                // confirmation dialog is always shown before the system request.
                doWithPermission(permissions, REQUEST_LOGIN_PERMISSION, false, loginTask);
                break;
            case FB_LOGIN:
                String[] scopes = intent.getStringArrayExtra("scope");
                // The "scope" extra is converted to the permission list the Facebook login asks
                // for.
                loginFB(Arrays.asList(scopes));
                break;
            case FB_LIKE:
                String fansPageId = intent.getStringExtra("fans_pageId");
                showLikeView(fansPageId);
                break;
            case FB_SHARE:
                ShareParam sp = new ShareParam(intent.getStringExtra("params"));
                shareOnFB(sp);
                break;
            case FB_INVITE:
                inviteOnFB();
                break;
            case LAUNCH_GOOGLE_PURCHASE:
                // Google's result comes back under REQUEST_GOOGLE_RC and is handled in
                // onActivityResult.
                GoogleWrapper.launchPurchase(this, REQUEST_GOOGLE_RC);
                break;
            case CHECK_TWITTER_LOGIN:
                loginTwitter();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOGIN_PERMISSION:
                if (loginTask != null) {
                    // Only the first result is checked, which corresponds to READ_PHONE_STATE, the
                    // first permission in the request.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        loginTask.execute();
                    } else {
                        loginTask.forceFail(GtCallback.Error.NO_ANDROID_PERMISSION, R.string.login_fail_no_permission);
                    }
                    // Cleared after either branch so the same task cannot be run or failed twice.
                    loginTask = null;
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Twitter client's own request code is checked first, because the authorize flow
        // started by loginTwitter reports back here.
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case REQUEST_GOOGLE_RC:
                // When the wrapper handles the result, the helper closes; otherwise the result
                // goes to the default Activity handling.
                if (GoogleWrapper.handleActivityResult(requestCode, resultCode, data))
                    finish();
                else
                    super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                // Any other request code is taken as a Facebook result and forwarded to the
                // manager created by the current Facebook flow.
                fbCallback.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Only permissions[0] is checked: if granted, the activity closes and doThing runs at once,
     * without asking for the rest. Otherwise the system request goes out directly only when
     * confirmOnlyOnce is true and a rationale is due; in all other cases a confirmation dialog
     * comes first.
     */
    private void doWithPermission(final String[] permissions, final int requestCode, boolean confirmOnlyOnce, Executable doThing) {
        int hasP = ContextCompat.checkSelfPermission(this, permissions[0]);
        if (hasP == PackageManager.PERMISSION_GRANTED) {
            finish();
            if (doThing != null)
                doThing.execute();
        } else if (confirmOnlyOnce && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            DialogInterface.OnClickListener okEvent = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(HelperActivity.this, permissions, requestCode);
                }
            };
            // Pressing OK in the dialog sends the system request, whose answer arrives in
            // onRequestPermissionsResult.
            UIUtility.showConfirmDialog(this, R.string.permission_request_title, R.string.permission_request_msg, okEvent);
        }
    }

    // Login FB
    private void loginFB(List<String> scopes) {
        // A new manager for each flow, so onActivityResult forwards only to the callbacks
        // registered by this login.
        fbCallback = CallbackManager.Factory.create();
        FacebookCallback<LoginResult> resultCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                HelperActivity.this.finish();
                AccessToken token = loginResult.getAccessToken();
                // fbResultCallback is read and then nulled in each branch, so each flow reports to
                // it once.
                fbResultCallback.loginSuccess(token);
                fbResultCallback = null;
            }

            @Override
            public void onCancel() {
                HelperActivity.this.finish();
                fbResultCallback.fail(GtCallback.Error.FB_USER_CANCEL, R.string.login_fail_no_permission);
                fbResultCallback = null;
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("Gtv3", "HelperActivity onError: " + e.getMessage());
                HelperActivity.this.finish();
                fbResultCallback.fail(GtCallback.Error.FB_RETURN_ERROR, R.string.login_fail_fb_error);
                fbResultCallback = null;
            }
        };
        LoginManager.getInstance().registerCallback(fbCallback, resultCallback);
        LoginManager.getInstance().logInWithReadPermissions(this, scopes);
    }

    // Like FB
    private void showLikeView(String pageId) {
        fbCallback = CallbackManager.Factory.create();
        // The like flow shows the LikeView layout and waits for the user; no result is sent back
        // to fbResultCallback.
        setContentView(R.layout.fb_like_view);
        LikeView likeView = (LikeView) findViewById(R.id.likeView);
        likeView.setObjectIdAndType(pageId, LikeView.ObjectType.OPEN_GRAPH);
    }

    // Share FB
    private void shareOnFB(ShareParam sp) {
        fbCallback = CallbackManager.Factory.create();
        FacebookCallback<Sharer.Result> resultCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                HelperActivity.this.finish();
                fbResultCallback.shareSuccess();
                fbResultCallback = null;
            }

            @Override
            public void onCancel() {
                HelperActivity.this.finish();
                fbResultCallback.fail(GtCallback.Error.FB_USER_CANCEL, R.string.fb_cancel);
                fbResultCallback = null;
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("Gtv3", "HelperActivity onError: " + e.getMessage());
                HelperActivity.this.finish();
                fbResultCallback.fail(GtCallback.Error.FB_RETURN_ERROR, R.string.fb_return_error);
                fbResultCallback = null;
            }
        };

        ShareDialog dialog = new ShareDialog(this);
        dialog.registerCallback(fbCallback, resultCallback);
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            Uri contentUri = sp.getURI(ShareApp.FaceBooK);
            Uri imageUri = sp.getImageURI();
            // The description is the share message followed by a space and the user's share
            // message from UserInfo.
            String msg = sp.getMessage() + " " + UserInfo.getShareMsg();
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(contentUri)
                    .setContentTitle(sp.getTitle())
                    .setContentDescription(msg)
                    .setImageUrl(imageUri)
                    .build();
            dialog.show(linkContent);
        } else {
            // When no share dialog can be shown, the helper closes and reports FB_RETURN_ERROR
            // immediately.
            this.finish();
            fbResultCallback.fail(GtCallback.Error.FB_RETURN_ERROR, R.string.fb_cant_show_dialog);
            fbResultCallback = null;
        }
    }

    // Invite FB
    private void inviteOnFB() {
        fbCallback = CallbackManager.Factory.create();
        FacebookCallback<GameRequestDialog.Result> resultCallback = new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                HelperActivity.this.finish();
                // Success passes on the recipients of the game request.
                fbResultCallback.inviteSuccess(result.getRequestRecipients());
                fbResultCallback = null;
            }

            @Override
            public void onCancel() {
                HelperActivity.this.finish();
                fbResultCallback.fail(GtCallback.Error.FB_USER_CANCEL, R.string.fb_cancel);
                fbResultCallback = null;
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("Gtv3", "HelperActivity onError: " + e.getMessage());
                HelperActivity.this.finish();
                fbResultCallback.fail(GtCallback.Error.FB_RETURN_ERROR, R.string.fb_return_error);
                fbResultCallback = null;
            }
        };

        GameRequestDialog dialog = new GameRequestDialog(this);
        dialog.registerCallback(fbCallback, resultCallback);
        // Without a usable request dialog, the helper closes and reports FB_RETURN_ERROR, as the
        // share flow does.
        if (GameRequestDialog.canShow()) {
            GameRequestContent content = new GameRequestContent.Builder()
                    .setMessage("Come play this level with me")
                    .build();
            dialog.show(content);
        } else {
            this.finish();
            fbResultCallback.fail(GtCallback.Error.FB_RETURN_ERROR, R.string.fb_cant_show_dialog);
            fbResultCallback = null;
        }
    }

    private void loginTwitter() {
        Callback<TwitterSession> callback = new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                HelperActivity.this.finish();
                // The session is handed to TwitterWrapper; a failure is only logged, and no caller
                // is told.
                TwitterWrapper.loginComplete(result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                HelperActivity.this.finish();
                Log.d("Gtv3 Twitter", "login failure: " + exception.getMessage());
            }
        };

        getTwitterAuthClient().authorize(this, callback);
    }

    /**
     * Lazily creates one shared client so that authorize and onActivityResult use the same request
     * code.
     */
    TwitterAuthClient getTwitterAuthClient() {
        if (twitterAuth == null) {
            twitterAuth = new TwitterAuthClient();
        }
        return twitterAuth;
    }
}
