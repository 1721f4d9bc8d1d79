/*
 * Connects the game to the Gtv3 SDK. The constructor initialises the SDK, and LoginGame starts its
 * login flow. The result reaches MsdkCallback.OnLoginNotify as a code, with 0 for success.
 * OnLoginGame then decides between entering the game, by handing the user to the engine and
 * calling MainActivity.showGameView, and showing the login buttons again. The user fields are
 * shared between these steps and cleared by LogoutGame.
 */
package com.evmeren.westwar;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import ixrelio.GtCallback;
import ixrelio.Gtv3;

/**
 * Joins the game to the publisher SDK: logs the player in and, with a server list, enters the game.
 */
public class MsdkProxy
{
	/**
	 * These three strings are passed unchanged to Gtv3.initialize in the constructor.
	 */
	private static final String AES_KEY = "Wz3aU1gT3nJm7EyC";
	private static final String AES_IV = "p3Hs8YdT1mQa6JeU";
	private static final String MD5_KEY = "westwar_md5_k9Xa2Lr7";
	
	MainActivity mContext;
	MsdkCallback mCallback;
	
	/**
	 * Start empty and are cleared again by LogoutGame; OnLoginGame treats an empty mUserId as not
	 * logged in.
	 */
	String mUserName = "";
	String mUserId = "";
	String mNickName = "";
	String mAccessToken = "";
	
	/**
	 * Built on the main thread, so the callback's handler runs on the main looper.
	 */
	public MsdkProxy(MainActivity activity) {
		mContext = activity;
		mCallback = new MsdkCallback(this);
		Gtv3.initialize(activity, AES_KEY, AES_IV, MD5_KEY);
	}
	
	public Activity GetActivity() {
		return mContext;
	}
	
	public void LoginGame(int nType) {
		Log.i(GameView.TAG, "LoginGame " + nType);
		Gtv3.startLogin(new GtCallback.LoginEnd() {
			@Override
			public void success(String id, String token) {
				// Code 0 marks success and comes with the id and the token.
				mCallback.OnLoginNotify(0, id, token);
			}
			
			@Override
			public void error(GtCallback.Error e) {
				Log.i(GameView.TAG, "Login error " + e);
				// Error codes are the enum ordinal plus one, so the first Error constant gives 1
				// and no error can be confused with success 0.
				mCallback.OnLoginNotify(e.ordinal() + 1, null, null);
			}
		});
	}
	
	public void LogoutGame() {
		mUserName = "";
		mUserId = "";
		mNickName = "";
		mAccessToken = "";
	}
	
	/**
	 * Enters the game with a logged-in user and a server list holding servers; otherwise shows the
	 * login button again.
	 */
	public void OnLoginGame() {
		if (!TextUtils.isEmpty(mUserId) && MainActivity.sServerList != null
				&& MainActivity.sServerList.serverList.size() > 0) {
			Log.i(GameView.TAG, "OnLoginGame: enter game as " + mUserId);
			synchronized (ModMudEngine.sEngineLocker) {
				// The login is given to the engine before the game view exists, so it is already
				// set when the renderer later calls init.
				ModMudEngine.setLoginUserName(mUserId, mNickName, mAccessToken);
			}
			mContext.showGameView();
		} else {
			Log.i(GameView.TAG, "OnLoginGame: login again");
			mContext.showLoginButtons();
		}
	}
}
