/*
 * Puts the game's pack into the resource directory as distribute.kpk, either by copying a
 * delivered OBB file or by downloading it from the CDN over HTTP, then asks InitresView to check
 * resources. downloadObbFile decides which: an OBB with the expected name and size is copied in on
 * a background thread, otherwise the CDN path runs. That path compares a version file in the
 * resource directory with the server's copy. It downloads the pack only when the two differ or the
 * pack is missing. Off Wi-Fi the work is handed to InitresView's handler instead of being started.
 * Progress goes to InitresView as percentages, with -1 sent on failure.
 */
package com.quarotec.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.evmeren.westwar.GameView;
import com.evmeren.westwar.GlobalSettings;
import com.evmeren.westwar.InitresView;
import com.evmeren.westwar.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloaderObbTool implements IDownloaderClient {
		private static final String LOG_TAG = "LVLDownloader";

		private boolean mStatePaused;
		private int mState;

		private IDownloaderService mRemoteService;

		InitresView initresView;
		
		private static final float SMOOTHING_FACTOR = 0.005f;
		
		/**
		 * Static, so every instance shares it; each constructor call overwrites slot 0 through
		 * setXAPKS.
		 */
		private static XAPKFile[] xAPKS = new XAPKFile[1];
		
		/**
		 * Must be created by initializeDownloadUI before onServiceConnected runs, because that
		 * callback passes its messenger to the service.
		 */
		public IStub mDownloaderClientStub;
		private MainActivity mainActivity;
		/**
		 * Expected byte size of the main expansion file; the existence check uses it, and so does
		 * downloadFile when the server sends no length.
		 */
		private static final long sDownloadSize = 139316947;
		
		private boolean mCancelValidation = false;
		
		public String cdnObbUri = "";

		private void setState(int newState) {
			if (mState != newState) {
				mState = newState;
				
			}
		}

		private void setButtonPausedState(boolean paused) {
			mStatePaused = paused;
			
		}

		public void setXAPKS() {
			// currently we use only one file so
			// that's fine, when we need more, here would be the place to
			// set up more - and expansion file array size above needs to be of correct size
			xAPKS[0] = new XAPKFile(true, GlobalSettings.mVersionCode, sDownloadSize);
		}

		public DownloaderObbTool(MainActivity mainActivity, InitresView initresView) {
			super();
			this.mainActivity = mainActivity;
			this.initresView = initresView;
			
        	cdnObbUri = "http://" + GlobalSettings.mCdnServer + ":" + GlobalSettings.mCdnPort + "/obb/" + GlobalSettings.mVersionCode + "/";
        	
			setXAPKS();
		}
		
		/**
		 * Go through each of the APK Expansion files defined in the structure above
		 * to determine if the files are present and match the required size.
		 *
		 * @return true if they are present.
		 */
		boolean expansionFilesDelivered() {
			
			// Starts false, so an empty array would count as not delivered; the loop returns false
			// at the first file that is missing.
			boolean delivered = false;
			for (XAPKFile xf : xAPKS) {
				String fileName = Helpers.getExpansionAPKFileName(mainActivity, xf.mIsMain, xf.mFileVersion);
				
				// A file counts only if it exists with the expected size.
				delivered = Helpers.doesFileExist(mainActivity, fileName, xf.mFileSize, false);
				
				if (!delivered) {
					return delivered;
				}
			}
			return delivered;
		}
		
		/**
		 * Does its work on a new thread, so callers return at once; the outcome reaches
		 * InitresView only as messages.
		 */
		void validateXAPKZipFiles() {
			Runnable r1 = new Runnable() {
				@Override
				public void run() {
					for (XAPKFile xf : xAPKS) {
						String fileName = Helpers.getExpansionAPKFileName(mainActivity, xf.mIsMain, xf.mFileVersion);
						boolean fileExists = Helpers.doesFileExist(mainActivity, fileName, xf.mFileSize, false);
		
		
						if (fileExists) {
							// Turns the bare expansion file name into its full path on storage,
							// which is the copy source.
							fileName = Helpers.generateSaveFileName(mainActivity, fileName);
							
							//copy obb file into the resource directory
							String fullPathName = fileName;
							String outputFile = InitresView.getResDir(MainActivity.s_MainActivity) + "/distribute.kpk";
							String outputFileBak = outputFile + ".bak";
							File targetFile = new File(outputFile);
							File targetFileBak = new File(outputFileBak);
							targetFileBak.delete();
							
							
							// A missing distribute.kpk means the OBB was never copied in; a
							// present one means the CDN may hold a newer pack.
							if(!targetFile.exists())
							{
								if(copyFile(outputFile, outputFileBak, fullPathName))
								{
									// Records the inner version beside the copied pack, so that
									// downloadObbFromCDN later compares the server's version file
									// against it.
									outputFile = InitresView.getResDir(MainActivity.s_MainActivity) + "/" + GlobalSettings.mObbFileVersionName;
									
									File outputFileTarget = new File(outputFile);
									outputFileTarget.delete();
									try {
										wirteFile(outputFile, Integer.toString(GlobalSettings.mInnerVersion));
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									//Copy success and goto checkRes
									initresView.sendCheckRes();
								}
								else
								{
									initresView.sendPercent(-1);
								}
							}
							else
							{
								//Already copied, check the CDN for a newer version
								downloadObbFromCDN();
							}
		
						}
		
					}
				}
			};
			
			Thread t1 = new Thread(r1);
			t1.start();
			
		}
		
		private void initializeDownloadUI() {
			mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, DownloadObbService.class);
			
		}

		/**
		 * Returns whether the OBB was already present; either way the real work continues on
		 * another thread or through the UI handler.
		 */
		public boolean downloadObbFile()
		{
			boolean isObbFileExists = expansionFilesDelivered();
			if(isObbFileExists == false)
			{
				downloadObbFromCDN();
			}
			else
			{
				validateXAPKZipFiles();
			}
			
			return isObbFileExists;
		}
		
		public void downloadObbFromCDN()
		{
			Runnable r1 = new Runnable() {

				@Override
				public void run() {
					try
					{
						//Download version file
						String oldVersionTargetFilePath = InitresView.getResDir(MainActivity.s_MainActivity) + "/" + GlobalSettings.mObbFileVersionName;
						String oldVersionTargetBakFilePath = oldVersionTargetFilePath + ".bak";
						File oldVersionTargetFile = new File(oldVersionTargetFilePath);
						File oldVersionTargetBakFile = new File(oldVersionTargetBakFilePath);
						
						String kpkTargetFilePath = InitresView.getResDir(MainActivity.s_MainActivity) + "/distribute.kpk";
						String kpkTargetBakFilePath = kpkTargetFilePath + ".bak";
						File kpkTargetFile = new File(kpkTargetFilePath);
						File kpkTargetBakFile = new File(kpkTargetBakFilePath);
						
						
						// readFile gives an empty string when there is no local version file, and
						// that never equals a fetched non-empty version.
						String strOldVersion = readFile(oldVersionTargetFilePath);
						String strNewVersion = "";
						
						// Deleted first because downloadFile appends to an existing file instead
						// of overwriting it.
						oldVersionTargetBakFile.delete();
						if(downloadFile(oldVersionTargetBakFilePath, cdnObbUri + GlobalSettings.mObbFileVersionName, false)) // Download version file
						{
							strNewVersion = readFile(oldVersionTargetBakFilePath);
							
						}
						
						// A version file that could not be fetched keeps the pack already in place
						if((strNewVersion.isEmpty() || strOldVersion.equals(strNewVersion)) && kpkTargetFile.exists())
						{
							// Only the fetched copy is discarded; the pack and the local version
							// file stay as they are.
							oldVersionTargetBakFile.delete();
							
							initresView.sendCheckRes();
							
						}
						else
						{
							// The fetched version file replaces the local one before the pack
							// download starts.
							oldVersionTargetFile.delete();
							
							oldVersionTargetBakFile.renameTo(oldVersionTargetFile);
							oldVersionTargetBakFile.delete();
							
							// Both pack files are removed so that the appending download starts
							// from empty and no older pack stays at the final path.
							kpkTargetFile.delete();
							kpkTargetBakFile.delete();
							
							//Download Obb zip file
							if(downloadFile(kpkTargetBakFilePath, cdnObbUri + "distribute.kpk", true))
							{
								// Downloading into .bak and renaming afterwards keeps a partial
								// file from ever sitting at distribute.kpk.
								kpkTargetBakFile.renameTo(kpkTargetFile);
								kpkTargetBakFile.delete();
								
								//Download success and goto checkRes
								initresView.sendCheckRes();
							}
						}
					}							
					catch(Exception ex) 
					{
						ex.printStackTrace();
					}
				}
			};
			
			// Counts as Wi-Fi only when an active network exists and its type name is WIFI; with
			// no network at all, the handler path is taken.
			boolean isWifi = false;
			//check wifi 
			ConnectivityManager cm = (ConnectivityManager)mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null)
			{
				NetworkInfo netinfo = cm.getActiveNetworkInfo();
				if (netinfo != null) {
					if ( netinfo.getTypeName().compareTo("WIFI") == 0 )
						isWifi = true;
				}
			}
			
			
			if(isWifi == true)
			{
				Thread t1 = new Thread(r1);
				t1.start();
			}
			else
			{
				// not on wifi: let the UI ask before downloading
				Message msg = new Message();
				msg.what = InitresView.MSG_START_DL_OBB;
				msg.arg1 = 132;
				// The runnable travels in msg.obj, so InitresView's handler decides when it runs.
				msg.obj = r1;
				InitresView.sHandler.sendMessage(msg);
			}
		}
		
	    /**
	     * Fetches urlStr into targetFilePath and returns true on success; with isShowPercent set,
	     * InitresView receives 0, then each changed percent, then 100, or -1 on failure.
	     */
	    public boolean downloadFile(String targetFilePath, String urlStr, boolean isShowPercent)
	    {
	    	InputStream input = null;
	    	HttpURLConnection conn = null;
	    	boolean isSuccess = true;
	    	FileOutputStream output = null;
	    	long currentLength = 0;
			try
			{
				if(isShowPercent)
				{
					initresView.sendDownloadObb(0);
				}
				
				// Opened in append mode, so callers must delete the target first or the new bytes
				// land after the old ones.
				output = new FileOutputStream(targetFilePath, true);
	        	
	        	URL url = new URL(urlStr);
	        	conn = (HttpURLConnection)url.openConnection();
	
	            conn.setRequestProperty("accept", "*/*");
	            conn.setRequestProperty("Connection", "Keep-Alive");
	            // currentLength stays 0 here, so the range asks for the whole file from its first
	            // byte.
	            conn.setRequestProperty("RANGE", "bytes=" + currentLength + "-");
	            
	        	conn.setUseCaches(false);
	        	conn.setConnectTimeout(10000);
	        	conn.setReadTimeout(20000);
	        	int totalsize = conn.getContentLength();
	        	// A length of -1 means the server sent none; the expected pack size stands in, so
	        	// the loop stops there or at the end of the stream.
	        	if(totalsize == -1){
	        		totalsize = (int) sDownloadSize;
	        	}
	        	Log.i(GameView.TAG, "UpdateApp: totalsize " + totalsize);
	        	// A 404 becomes an exception so that the catch marks failure; any other status is
	        	// read as content.
	        	if(conn.getResponseCode() == 404) {
	        		throw new Exception("404 Error!");
	        	}
	    		
	        	// A zero length skips reading entirely and still counts as success.
	        	if(totalsize != 0)
	        	{
	    			input = conn.getInputStream();
	    			int curSize = 0;
		            int oldPercent = 0;
		    		int percent = 0;
	    			int m = 0;
		            int PAGE_SIZE = 4096 * 4;
		            byte[] buf = new byte[PAGE_SIZE];
		            
		            while (curSize != totalsize && (m = input.read(buf, 0, buf.length)) != -1) {
		            	output.write(buf, 0, m);
		            	curSize+=m;
		            	// Whole percent, truncated: 163840 of 1638400 bytes gives 10; only a
		            	// change from the last value is logged and sent.
		            	percent = (int)(((double)curSize / (double)totalsize) * 100.0);
		            	if(percent != oldPercent)
		            	{
		                    Log.i(GameView.TAG, "UpdateApp: current percent " + percent);
		                    oldPercent = percent;
		                    if(isShowPercent)
		                    {
		                    	initresView.sendDownloadObb(percent);
		                    }
		            	}
		            }
		            // A short read is an error only when the server gave a length; with the
		            // fallback size, a stream that ends early still succeeds.
		            if(curSize != totalsize && conn.getContentLength() != -1) {
		            	throw new Exception("Connection closed after " + curSize + " of " + totalsize + " bytes");
		            }
	        	}
	        	if(isShowPercent)
	        	{
	        		initresView.sendDownloadObb(100);
	        	}
			}
			catch(Exception ex) 
			{
				isSuccess = false;
				Log.i(GameView.TAG, "Download failed. " + ex.toString());
				
			}
			finally
			{
				if(isSuccess == false)
				{
					if(isShowPercent)
					{
						initresView.sendDownloadObb(-1);
					}
				}
				
				// A failure while closing also makes the result false.
				try
				{
					if (input != null) {
						input.close();
					}
					if (conn != null)
						conn.disconnect();
					if (output != null)
					{
						output.flush();
						output.close();
					}
				}
				catch(Exception e){ isSuccess = false; }
			}
			
			return isSuccess;
	    }
		
		/**
		 * Copies fullPathName into outputFileBak in 16 KB chunks, sending each changed percent
		 * through sendPercent, then renames the copy to outputFile; returns false on any
		 * exception.
		 */
		public boolean copyFile(String outputFile, String outputFileBak, String fullPathName)
		{
			boolean success = true;
			File targetFile = new File(fullPathName);
			File outputFileTarget = new File(outputFile);
			File outputFileTargetBak = new File(outputFileBak);
			try {
		    //输入流
		    FileInputStream inputStream = new FileInputStream(fullPathName);
		    BufferedInputStream inBuff = new BufferedInputStream(inputStream);

		    //输出流
		    FileOutputStream outputStream = new FileOutputStream(outputFileBak);
		    BufferedOutputStream outBuff = new BufferedOutputStream(outputStream);

		    //缓冲数组
		    byte[] b = new byte[1024 * 16];
		    int len;
		    
			int oldPercent = 0;
		    int percent = (int)(((double)0 / (double)targetFile.length()) * 100.0);
		    int curSize = 0;
		    oldPercent = percent;
		    // The total comes from the source length; for an empty source the loop never runs, so
		    // it never divides by that zero.
		    long totalSize = targetFile.length();
		    
		    while ((len = inBuff.read(b)) != -1) {
		    	curSize+=len;
		    	percent = (int)(((double)curSize / (double)totalSize) * 100.0);
		    	if(percent != oldPercent)
		    	{
		    		initresView.sendPercent(percent);
		        	oldPercent = percent;
		    	}
		    	outBuff.write(b, 0 , len);
		    }
		    outBuff.flush();
		    inBuff.close();
		    outBuff.close();
		    outputStream.close();
		    inputStream.close();
		    
		    // The copy appears under outputFile only after it is complete.
		    outputFileTargetBak.renameTo(outputFileTarget);
			}
			catch(Exception e) { e.printStackTrace(); success = false; }
			return success;
		}

		/**
		 * Returns the whole file decoded as UTF-8, or an empty string when the path is not a file
		 * or reading fails.
		 */
		public String readFile(String filePath)
		{
			String readContent = "";	  
			try
			{
				File file = new File(filePath);		  
				if (file.isFile() && file.exists())
				{
					FileInputStream input = new FileInputStream(file);	  
					InputStreamReader reader = new InputStreamReader(input, "UTF-8");
	
					char[] buff = new char[1024];
					int tempbyte;
					while((tempbyte = reader.read(buff)) != -1)
					{					  
						String tempStr = new String(buff, 0, tempbyte);
						readContent += tempStr;
					}				
	
					reader.close();
					input.close();
				}
			}
			catch(Exception e){ readContent = ""; }
			return readContent;
		}
		
		/**
		 * Overwrites filePath with fileContent in UTF-8; errors are printed and never reach the
		 * caller.
		 */
		public void wirteFile(String filePath, String fileContent) {
			try { 
				FileOutputStream fos = new FileOutputStream(filePath); 		  
				OutputStreamWriter osw = new OutputStreamWriter(fos,"UTF-8");  			  
				osw.write(fileContent);			 
				osw.flush();
				fos.flush();
				osw.close();

				osw.close();
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
    
		/**
		 * Called by the library once the service is connected; wraps the service messenger in a
		 * proxy and registers this client's messenger for callbacks.
		 */
		@Override
		public void onServiceConnected(Messenger m) {
			mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
			mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
		}
	
		/**
		 * Describes one expansion file: whether it is the main file, its version code, and its
		 * expected size in bytes.
		 */
		private static class XAPKFile {
	        public final boolean mIsMain;
	        public final int mFileVersion;
	        public final long mFileSize;

	        XAPKFile(boolean isMain, int fileVersion, long fileSize) {
	            mIsMain = isMain;
	            mFileVersion = fileVersion;
	            mFileSize = fileSize;
	        }
	    }

		/**
		 * Records the new state; on STATE_COMPLETED the delivered OBB is copied into the resource
		 * directory through validateXAPKZipFiles.
		 */
		@Override
		public void onDownloadStateChanged(int newState) {
			 setState(newState);
			 
	 		 switch (newState) {
	 		   case STATE_COMPLETED:
	 			   validateXAPKZipFiles();
	 			   break;
	 		   default:
	        }
		}
	
		/**
		 * Turns overall progress into a truncated percent for InitresView; for example, 69658473
		 * of 139316947 bytes gives 49.
		 */
		@Override
		public void onDownloadProgress(DownloadProgressInfo progress) {
			int percent = (int)(progress.mOverallProgress * 100 / progress.mOverallTotal);
			
			initresView.sendDownloadObb(percent);
		}
}
