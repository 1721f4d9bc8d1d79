// Stand-in for the Play billing helper: setup succeeds, the inventory holds no purchase, and a purchase
// flow answers unpaid (user cancelled) unless a test's own call set a purchase with setTestPurchase;
// then the flow answers that purchase and consume succeeds for it. As Play does, the purchase flow
// answers with a result to the launching activity's onActivityResult, under the request code it was
// given (reached by reflection), and handleActivityResult hands that answer to the listener. Answers
// come on the main looper; one asynchronous operation at a time.
package ixrelio.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.lang.reflect.Method;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private static Purchase testPurchase;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean asyncInProgress;
    private String asyncOperation = "";
    private int purchaseRequestCode = -1;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        // The key is only logged and not kept, so nothing later verifies a purchase signature
        // against it.
        Log.i("IabHelper", "create package=" + ctx.getPackageName() + " keySet=" + (base64PublicKey != null && base64PublicKey.length() > 0));
    }

    public static void setTestPurchase(Purchase p) {
        Log.i("IabHelper", "setTestPurchase " + p);
        testPurchase = p;
    }

    public void enableDebugLogging(boolean enable) {
        Log.i("IabHelper", "enableDebugLogging " + enable);
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        Log.i("IabHelper", "startSetup");
        handler.post(new Runnable() {
            @Override
            public void run() {
                IabResult r = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
                Log.i("IabHelper", "setup " + r);
                listener.onIabSetupFinished(r);
            }
        });
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            Log.i("IabHelper", operation + " refused: " + asyncOperation + " in progress");
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncInProgress = true;
        asyncOperation = operation;
    }

    private void post(final Runnable answer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                asyncInProgress = false;
                answer.run();
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // There is no setup check here; the Play sample helper throws IllegalStateException when
        // setup has not finished.
        flagStartAsync("refresh inventory");
        post(new Runnable() {
            @Override
            public void run() {
                Inventory inv = new Inventory();
                Log.i("IabHelper", "queryInventory purchases=" + inv.purchases.keySet());
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
            }
        });
    }

    public void launchPurchaseFlow(final Activity act, final String sku, final int requestCode, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        Log.i("IabHelper", "launchPurchaseFlow sku=" + sku + " requestCode=" + requestCode);
        final Intent data = new Intent();
        final int resultCode;
        if (testPurchase != null) {
            data.putExtra(RESPONSE_INAPP_PURCHASE_DATA, testPurchase.getOriginalJson());
            data.putExtra(RESPONSE_INAPP_SIGNATURE, testPurchase.getSignature());
            resultCode = Activity.RESULT_OK;
        } else {
            resultCode = Activity.RESULT_CANCELED;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(act, requestCode, resultCode, data);
                } catch (Exception e) {
                    throw new IllegalStateException("purchase result not delivered", e);
                }
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // This also requires a listener still pending, where the Play sample helper compares only
        // the request code.
        boolean mine = requestCode == purchaseRequestCode && purchaseListener != null;
        Log.i("IabHelper", "handleActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " handled=" + mine);
        if (!mine) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        asyncInProgress = false;
        // A null intent counts as a user cancel here, where the Play sample helper answers
        // IABHELPER_BAD_RESPONSE.
        String json = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        if (resultCode != Activity.RESULT_OK || json == null) {
            Log.i("IabHelper", "purchase unpaid");
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            return true;
        }
        try {
            // The purchase is accepted without Security.verifyPurchase, where the Play sample
            // helper fails it when the signature does not verify.
            Purchase p = new Purchase("inapp", json, data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
            Log.i("IabHelper", "purchase paid sku=" + p.getSku() + " token=" + p.getToken());
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), p);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        post(new Runnable() {
            @Override
            public void run() {
                Purchase held = testPurchase;
                boolean owned = held != null && purchase != null && held.getToken().equals(purchase.getToken());
                Log.i("IabHelper", "consume sku=" + (purchase == null ? null : purchase.getSku()) + " owned=" + owned);
                if (owned) {
                    testPurchase = null;
                    listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
                } else {
                    listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
                }
            }
        });
    }

    /**
     * Only logs, where the Play sample helper unbinds the billing service, deferring that until a
     * running operation ends.
     */
    public void disposeWhenFinished() {
        Log.i("IabHelper", "disposeWhenFinished asyncInProgress=" + asyncInProgress);
    }
}
