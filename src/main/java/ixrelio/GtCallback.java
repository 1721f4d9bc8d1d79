/*
 * Collects the error codes and callback interfaces through which Gtv3 reports login and billing
 * outcomes; Gtv3 keeps the caller's instance of each interface in a static field.
 */
package ixrelio;

public class GtCallback {

	public enum Error {
		SERVER_ERROR,
		NO_ANDROID_PERMISSION,
		FB_NO_PERMISSION,
		FB_USER_CANCEL,
		FB_RETURN_ERROR,
		GET_FB_UID_FAIL,
		INVALID_PAY_INFO,
		NO_PRODUCT,
		GOOGLE_NOT_SUPPORT,
		ERR_GOOGLE_BILLING_FAILURE,
		READ_RETURNED_ERROR
	}
	
	public interface LoginEnd{
		public void success(String fbId, String fbToken);
		public void error(Error e);
	}
	
	/**
	 * Has only a success method, so no error code can be delivered through it.
	 */
	public interface APKBillingEnd {
		public void success();
	}
	
	public interface GoogleBillingEnd {
		public void success(String ggId, String dpEmail);
		public void error(Error e);
	}
}
