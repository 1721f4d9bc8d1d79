/*
 * Holds a login mode code, starting as NEW_LOGIN, out of three defined codes.
 */
package com.evmeren.westwar;

class LoginState {
	public static final int NEW_LOGIN = 0;
	public static final int LAST_LOGIN = 1;
	public static final int WX_REFRESH = 2;
	
	public int mState = NEW_LOGIN;
}
