/*
 * Uploads the tail of a log file to a report server as one hand-written HTTP POST over a raw
 * socket, then deletes the log. run reads up to the final 2048 bytes of the log and up to the
 * first 2048 bytes of a second file. It URL-encodes them with device and version details into a
 * name=value body, writes the request headers and body, and reads only the first line of the
 * response. The three fields are set once in the constructor and only read afterwards. Every
 * failure is caught and printed, never thrown.
 */
package com.evmeren.westwar;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;

class AssertUploader implements Runnable {
	String mAssertFilePath;
	String mCfgFilePath;
	String mURL;
	
	public AssertUploader(String assertFile, String cfgFile, String url) {
		mAssertFilePath = assertFile;
		mCfgFilePath = cfgFile;
		mURL = url;
	}
	
	@Override
	public void run() {
		Socket socket = null;
		try {
			int datalen;
			int filesize;
			int offset;
			InputStream is;
			Log.i(GameView.TAG, "AssertUploader: file=" + mAssertFilePath + ", url=" + mURL);
			
			File file = new File(mAssertFilePath);
			// A missing, non-regular or unreadable log ends the run before any network work, and
			// the finally block still deletes the path.
			if (!file.exists() || !file.isFile() || !file.canRead()) {
				Log.i(GameView.TAG, "assert file not exist.");
				return;
			}
			is = new FileInputStream(file);
			filesize = (int)file.length();
			datalen = 2048;
			offset = 0;
			// only the last 2048 bytes of the assert file are sent
			if (filesize > datalen) {
				offset = filesize - datalen;
			} else {
				datalen = filesize;
			}
			byte[] buffer = new byte[datalen];
			is.skip(offset);
			// A single read call fills the buffer, and datalen is reset to the count it returns so
			// the string is built only from bytes actually read.
			datalen = is.read(buffer, 0, datalen);
			String content = new String(buffer, 0, datalen, "UTF-8");
			is.close();
			
			StringBuilder sb = new StringBuilder();
			
			sb.append("devicetype=").append(URLEncoder.encode(Build.MANUFACTURER+'_'+Build.MODEL, "UTF-8")).append("&");
			sb.append("deviceid=").append(URLEncoder.encode(Build.ID, "UTF-8")).append("&");
			sb.append("content=").append(URLEncoder.encode(content, "UTF-8"));
			// The version and device lines are encoded straight onto the content value, so the
			// server receives them as part of content rather than as separate fields.
			sb.append(URLEncoder.encode("\nversion_"+GlobalSettings.mInnerVersion+'('+GlobalSettings.mAndroidVersion+")\n", "UTF-8"));
			sb.append(URLEncoder.encode("device:"+Build.MANUFACTURER+'_'+Build.MODEL+"\n", "UTF-8"));
			
			File cfg = new File(mCfgFilePath);
			// Unlike the log, this file contributes its first 2048 bytes, and it is skipped
			// without notice when absent or unreadable.
			if(cfg.exists() && cfg.isFile() && cfg.canRead()) {
				is = new FileInputStream(cfg);
				filesize = (int)cfg.length();
				datalen = 2048;
				if (filesize <= datalen) {
					datalen = filesize;
				}
				buffer = new byte[datalen];
				datalen = is.read(buffer, 0, datalen);
				content = new String(buffer, 0, datalen, "UTF-8");
				is.close();
				
				sb.append(URLEncoder.encode(content, "UTF-8"));
			}
	
			byte[] data = sb.toString().getBytes();
			
			URL url = new URL(mURL);
			// A URL without an explicit port falls back to 80.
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
			// Content-Length is the byte length of the encoded body. That body is plain ASCII
			// after URL encoding, so the length matches what is written below.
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
			// Success is judged only by the status line containing the text 200 anywhere in it.
			if(retContent != null && retContent.indexOf("200") != -1) {
				Log.i(GameView.TAG, "send assert success.");
				file.delete();
			} else {
				Log.i(GameView.TAG, "send assert failed. " + retContent);
			}
			
			outStream.flush();
			outStream.close();
			reader.close();
			socket.close();
		} catch(Exception err) {
			err.printStackTrace();
		} finally {
			// The log path is deleted on every exit, including failures and the early return
			// above, so each log gets a single upload attempt.
			new File(mAssertFilePath).delete();
			if (socket != null) {
				try { socket.close(); } catch(Exception e) {}
			}
		}
	}
}
