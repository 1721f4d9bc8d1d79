/*
 * Reports Facebook results: a login with its new token, a share, an invite with the ids, or a
 * failure with its error and message id.
 */
package ixrelio.inf;

import com.facebook.AccessToken;

import java.util.List;

import ixrelio.GtCallback;

public interface FBResultCallback {
	void loginSuccess(AccessToken newToken);
	void shareSuccess();
	void inviteSuccess(List<String> ids);
	void fail(GtCallback.Error error, int failMsgId);
}
