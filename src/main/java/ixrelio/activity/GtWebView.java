/*
 * Hosts a web page that the caller describes through intent extras (task key, HTTP method, URL,
 * parameters) and carries the page's results back to native code. onCreate sets up the WebView and
 * either POSTs the parameters or appends them to the URL. Page script reports outcomes through the
 * JSCallback bridge. Most of its methods finish the activity and hand a Bundle to the WebViewTask
 * stored under taskKey, which notifyTaskComplete removes from the container. File inputs on the
 * page go through GtWebChromeClient, which opens a system chooser; onActivityResult later answers
 * whichever pending upload callback was stored.
 */
package ixrelio.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;

import ixrelio.Gtv3;
import ixrelio.common.GtSetting;
import ixrelio.common.Opt;
import ixrelio.common.UserInfo;
import ixrelio.gtlib.R;
import ixrelio.task.WebTaskFBCommUpdateInvite;
import ixrelio.task.WebTaskFBCommUpdateShare;
import ixrelio.task.WebTaskLogin;
import ixrelio.task.WebViewTask;
import ixrelio.task.WebViewTaskContainer;
import ixrelio.wrapper.FBWrapper;
import ixrelio.wrapper.ShareWrapper;

public class GtWebView extends Activity {

    /**
     * Key under which the waiting WebViewTask sits in WebViewTaskContainer; read from the
     * "taskKey" extra and used by notifyTaskComplete and fbComm to take that task out.
     */
    String taskKey;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gt_webview);

        // Cookies are accepted so that session cookies set by the loaded pages persist across the
        // page loads inside this WebView.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        WebView wv = (WebView) findViewById(R.id.webview);
        // JavaScript and DOM storage are both needed for the page's scripts, and the callbackApp
        // bridge is only reachable from script.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        // Page script calls the @JavascriptInterface methods of JSCallback as
        // callbackApp.methodName(...).
        wv.addJavascriptInterface(new JSCallback(), "callbackApp");
        wv.setWebViewClient(new GtWebViewClient());
        wv.setWebChromeClient(new GtWebChromeClient());

        Intent intent = getIntent();
        taskKey = intent.getStringExtra("taskKey");

        String method = intent.getStringExtra("method");
        String url = intent.getStringExtra("url");
        String params = intent.getStringExtra("params");
        // The comparison ignores case, so "POST" and "post" both take the POST branch; any other
        // method falls through to a GET.
        if (method.equalsIgnoreCase("post")) {
            try {
                // The params string is sent as the raw request body in UTF-8, so it must already
                // be form-encoded by the caller.
                wv.postUrl(url, params.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                Log.d("Gtv3", "GtWebView onCreate: " + ex.getMessage());
            }
        } else {
            wv.loadUrl(url + "?" + params);
        }
    }

    // choose file for upload
    protected class GtWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.i("Gtv3 UPFILE", "in openFile Uri Callback");
            uploadMessage = uploadMsg;
            showChooser("*/*");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            Log.i("Gtv3 UPFILE", "in openFile Uri Callback has accept Type" + acceptType);
            uploadMessage = uploadMsg;
            showChooser(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            Log.i("Gtv3 UPFILE", "in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);
            uploadMessage = uploadMsg;
            showChooser(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        }

        /**
         * Returning true claims the request, so filePathCallback must later receive a value, even
         * null, from onActivityResultAboveL. The page's FileChooserParams are ignored and every
         * file type is offered.
         */
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {

            uploadCallbacks = filePathCallback;
            showChooser("*/*");

            return true;
        }

        private void showChooser(String type) {

            // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened
            // as a stream, and createChooser forces the picker list to appear.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(type);
            startActivityForResult(Intent.createChooser(i, "File Chooser"), GtWebView.CHOOSE_FILE_RESULT_CODE);
        }

    }

    /**
     * Request code that ties the chooser's result back to onActivityResult.
     */
    static final int CHOOSE_FILE_RESULT_CODE = 948787;
    /**
     * Pending callback from the openFileChooser overloads; set before the chooser opens and
     * cleared once answered.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser; takes precedence over uploadMessage when
     * both are set.
     */
    ValueCallback<Uri[]> uploadCallbacks;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes, or arriving with no upload pending, are ignored.
        if (requestCode != CHOOSE_FILE_RESULT_CODE || (uploadMessage == null && uploadCallbacks == null))
            return;

        Uri result = null;
        // A cancelled or failed pick leaves result null, which still answers the callback so the
        // page's file input is released.
        if (intent != null && resultCode == RESULT_OK) {
            result = intent.getData();
        }

        // The array callback is handled first; only when it is absent does the single-Uri callback
        // get the one result.
        if (uploadCallbacks != null)
            onActivityResultAboveL(requestCode, resultCode, intent);
        else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    /**
     * Builds the Uri array for onShowFileChooser's callback and then clears it so it is answered
     * once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != CHOOSE_FILE_RESULT_CODE || uploadCallbacks == null)
            return;

        // Stays null unless the pick returns RESULT_OK with data, so a cancel reports no files.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // With multiple selection, each ClipData item gives one Uri: picking three files
                // fills a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData array with a single Uri, so when
                // both are present only that one file is reported.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }

        }

        uploadCallbacks.onReceiveValue(results);
        uploadCallbacks = null;

    }


    /**
     * Handles navigation inside the page and certificate errors raised while loading.
     */
    private class GtWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the portal's own sites load here, where callbackApp is reachable; others open in the browser.
            String host = Uri.parse(url).getHost();
            if (host != null && (host.equals(Uri.parse(GtSetting.get(Opt.URL_LOGIN)).getHost())
                    || host.equals(Uri.parse(GtSetting.get(Opt.URL_PAY)).getHost()))) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }

        /**
         * Shows a message about the invalid certificate; its only button cancels the handler,
         * which stops that load.
         */
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(R.string.webview_ssl_cert_invalid);
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Bridge exposed as callbackApp. Its methods are called on the WebView's background bridge
     * thread, not the UI thread.
     */
    private class JSCallback {
        @JavascriptInterface
        public void pressBack() {
            GtWebView.this.finish();
        }

        @JavascriptInterface
        public void loginDone(String result, String userId, String token) {
            Log.i("Gtv3 GtTask", "Webview loginDone: result:" + result + " userId:" + userId);
            GtWebView.this.finish();
            // Notify task completed
            Bundle bundle = new Bundle();
            bundle.putSerializable("login_action", WebTaskLogin.Action.LOGIN_DONE);
            bundle.putString("result", result);
            bundle.putString("userId", userId);
            bundle.putString("token", token);
            GtWebView.this.notifyTaskComplete(bundle);
        }

        @JavascriptInterface
        public void fbLogin(String appId) {
            Log.i("GtTask", "Webview fbLogin: appId:" + appId);
            GtWebView.this.finish();
            // Notify task completed
            Bundle bundle = new Bundle();
            bundle.putSerializable("login_action", WebTaskLogin.Action.FB_LOGIN);
            bundle.putString("appId", appId);
            GtWebView.this.notifyTaskComplete(bundle);
        }

        @JavascriptInterface
        public void apkBillingResult(String result, String message) {
            Log.i("GtTask", "Webview apkBillingResult: result:" + result + " message:" + message);
            GtWebView.this.finish();
            // Notify task completed
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            bundle.putString("message", message);
            GtWebView.this.notifyTaskComplete(bundle);
        }

        @JavascriptInterface
        public void fbComm(String action, String message) {
            Log.i("GtTask", "Webview fbComm: action:" + action + " message:" + message);
            WebViewTaskContainer.takeOut(GtWebView.this.taskKey);
            if (action.equals("E017")) {
                GtWebView.this.finish();
            } else {
                final Activity act = GtWebView.this;
                switch (action) {
                    case "GotoLike":
                        // For "GotoLike", the like state is recorded and the page is closed before
                        // the community and fan page are opened.
                        FBWrapper.setIsLikedFans();
                        GtWebView.this.finish();
                        Gtv3.openFBCommunity(UserInfo.getServerId());
                        FBWrapper.likeFanPage(act);
                        break;
                    case "GotoShare":
                        // Share and invite actions keep the page open and pass a fresh update task
                        // to the wrapper that runs the share or invite flow.
                        WebTaskFBCommUpdateShare shareTask = new WebTaskFBCommUpdateShare(GtWebView.this);
                        FBWrapper.postShare(act, message, shareTask);
                        break;
                    case "OtherShare":
                        WebTaskFBCommUpdateShare shareTask2 = new WebTaskFBCommUpdateShare(GtWebView.this);
                        ShareWrapper.openShareMenu(act, message, shareTask2);
                        break;
                    case "GotoInvite":
                        WebTaskFBCommUpdateInvite inviteTask = new WebTaskFBCommUpdateInvite(GtWebView.this);
                        FBWrapper.inviteFriend(act, inviteTask);
                        break;
                }
            }
        }

    }

    /**
     * takeOut removes the task, so only the first result delivered for a key reaches onResponse; a
     * missing task drops the bundle silently.
     */
    private void notifyTaskComplete(Bundle bundle) {
        WebViewTask task = WebViewTaskContainer.takeOut(taskKey);
        if (task != null) {
            task.onResponse(bundle);
        }
    }
}
