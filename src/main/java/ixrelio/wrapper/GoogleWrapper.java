/*
 * Runs one in-app billing purchase through the IAB helper, keeping the activity, order, progress
 * dialog and helper in static fields for the whole flow. startBilling shows a progress dialog and
 * sets up the helper. Setup leads to an inventory query, which either verifies an owned purchase
 * of the product or starts HelperActivity with the launch-purchase action; launchPurchase runs the
 * flow with purchaseFinishListener. Each purchase is checked by signature and handed to
 * ApiTaskNotifyGoogleBilling, and consumeIAB later records the given order id and consumes the
 * purchase. Every failure goes through billingFail, which closes the helper, shows an error dialog
 * and reports to Gtv3.googleBillingCallback.
 */
package ixrelio.wrapper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import ixrelio.GtCallback;
import ixrelio.Gtv3;
import ixrelio.activity.HelperActivity;
import ixrelio.analytics.GtAnalytics;
import ixrelio.common.GtSetting;
import ixrelio.common.OrderTrace;
import ixrelio.gtlib.R;
import ixrelio.iab.IabHelper;
import ixrelio.iab.IabResult;
import ixrelio.iab.Inventory;
import ixrelio.iab.Purchase;
import ixrelio.iab.Security;
import ixrelio.task.ApiTaskNotifyGoogleBilling;
import ixrelio.ui.GtProgressDialog;
import ixrelio.ui.UIUtility;

public class GoogleWrapper {

	private static IabHelper iabHelper;
	private static Activity activity;
	private static ProgressDialog dialog;
	private static OrderTrace orderTrace;
	
