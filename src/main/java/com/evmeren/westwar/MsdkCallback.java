/*
 * Turns the SDK login result into a game login. On success, the user ID and token are stored on
 * the proxy, and a background thread downloads the server list over HTTP, parses it and posts it
 * to a static Handler. The handler runs on the Looper of the thread that built this object. It
 * stores the lists in MainActivity and calls OnLoginGame. On failure, MSG_LOGIN is posted instead.
 * The handler holds only a weak reference, so messages for a collected callback are dropped.
 */
package com.evmeren.westwar;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

public class MsdkCallback
{
	static final int MSG_LOGIN = 0;
	static final int MSG_SERVERLIST = 1;
	/**
	 * Static and reassigned by every constructor, so messages reach the latest MsdkCallback.
	 */
	static Handler sHandler;
	
	MsdkProxy	m_SdkProxy;
	
	protected String 	m_testFriendId;
	
	public MsdkCallback(MsdkProxy sdk){
		m_SdkProxy = sdk;
		sHandler = new MsdkCallbackHandler(this);
	}
	
	static class MsdkCallbackHandler extends Handler
	{
		private WeakReference<MsdkCallback> m_wref;
		
		public MsdkCallbackHandler(MsdkCallback login){
			m_wref = new WeakReference<MsdkCallback>(login);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			MsdkCallback hardref = m_wref.get();
			if(hardref==null) return;
			
			switch(msg.what){
			case MSG_LOGIN:
				hardref.m_SdkProxy.OnLoginGame();
				
				break;
			case MSG_SERVERLIST:
				@SuppressWarnings("unchecked")
				Vector<ServerList> allList = (Vector<ServerList>)msg.obj;
				// Expects the two-element vector from sendResponse: index 0 Android, index 1 iOS;
				// any other size is ignored.
				if (allList.size() == 2) {
					MainActivity.sServerList = allList.get(0);
					MainActivity.sServerListIOS = allList.get(1);

					if(hardref.m_SdkProxy != null)
					{
						boolean bNeedAUServer = false;

						if(!bNeedAUServer)
							hardref.m_SdkProxy.OnLoginGame();
					}
     			}
				break;			
			}
		}						
	}
	
	private boolean isGameStart(){
		return m_SdkProxy.mContext.GetGameView() != null;
	}
	
	private void ReportMsgAndRelogin(String errMsg)
	{
		// After the game view exists, a login error restarts the app; before that, it shows a
		// toast and posts MSG_LOGIN.
		if (isGameStart())
		{
			MainActivity.restartApp(true);
		}
		else
		{
			if (errMsg != null)
			{
				Toast.makeText(m_SdkProxy.GetActivity(), errMsg,	Toast.LENGTH_LONG).show();
			}
			SendErrorMsg(MSG_LOGIN);
		}
	}
	
	
	public void OnLoginNotify(int ret, String strUserId,String strAccessToken){
        Log.i(GameView.TAG, "OnLoginNotify called. ret=" + ret);
        
        if (ret == 0){
        	// On ret 0, the user name and nickname are cleared to empty and only the ID and token
        	// are kept.
        	m_SdkProxy.mUserName = "";
        	m_SdkProxy.mUserId = strUserId;
        	m_SdkProxy.mNickName = "";
        	m_SdkProxy.mAccessToken = strAccessToken;
        	Log.d("LoginDebug","strUserId:"+strUserId);
			GetServerList(GlobalSettings.mChannel);
        }
        else{
        	String errMsg = "失敗";
        	ReportMsgAndRelogin(errMsg);
        }
    }

	
	public void GetServerList(final String sPlat){
		Runnable run = new Runnable(){
			private ServerList m_serverListAndroid = new ServerList();
			private ServerList m_serverListIOS = new ServerList();
			
			@Override
			public void run()
			{
				// Only the Android list is fetched here, so the iOS list sent on is a newly
				// constructed, unparsed ServerList.
				if (!getServerList(true))
				{
					SendErrorMsg(MSG_LOGIN);
				}
				else{
					sendResponse();
				}
			}
			
			private boolean getServerList(boolean isAndroid)
			{
				InputStream is = null;
				HttpURLConnection conn = null;

				try
				{
					// Also overwrites the global mServerListFile with the built query.
					GlobalSettings.mServerListFile = "serverlist?version="	+ GlobalSettings.mInnerVersion + "&channel=" + sPlat;
					String srcFile = GlobalSettings.GetCfgPath()+ GlobalSettings.mServerListFile;

					Log.i(GameView.TAG, "ServerList file " + srcFile);
					URL url = new URL(srcFile);

					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("User-Agent", "PacificHttpClient");

					// A range from byte 0 asks for the whole body. Identity encoding keeps
					// Content-Length equal to the raw bytes counted at the size check below.
					conn.setRequestProperty("RANGE","bytes=" + 0 + "-");
					conn.setRequestProperty("Accept-Encoding", "identity");
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					// Returns -1 when the length is unknown; the loop then reads until end of
					// stream.
					int totalSize = conn.getContentLength();

					int responseCode = conn.getResponseCode();
					if (responseCode == 404)
						throw new Exception("404 Error!");
					is = conn.getInputStream();

					int curSize = 0;
					byte[] data = new byte[4096];
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					while (true) {
						int readnum = is.read(data, 0, data.length);
						// read returns -1 at end of stream.
						if (readnum == 0 || readnum == -1)
							break;

						os.write(data, 0, readnum);
						curSize += readnum;
						if (curSize == totalSize)
							break;
					}
					if (isAndroid) {
						// new String decodes with the platform default charset.
						if (!m_serverListAndroid.parse(new String(os.toByteArray())))
							return false;
						Log.i(GameView.TAG, "=============== ANDROID ServerList ====================");
						m_serverListAndroid.dump();
					} else {
						if (!m_serverListIOS.parse(new String(os.toByteArray())))
							return false;
						Log.i(GameView.TAG, "=============== IOS ServerList ====================");
						m_serverListIOS.dump();
					}

					return true;
				}
				catch (Exception e)
				{
					Log.i(GameView.TAG, "getServerList failed. " + e.toString());
				} finally {
					// Runs on success and failure alike; errors from close and disconnect are
					// ignored.
					try
					{
						if (is != null)
							is.close();
						if (conn != null)
							conn.disconnect();
					} catch (Exception e){}
				}
				return false;
			}
			
			private void sendResponse()
			{
				Message msg = new Message();
				msg.what = MSG_SERVERLIST;
				
				Vector<ServerList> allServerList = new Vector<ServerList>();
				allServerList.add(m_serverListAndroid);
				allServerList.add(m_serverListIOS);				
				msg.obj = allServerList;
				
				sHandler.sendMessage(msg);
			}
		};
		
		new Thread(run).start();
	}
	
	/**
	 * err goes into arg1, but the handler switches only on what, so it always calls OnLoginGame.
	 */
	public void SendErrorMsg(int err){
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.arg1 = err;
		
		sHandler.sendMessage(msg);
	}
}
