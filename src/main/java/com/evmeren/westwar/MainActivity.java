/*
 * Runs the app screens: at first the update screen from InitresView, then the game view once
 * MsdkProxy reports a login with a server list. MainHandler receives the result of the update
 * check and starts the SDK login, and MsdkProxy.OnLoginGame then calls showGameView or
 * showLoginButtons. The static fields let other classes reach the activity, its handler and the
 * parsed server list. onResume and onPause pass the lifecycle to the GL view and the engine only
 * after the game view exists.
 */
package com.evmeren.westwar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * Launcher activity: shows the update screen (InitresView) and, once logged in, the game view.
 */
public class MainActivity extends Activity
{
	public static final boolean SDEBUGMODE = false;
	public static final int MSG_EXIT_APP = 0xFF0003; //16711683
	
	/**
	 * Set in onCreate, and read by restartApp to start the new instance and finish the current
	 * one.
	 */
	public static MainActivity s_MainActivity;
	public static Handler sHandlerMain;
	/**
	 * Read by MsdkProxy.OnLoginGame, which enters the game only when this list is set and holds at
	 * least one server.
	 */
	public static ServerList sServerList;
	public static ServerList sServerListIOS;
	
	MsdkProxy mSDK;
	int mStartIntent = 0;
	InitresView mInitresView;
	GameView mGameView;
	
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		s_MainActivity = this;
		// The handler is built on the main thread, before the SDK and the update screen, so its
		// messages run on the main looper.
		sHandlerMain = new MainHandler(this);
		mSDK = new MsdkProxy(this);
		mInitresView = new InitresView(this);
		// The update screen is the first content, and showGameView replaces it later.
		setContentView(mInitresView.getView());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// mGameView stays null until showGameView runs, so while the update screen shows, neither
		// the GL thread nor the engine is resumed.
		if (mGameView != null) {
			mGameView.onResume();
			synchronized (ModMudEngine.sEngineLocker) {
				ModMudEngine.resume();
			}
		}
		// The SDK is told of every resume, whether or not the game has started.
		ixrelio.Gtv3.onAppResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mGameView != null) {
			// Pausing the view stops the GL thread's onDrawFrame calls; the engine pause then runs
			// under the lock.
			mGameView.onPause();
			synchronized (ModMudEngine.sEngineLocker) {
				ModMudEngine.pause();
			}
		}
	}
	
	public GameView GetGameView() {
		return mGameView;
	}
	
	/**
	 * Replaces the update screen with the game view; the engine starts when its surface appears.
	 * The view takes the focus, so the soft keyboard's text reaches it.
	 */
	void showGameView() {
		Log.i(GameView.TAG, "Show game view.");
		// Every call builds a new GameView, whose constructor also replaces
		// GameView.sHandlerGameView.
		mGameView = new GameView(this);
		setContentView(mGameView);
		// Focus goes to the game view so that the soft keyboard connects to it.
		mGameView.requestFocus();
		mInitresView.destroy();
		// Setting this to null makes any later showLoginButtons call do nothing.
		mInitresView = null;
		GlobalSettings.mState = GlobalSettings.STATE_LAUNCHGAME;
	}
	
	/**
	 * Lets the player log in again; there is nothing to show once the update screen is gone.
	 */
	void showLoginButtons() {
		if (mInitresView != null) {
			mInitresView.showLoginButtons();
		}
	}
	
	public static void restartApp(boolean bRestart) {
		// bRestart is only logged; the method always starts a fresh MainActivity and then finishes
		// the current one.
		Log.i(GameView.TAG, "restartApp " + bRestart);
		MainActivity act = s_MainActivity;
		Intent intent = new Intent(act, MainActivity.class);
		act.startActivity(intent);
		act.finish();
	}
	
	static class MainHandler extends Handler {
		/**
		 * A weak reference, so queued messages do not keep a finished activity alive; once it is
		 * gone, messages are dropped.
		 */
		private WeakReference<MainActivity> m_wref;
		public MainHandler(MainActivity activity) {
			m_wref = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final MainActivity hardref = this.m_wref.get();
			if (hardref == null) {
				return;
			}
			switch(msg.what) {
			case MSG_EXIT_APP:
				hardref.finish();
				break;
			case InitresView.MSG_CHECK_APPUPDATE_RET:
				// The result of the update check starts the SDK login with type 0.
				hardref.mSDK.LoginGame(0);
				break;
			default:
				break;
			}
		}
	}
}
