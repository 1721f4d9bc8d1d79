/*
 * Shows one web page full screen in landscape, taking its address from the "url" intent extra. The
 * close button and a close request from the page both post MSG_RETURN_MAINVIEW to a static
 * handler. The handler calls startMainActivity, which drops the view references and finishes.
 */
package com.evmeren.westwar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.drarinor.dstemple.R;

import java.lang.ref.WeakReference;

public class WebActivity extends Activity {

	public final static int MSG_RETURN_MAINVIEW = 0xFC0000;
	
	static class DummyHandler extends Handler
	{
		/**
		 * The weak reference keeps a queued message from holding the activity alive; a message
		 * that arrives after the activity is collected is ignored.
		 */
		private WeakReference<WebActivity> m_wref;
		public DummyHandler( WebActivity act )
		{
			m_wref = new WeakReference<WebActivity>( act );
		}
		
		@Override
		public void handleMessage(final Message msg)
		{
			WebActivity hardref = m_wref.get();
			if( hardref == null )
				return;
		
			switch( msg.what )
			{
			case MSG_RETURN_MAINVIEW:
				hardref.startMainActivity();
				break;
			}
		}
	}
	
	/**
	 * Reassigned in every onCreate, so messages reach the most recently created instance.
	 */
	public static Handler sHandler;
	String mUrl;
	ImageButton mBtnClose;
	WebView mWebView;
	View mView;
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate( Bundle savedInstance )
	{
		super.onCreate( savedInstance );
		
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
		sHandler = new DummyHandler( this );

		savedInstance = getIntent().getExtras();
		mUrl = savedInstance.getString( "url" );
		
		// Without a URL there is nothing to show, so the activity closes before inflating any
		// layout.
		if( mUrl == null )
		{
			finish();
			return;
		}
		
		
		mView = LayoutInflater.from(this).inflate(R.layout.webcontent, null);
		mView.setKeepScreenOn( true );
		
		mWebView = (WebView)mView.findViewById( R.id.webView );
		mBtnClose = (ImageButton)mView.findViewById( R.id.closeBtn );
		mBtnClose.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				sHandler.sendEmptyMessage( MSG_RETURN_MAINVIEW );
			}});
		
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom( true );
		mWebView.getSettings().setUseWideViewPort( false );
		
		mWebView.setWebViewClient( new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading( WebView view, String url )
			{
				// Loading every link in this same WebView keeps navigation inside the activity
				// instead of handing it to another app.
				view.loadUrl( url );
				return true;
			}
			
			@Override
		    public void onPageFinished( WebView view, String url ) {
		        Log.i( GameView.TAG, "WebView. pageFinished url=" + url );
		        
		        super.onPageFinished( view, url );
		    }
		});
		
		mWebView.setWebChromeClient( new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				Log.i( GameView.TAG, "WebChromeClient. closeWindow." );
				super.onCloseWindow( window );
				sHandler.sendEmptyMessage( MSG_RETURN_MAINVIEW );
			}
		});
		
		if(Build.VERSION.SDK_INT >=11){
			// Removes the script bridge named searchBoxJavaBridge_ from the page's reach;
			// removeJavascriptInterface exists only from API 11.
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		
		
		// onCreate already runs on the UI thread, where runOnUiThread executes at once, so loading
		// starts before setContentView attaches the view.
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				mWebView.loadUrl(mUrl);
			}
		});
		

		setContentView( mView );
	}
	
	/**
	 * The null checks make a second call harmless once the fields have been cleared.
	 */
	void startMainActivity()
	{
		if( mBtnClose != null ) {
			mBtnClose.destroyDrawingCache();
			mBtnClose = null;
		}
		
		if( mWebView != null ) {
			mWebView.destroyDrawingCache();
			mWebView = null;
		}
		
		if( mView != null ) {
			mView.destroyDrawingCache();
			mView = null;
		}
		
		finish();
	}
	
}
