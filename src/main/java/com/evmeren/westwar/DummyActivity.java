/*
 * Shows a fullscreen, landscape activity that closes itself as soon as its message is handled.
 * onCreate posts MSG_RETURN_MAINVIEW to a static handler, and the handler calls startMainActivity,
 * which releases the held views and finishes.
 */
package com.evmeren.westwar;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.drarinor.dstemple.R;

import java.lang.ref.WeakReference;

public class DummyActivity extends Activity
{
	public static final int MSG_RETURN_MAINVIEW = 0xFC0000; //16515072
	/**
	 * This is replaced by each onCreate. It holds the activity only weakly, so a message still
	 * queued does not keep a destroyed activity alive.
	 */
	public static Handler sHandler;
	
	View mView;
	VideoView mVideoView;
	
	@Override
    protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		sHandler = new DummyHandler(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		mView = LayoutInflater.from(this).inflate(R.layout.splash, null);
		mView.setKeepScreenOn(true);
		// Posting instead of calling directly lets onCreate return before finish runs.
		sHandler.sendEmptyMessage(MSG_RETURN_MAINVIEW);
	}
	
	protected void startMainActivity() {
		// Clearing these fields drops the references to the views before the activity finishes.
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			mVideoView.destroyDrawingCache();
			mVideoView = null;
		}
		if (mView != null) {
			mView.destroyDrawingCache();
			mView = null;
		}
		finish();
	}
	
	static class DummyHandler extends Handler {
		private WeakReference<DummyActivity> m_wref;
		public DummyHandler(DummyActivity activity) {
			m_wref = new WeakReference<DummyActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final DummyActivity hardref = this.m_wref.get();
			// If the activity has already been collected, the message is dropped.
			if (hardref == null) {
				return;
			}
			switch(msg.what) {
			case MSG_RETURN_MAINVIEW:
				hardref.startMainActivity();
				break;
			default:
				break;
			}
		}
	}
}