	/**
	 * Only the product in orderTrace is looked up. An owned purchase of it is verified again
	 * instead of buying anew, which picks up one that was paid for but not yet consumed.
	 */
	private static IabHelper.QueryInventoryFinishedListener gotInvListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {

			if (result.isFailure()) { 
				googleFail(result.getMessage());
				
			} else {

				// 查詢是否有未發獎的 IAB 訂單
				String pId = orderTrace.getProductId(); 
				if (inv.hasPurchase(pId)) {
					// 給未發獎的 IAB 訂單發獎
					Purchase purchase = inv.getPurchase(pId);
					verifyPurchase(purchase);
					
				} else {
					//沒未發獎的 IAB 訂單， 進行購買流程
					Intent intent = new Intent();
					intent.setClass(activity,HelperActivity.class);
					intent.putExtra("execute", HelperActivity.HelpAction.LAUNCH_GOOGLE_PURCHASE);
					activity.startActivity(intent);
				}
			}

		}
	};
	
	private static IabHelper.OnIabPurchaseFinishedListener purchaseFinishListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				googleFail(result.getMessage());
				
			} else {
				verifyPurchase(purchase);
			}
		}
	};

	private static IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// The helper is closed before the dialog and callback, so the progress dialog is gone
			// when the result shows. The amount reported is money from the order's product info.
			if (result.isSuccess()) {
				closeIab();
				UIUtility.showConfirmDialog(activity, R.string.google_billing_title, 
				                            R.string.google_billing_success, null);
				Gtv3.googleBillingCallback.success(orderTrace.getGtOrderId(), orderTrace.getProductInfo().money);
			} else {
				googleFail(result.getMessage());
			}
		}
	};

	public static boolean haveGoogleMarket(Activity activity) {
		if (!haveGoogleMarketClient(activity)) {
			// The activity is stored only on this failure path, because billingFail reads it for
			// its dialog.
			GoogleWrapper.activity = activity;
			billingFail(GtCallback.Error.GOOGLE_NOT_SUPPORT, R.string.google_billing_google_not_support);
			return false;
		}
		return true;
	}
	
	public static void startBilling(Activity activity, OrderTrace orderTrace) {
		dialog = GtProgressDialog.create(activity, R.string.title_billing);
		GoogleWrapper.activity = activity;
		GoogleWrapper.orderTrace = orderTrace;
		dialog.show();
		initGoogleIAB();
	}
	
	private static void billingFail(GtCallback.Error errCode, int msgId) {
		closeIab();
		final Activity act = activity;
		UIUtility.showConfirmDialog(act, R.string.error_title, msgId, null);
		Gtv3.googleBillingCallback.error(errCode);
	}
	
	private static void billingFail(GtCallback.Error errCode, String msg) {
		closeIab();
		final Activity act = activity;
		final String title = act.getString(R.string.error_title);
		UIUtility.showConfirmDialog(act, title, msg, null);
		Gtv3.googleBillingCallback.error(errCode);
	}
	
	private static void googleFail(String resultMsg) {
		// The result message follows the localized prefix, which ends in a space.
		final String msg = activity.getString(R.string.google_billing_fail_with) + resultMsg;
		billingFail(GtCallback.Error.ERR_GOOGLE_BILLING_FAILURE, msg);
	}
	
	private static void initGoogleIAB() {
		// When no store client exists, haveGoogleMarket has already reported the failure, so this
		// only returns.
		if ( !GoogleWrapper.haveGoogleMarket(activity) ) { return; }
		
		IabHelper.OnIabSetupFinishedListener listener = new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if ( result.isFailure() ) {
					googleFail(result.getMessage());
				} else {
					try {
						iabHelper.queryInventoryAsync(gotInvListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						googleFail(activity.getString(R.string.google_billing_async_operation));
					}
				}
			}
		};
		// The helper is created with the order's key, which verifyPurchase also uses to check
		// signatures.
		iabHelper = new IabHelper(activity, orderTrace.getGoogleKey());
		iabHelper.enableDebugLogging(GtSetting.isTesting());
		iabHelper.startSetup(listener);
	}

	private static boolean haveGoogleMarketClient(Activity activity) {
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=foo"));
		final PackageManager pm = activity.getPackageManager();
		final List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		return (0 < list.size());
	}
	
	private static void verifyPurchase(Purchase p) {
		// The signature is checked on the raw purchase JSON against the key from orderTrace. A
		// mismatch fails with the verify-failed message, and the purchase is not passed on.
		final boolean valid = Security.verifyPurchase(orderTrace.getGoogleKey(), p.getOriginalJson(), p.getSignature());
		if (!valid) {
			billingFail(GtCallback.Error.ERR_GOOGLE_BILLING_FAILURE, R.string.google_billing_verify_failed);
		} else {
			ApiTaskNotifyGoogleBilling task = new ApiTaskNotifyGoogleBilling(activity, orderTrace, p);
			task.execute();
		}
	}
	
	public static void launchPurchase(Activity helperAct, int requestCode) {
		try {			
			// The product id comes from the stored orderTrace, so startBilling must have run
			// first. helperAct is the activity that receives the purchase result.
			iabHelper.launchPurchaseFlow(helperAct, orderTrace.getProductId(), requestCode, purchaseFinishListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
			googleFail(activity.getString(R.string.google_billing_async_operation));
		}
	}
	
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return iabHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public static void consumeIAB(Purchase purchase, String gtOrderId) {
		// The server order id and the purchase's receipt and signature are stored before the
		// analytics event and the consume, because both read them from orderTrace.
		orderTrace.setGtOrderId(gtOrderId);
		orderTrace.setGoogleReceipt(purchase.getOriginalJson());
		orderTrace.setGoogleSignature(purchase.getSignature());

		GtAnalytics.purchaseEvent(orderTrace);
		
		try {
			iabHelper.consumeAsync(purchase, consumeFinishedListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
			googleFail(e.getMessage());
		}
	}
	
	
	public static void closeIab() {
		// Both null checks let this run again after an earlier teardown. Only the helper reference
		// is cleared, and the dialog reference is kept.
		if ( null != dialog ) {
			dialog.dismiss();
		}
		if (null != iabHelper) {
			iabHelper.disposeWhenFinished();
			iabHelper = null;
		}
	}
}
