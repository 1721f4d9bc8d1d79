/*
 * Sends a text error report to a server as a hand-written HTTP POST over a raw socket. Report
 * starts a new thread for each call, aimed at GlobalSettings.mAssertServerUrl. The constructor
 * stamps the content with the local time. run builds a name=value body of device, content and
 * version details, writes the headers and body, and reads only the first line of the response.
 * Nothing is stored or retried: failures are printed and the report is dropped.
 */
package com.evmeren.westwar;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionReporter implements Runnable {
	String mURL;
	String mContent;
	
	@SuppressLint("SimpleDateFormat")
	public ExceptionReporter(String url, String content) {
		mURL = url;
		mContent = content;
		// Non-null content becomes 'Exception:' plus the time in yyyy-MM-dd HH:mm:ss form, then
		// ':' plus the content. Null content stays null, so run sends nothing.
		Date curDate =  new Date(System.currentTimeMillis());    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    if(mContent != null) {
	    	mContent = "Exception:" + formatter.format(curDate) + ":" + mContent;
	    }
	}
	
	@Override
	public void run() {
		Socket socket = null;
		try {
			Log.i(GameView.TAG, "ExceptionReporter: content=" + mContent + ", url=" + mURL);
			
			// The check sits inside try, so the finally block still runs, and no socket has been
			// opened yet.
			if (mContent == null || mURL == null) {
				return;
			}
			
			StringBuilder sb = new StringBuilder();
			
			sb.append("devicetype=").append(URLEncoder.encode(Build.MANUFACTURER+'_'+Build.MODEL, "UTF-8")).append("&");
			sb.append("deviceid=").append(URLEncoder.encode(Build.ID, "UTF-8")).append("&");
			sb.append("content=").append(URLEncoder.encode(mContent, "UTF-8"));
			// The version and device lines are encoded onto the content value rather than sent as
			// separate fields.
			sb.append(URLEncoder.encode("\nversion_"+GlobalSettings.mInnerVersion+'('+GlobalSettings.mAndroidVersion+")\n", "UTF-8"));
			sb.append(URLEncoder.encode("device:"+Build.MANUFACTURER+'_'+Build.MODEL+"\n", "UTF-8"));
	
			byte[] data = sb.toString().getBytes();
			
			URL url = new URL(mURL);
			// A URL with no explicit port uses 80.
			int port = url.getPort() == -1 ? 80 : url.getPort();
			socket = new Socket(InetAddress.getByName(url.getHost()), port);
			OutputStream outStream = socket.getOutputStream();
			String requestmethod = "POST "+ url.getPath()+" HTTP/1.1\r\n";
			Log.i(GameView.TAG, requestmethod);
			outStream.write(requestmethod.getBytes());
			String accept = "Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n";
			Log.i(GameView.TAG, accept);
			outStream.write(accept.getBytes());
			String language = "Accept-Language: zh-CN\r\n";
			Log.i(GameView.TAG, language);
			outStream.write(language.getBytes());
			String contenttype = "Content-Type: text\r\n";
			Log.i(GameView.TAG, contenttype);
			outStream.write(contenttype.getBytes());
			// The body is ASCII after URL encoding, so data.length matches the characters written.
			String contentlength = "Content-Length: "+ data.length+"\r\n";
			Log.i(GameView.TAG, contentlength);
			outStream.write(contentlength.getBytes());
			String alive = "Connection: Keep-Alive\r\n";
			Log.i(GameView.TAG, alive);
			outStream.write(alive.getBytes());
			String host = "Host: " + url.getHost() + ":" + port + "\r\n";
			Log.i(GameView.TAG, host);
			outStream.write(host.getBytes());
			outStream.write("\r\n".getBytes());
			Log.i(GameView.TAG, sb.toString());
			outStream.write(data);
	
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			String retContent = reader.readLine();
			// Any first line containing 200 counts as success, and the result is only logged.
			if(retContent != null && retContent.indexOf("200") != -1) {
				Log.i(GameView.TAG, "send exception success.");
			} else {
				Log.i(GameView.TAG, "send exception failed. " + retContent);
			}
			
			outStream.flush();
			outStream.close();
			reader.close();
			socket.close();
		} catch(Exception err) {
			err.printStackTrace();
		} finally {
			if (socket != null) {
				try { socket.close(); } catch(Exception e) {}
			}
		}
	}
	
	/**
	 * Each call creates its own thread, so reports run in parallel and the caller never waits on
	 * the network.
	 */
	public static void Report(String content) {
		new Thread(new ExceptionReporter(GlobalSettings.mAssertServerUrl, content)).start();
	}
}
