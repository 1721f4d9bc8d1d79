/*
 * Builds the pre-game startup screen and drives the startup pipeline through one static Handler:
 * after storage and permission checks it offers a data check when a crash log exists, then copies
 * or downloads the resource pack, checks for resource updates through the native engine, and
 * finally shows the login button and starts SDK login. Worker threads here change views only by
 * posting MSG_* codes, with payloads in arg1 or obj, to sHandler. InitresHandler runs on the main
 * thread and starts the next step. The usual order is uploadAssert, MSG_START_COPYASSET,
 * copyAssetToStorage, MSG_CHECKRES, checkRes, MSG_LAUNCH, launchGame. The static sHandler and
 * mLastProgress are shared by every instance.
 */
package com.evmeren.westwar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarinor.dstemple.R;
import com.quarotec.downloader.DownloaderObbTool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class InitresView {
	Button mBtnExceed;
	Button mBtnPay;
	Button mBtnHeart;
	Button mBtnInvite;
	Button mBtnFriendsInfo;
	Button mBtnMyInfo;
	Button mBtnShareAll;
	Button mBtnLaunch;
	Button mBtnLogout;
	/**
	 * The only button this class inflates. Its click posts MSG_CHECK_APPUPDATE_RET to
	 * MainActivity.sHandlerMain with arg1 and arg2 left at 0.
	 */
	ImageButton mBtnLogin;

	ImageView mImgPicture;
	ImageView mImageLogo;
	View mInitView;
	/**
	 * Readable total update size set by MSG_DOWNLOAD_SIZE, such as "4882K". It is null when the
	 * size is unknown, and it is appended to the resource-update progress text only when
	 * non-empty.
	 */
	String mContentSize;
	/**
	 * Highest resource-update progress shown so far, in tenths of a percent (0 to 1000). The
	 * MSG_DOWNLOAD_RES branch uses it so the displayed value never moves backward. Because it is
	 * static, it is shared by all instances.
	 */
	static int mLastProgress = 0;
	int mForceVersion = -1;  //强制更新的apk版本
	int mNewestVersion = -1; //最新版本
	String mVersionName = ""; //应用版本名字
	int mVersionCode = -1;  //应用版本号

	/**
	 * Error codes carried in arg1 of an MSG_ERROR message.
	 */
	static final int ERR_NO_EXTERNAL_STORAGE = 1;
	static final int ERR_CREATE_DOWNLOAD = 2;
	
	static final int ERR_DOWNLOAD_APP = 3;
	static final int ERR_UPDATE_RES = 4;
			
	/**
	 * Values for Message.what handled by InitresHandler. The two public codes can be posted from
	 * outside this class.
	 */
	static final int MSG_COPYASSET = 1;
	static final int MSG_START_COPYASSET = 2;
	static final int MSG_CHECK_APPUPDATE = 3;
	static final int MSG_LAUNCH = 4;
	static final int MSG_ERROR = 5;
	static final int MSG_UPDATE_APP = 6;
	static final int MSG_CHECKRES = 7;
	static final int MSG_DOWNLOAD_RES = 8;
	static final int MSG_DOWNLOAD_SIZE = 9;
	static final int MSG_IMAGEPIC = 10;
	static final int MSG_UPLOAD_ASSERT = 11;
	static final int MSG_YINGYONGBAO = 12;
	static final int MSG_CHECK_APPUPDATE_RET = 13;  //检查版本更新返回消息
    public static final int MSG_DOWNLOAD_OBB = 14;
	public static final int MSG_START_DL_OBB = 15;

	TextView mTexProgress;
	TextView mTexVersion;
	/**
	 * Reassigned by every constructor call, so all worker threads and dialog callbacks post to the
	 * most recently created instance's handler.
	 */
	static public Handler sHandler;
	/**
	 * The cast requires the constructor's context to be a MainActivity; any other Context throws
	 * ClassCastException.
	 */
	MainActivity mContext;
	/**
	 * Set by destroy(). InitresHandler then drops every message, so it never touches views that
	 * destroy() has nulled.
	 */
	boolean mbDestroyed = false;

	DownloaderObbTool downloaderObbTool = null;

	/**
	 * Must run on a thread with a Looper, in practice the main thread. It inflates views, creates
	 * InitresHandler on the current looper, and may show dialogs before it returns.
	 */
	public InitresView(Context context) {
		mContext = (MainActivity)context;
		mInitView = LayoutInflater.from(context).inflate(R.layout.initres, null);
		mInitView.setKeepScreenOn(true);

		mTexProgress = (TextView)mInitView.findViewById(R.id.progress);
		mTexVersion = (TextView)mInitView.findViewById(R.id.version_info);

		mBtnLogin = (ImageButton)mInitView.findViewById(R.id.imageBtnLogin);
		mBtnLogin.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what = MSG_CHECK_APPUPDATE_RET;
				MainActivity.sHandlerMain.sendMessage(msg);
			}
		});

		
		// Zero alpha hides the button's background drawable, so only its image content is drawn.
		mBtnLogin.getBackground().setAlpha(0);

		mImageLogo = (ImageView)mInitView.findViewById(R.id.imageLogo);
		mImgPicture = (ImageView)mInitView.findViewById(R.id.imagePic);

		InitCtrls();
		
		// sHandler has to exist before the startup steps below run, because uploadAssert posts
		// MSG_START_COPYASSET to it right away.
		sHandler = new InitresHandler(this);
		
		// Created before startup begins because copyAssetToStorage calls into it from its worker
		// thread.
		downloaderObbTool = new DownloaderObbTool(mContext,this);
		// Without a resource directory no step is started, so the screen stays on this error text.
		if (getResDir(mContext) == null){
			mTexProgress.setText("\u932f\u8aa4\uff1a\u5916\u7f6e\u5b58\u5132\u5361\u4e0d\u5b58\u5728\u3002\u8acb\u95dc\u9589\u61c9\u7528\uff0c\u6aa2\u67e5\u5b58\u5132\u5361\u662f\u5426\u6b63\u5e38\u9023\u63a5\u3002");
		}else{
			Log.i(GameView.TAG, "Copy config file to sdcard ...\n");
			int nCurAndroidVersion = Build.VERSION.SDK_INT;
			Log.d("LiuLiang", "android sdk version:" + String.valueOf(nCurAndroidVersion));
			// From API 23 storage permission is granted at runtime, so it is requested first.
			// Older devices go straight to uploadAssert.
			if(23 <= nCurAndroidVersion)
			{
                insertPerssionFunction();
			}else
			{
                uploadAssert();
			}
		}
	}
	
	/**
	 * Lays out the AbsoluteLayout children in landscape pixels and fills in the version text.
	 */
	private void InitCtrls(){
		Display display = mContext.getWindowManager().getDefaultDisplay();
		int dw = display.getWidth();
		int dh = display.getHeight();

		// Swapping makes dw the long side, so the layout is computed for landscape even if the
		// display still reports portrait.
		if (dw < dh){
			int t = dw;
			dw = dh;
			dh = t;
		}
			
		// The larger of the two ratios is used, so a 1280x720 reference canvas covers the whole
		// screen. For example, 2400x1080 gives xrate 1.875 and yrate 1.5, so rate is 1.875 and the
		// 324x197 logo becomes 607x369.
		float xrate = ((float)dw)/1280;
		float yrate = ((float)dh)/720;
		float rate = ((xrate>yrate)?xrate : yrate);

		float w = 1280*rate;
		float h = 720*rate;

		AbsoluteLayout.LayoutParams rparams = (AbsoluteLayout.LayoutParams)mImageLogo.getLayoutParams();
		float lw = 324*rate;
		float lh = 197*rate;
		rparams.x = 0;
		rparams.y = 0;
		rparams.width = (int)lw;
		rparams.height = (int)lh;
		mImageLogo.setLayoutParams(rparams);
		mImageLogo.setVisibility(View.INVISIBLE);

		// The progress text is 90% of the width with a 5% left margin. Its height is 20% of the
		// screen height but at least 128 px, and it sits on the bottom edge. On a 720-px-high
		// screen lh is 144, so y is 576.
		rparams = (AbsoluteLayout.LayoutParams)mTexProgress.getLayoutParams();
		lw = dw*0.9f;
		lh = dh*0.2f;
		lh = Math.max(lh, 128.0f);
		rparams.x = (int)(dw * 0.05f);
		rparams.y = (int)Math.max(dh - lh, 0.0f);
		rparams.width = (int)lw;
		rparams.height = (int)lh;
		mTexProgress.setLayoutParams(rparams);
		
		rparams = (AbsoluteLayout.LayoutParams)mTexVersion.getLayoutParams();
		lh = dh*0.2f;
		lh = Math.max(lh, 128.0f);
		rparams.x = 5;
		rparams.y = 5;
		rparams.width = dw - 5;
		rparams.height = (int)lh;
		mTexVersion.setLayoutParams(rparams);

		// The login button is centered horizontally, because 0.325 + 0.35 + 0.325 = 1. Its height
		// is derived from the width (0.11 * dw), so its aspect ratio stays the same across
		// screens. It stays hidden until launchGame.
		rparams = (AbsoluteLayout.LayoutParams)mBtnLogin.getLayoutParams();
		rparams.x = (int)(dw * 0.325);
		rparams.y = (int)(dh * 0.7);
		rparams.width = (int)(dw * 0.35);
		rparams.height = (int)(dw * 0.11);
		mBtnLogin.setLayoutParams(rparams);
		mBtnLogin.setVisibility(View.INVISIBLE);
		
		//设置版本号
		try{
			// If the package lookup fails, the exception is swallowed: mVersionName stays "",
			// mVersionCode stays -1, and the version view keeps its layout text.
			PackageInfo pki = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0);
			String version = "  Version " + pki.versionName + "_" + pki.versionCode + "(" + GlobalSettings.mInnerVersion + ")"+ " Model: " + Build.MODEL + " OS: " + Build.VERSION.RELEASE;
			mVersionName = pki.versionName;
			mVersionCode = pki.versionCode;
			mTexVersion.setText(version);
		}catch(Exception e){
		}
	}

    /**
     * Every branch ends in uploadAssert. requestPermissions returns at once, so startup continues
     * while the system permission prompt is still open.
     */
    private void insertPerssionFunction()
    {
        //检测是否在权限列表中,添加需要的权限
        List<String> permissionsNeeded  = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        // addPermission returns false only when the permission is missing and no rationale is due.
        // That is the case that shows the explanatory dialog first.
        if(!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            permissionsNeeded.add("WRITE_EXTERNAL_STORAGE");
        }

        //检测权限列表
        if (permissionsList.size() > 0) {
            // When the permission is missing but a rationale is due, permissionsNeeded is empty
            // and the system request is made directly. Otherwise the dialog text lists the first
            // name and appends the others separated by commas.
            if (permissionsNeeded.size() > 0) {
                String message = "\u904a\u6232\u9700\u8981\u7372\u53d6" + permissionsNeeded.get(0) + "\u8a72\u6b0a\u9650\uff08\u7981\u6b62\u7372\u53d6\u8a72\u6b0a\u9650\u53ef\u80fd\u6703\u9020\u6210\u904a\u6232\u7570\u5e38\uff09\uff0c\u662f\u5426\u5141\u8a31\u7372\u53d6\uff1f";
                for (int i = 1; i < permissionsNeeded.size(); i++) {
                    message = message + ", " + permissionsNeeded.get(i);
                }
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("LiuLiang", "click:" + String.valueOf(which));
                                //允许
                                if(DialogInterface.BUTTON_POSITIVE == which){
                                    // 124 is the request code that identifies this permission
                                    // request in the activity's result callback.
                                    mContext.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                            124);
                                    uploadAssert();
                                }
                                //不允许
                                else if(DialogInterface.BUTTON_NEGATIVE == which){
                                    uploadAssert();
                                }else{
                                    uploadAssert();
                                }
                            }
                        });
            } else{
                mContext.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        124);
                uploadAssert();
            }
        }else//没有权限申请
        {
            uploadAssert();
        }
    }

    /**
     * Adds the permission to permissionsList whenever it is not granted. It returns false only
     * when it is missing and shouldShowRequestPermissionRationale is false, and returns true in
     * every other case, including when the permission is already granted.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!mContext.shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * The same listener serves both buttons. The callback tells them apart by the which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("\u5141\u8a31", listener)
                .setNegativeButton("\u4e0d\u5141\u8a31", listener)
                .create()
                .show();
    }
	
	public void hideLoginButtons(){
		mBtnLogin.setVisibility(View.INVISIBLE);
	}
	
	public void showLoginButtons(){
		mBtnLogin.setVisibility(View.VISIBLE);
		mTexProgress.setText("\u8acb\u767b\u9304");
	}
	
	public View getView(){
		return mInitView;
	}
	
	/**
	 * Releases the views' drawing caches and nulls the references.
	 */
	public void destroy(){
		mTexProgress.destroyDrawingCache();
		mTexProgress = null;
		
		mTexVersion.destroyDrawingCache();
		mTexVersion = null;
		
		mInitView.destroyDrawingCache();
		mInitView = null;

		// This must be set, because messages already queued or posted later by worker threads
		// would otherwise dereference the nulled views.
		mbDestroyed = true;
	}
	
	/**
	 * Reads until end of stream in 1 KB chunks and returns the whole content. The caller's stream
	 * is left open.
	 */
	static private byte[] readInputStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }
    /**
     *
     * Get image from network
     * @param path The path of image
     * @return byte[]
     * @throws IOException
     */
	static private byte[] getImage(String path) throws IOException{
        // getInputStream throws IOException for HTTP error status codes, so callers get an
        // exception rather than an error body.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // Only the read timeout is set, so connecting uses the platform default.
        conn.setReadTimeout(5 * 1000);
        InputStream inputStream = conn.getInputStream();
        byte[] data = readInputStream(inputStream);
        return data;
    }
	
	/**
	 * Returns true whenever a fetch thread was started, not when the image arrived. Outside
	 * SDEBUGMODE it does nothing and returns false.
	 */
	public boolean testShowPicture(final String url){
		boolean ret = false;
		if (MainActivity.SDEBUGMODE){
			Toast.makeText(mContext, url, Toast.LENGTH_SHORT).show();
			Runnable run = new Runnable(){
				public void run(){
					byte[] data = null;
					try {
						data = getImage(url);
					} catch (Exception e) {
						Log.i(GameView.TAG, e.toString());
						e.printStackTrace();
					}
					if (data != null){
						// Decoding happens on the worker thread. Only the finished Bitmap goes to
						// the handler. If decoding fails, a null bitmap is sent, which clears the
						// image view.
						Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						Message msg = new Message();
						msg.what = MSG_IMAGEPIC;
						msg.obj = bitmap;
						sHandler.sendMessage(msg);
					}
				}
			};
			new Thread(run).start();
			ret = true;
		}
		return ret;
	}
	
	public void testSetTextInfo(String txt){
		if (MainActivity.SDEBUGMODE){
			
			mTexProgress.setText(txt);
		}
	}
	
	/**
	 * Static, holding only a WeakReference, so queued messages do not keep InitresView alive.
	 * Messages are ignored once the view is collected or destroyed.
	 */
	static class InitresHandler extends Handler{
		private WeakReference<InitresView> m_wref;
		
		public InitresHandler(InitresView view){
			m_wref = new WeakReference<InitresView>(view);
		}
		public void handleMessage (Message msg){
			InitresView parentView = m_wref.get();
			if (parentView==null || parentView.mbDestroyed)
				return;
			switch (msg.what){
			case MSG_ERROR:
				// ERR_UPDATE_RES and unknown codes fall to the default case and leave the progress
				// text unchanged.
				switch(msg.arg1){
				case ERR_NO_EXTERNAL_STORAGE:
					parentView.mTexProgress.setText("\u932f\u8aa4\uff1a\u5916\u7f6e\u5b58\u5132\u5361\u4e0d\u5b58\u5728\u3002");
					break;
				case ERR_CREATE_DOWNLOAD:
					parentView.mTexProgress.setText("\u932f\u8aa4\uff1a\u5275\u5efadownload\u76ee\u9304\u5931\u6557\u3002");
					break;
				case ERR_DOWNLOAD_APP:
					parentView.mTexProgress.setText("\u932f\u8aa4\uff1a\u4e0b\u8f09\u66f4\u65b0\u5931\u6557\u3002\u8acb\u95dc\u9589\u7a0b\u5e8f\uff0c\u7a0d\u5f8c\u518d\u8a66\u3002");
					break;
				case ERR_UPDATE_RES:
				default:
					break;
				}
				break;
			case MSG_COPYASSET:
				// arg1 is -1 when the storage directory is missing or copying failed. Otherwise it
				// is a percentage from 0 to 100.
				int percent = msg.arg1;
				String info;
				if (percent == -1){
					info = "未找到SD卡或SD卡空間不足。請按返回鍵退出，清理空間后重新安裝遊戲。";
				}else{
					info = "正在為第一次運行準備資源..." + percent + "%";
				}
				Log.i(GameView.TAG, info);
				parentView.mTexProgress.setText(info);
				break;
			case MSG_IMAGEPIC:
				Bitmap bmp = (Bitmap)msg.obj;
				parentView.mImgPicture.setImageBitmap(bmp);
				break;
			case MSG_START_COPYASSET:
			{
				parentView.copyAssetToStorage();
			}
				break;
			case MSG_CHECK_APPUPDATE:
				//检查应用程序版本是否有更新
				parentView.checkUpdateApp();
				break;
			case MSG_UPDATE_APP:
				
				break;
			case MSG_CHECKRES:
				parentView.checkRes();
				break;
			case MSG_DOWNLOAD_RES:{
				// arg1 is progress in tenths of a percent. 1000 means done, 950 means the final
				// local step, and negative values are engine error codes.
				int nProg = msg.arg1;
				if (nProg == 1000){
					parentView.mTexProgress.setText("遊戲數據更新完畢。");
				} else if (nProg == 950){
					parentView.mTexProgress.setText("\u904a\u6232\u6578\u64da\u4e0b\u8f09\u5b8c\u7562\uff0c\u6b63\u5728\u505a\u6700\u5f8c\u7684\u672c\u5730\u6578\u64da\u512a\u5316\uff0c\u8acb\u7a0d\u5f8c\u3002");
				} else if (nProg < 0){
					// For -1004 the local distribute.kpk is deleted and the copy step is rerun, so
					// the pack is copied or downloaded again. Other negative values show a
					// retry/exit dialog.
					if (nProg == -1004){
						File f = new File(InitresView.getResDir(parentView.mContext)+ "/distribute.kpk");
						if (f.exists()){
							f.delete();
						}
						sHandler.sendEmptyMessage(MSG_START_COPYASSET);
					}else{
						// Retry reruns only checkRes, not the copy step. Exit asks MainActivity to
						// quit. Touches outside the dialog do not dismiss it, so the user must
						// pick one.
						AlertDialog.Builder alert = new AlertDialog.Builder(parentView.mContext);
						alert.setTitle("更新失敗").setMessage("網絡連接錯誤.("+nProg + ")")
							.setPositiveButton("重試", new DialogInterface.OnClickListener() {
								@Override
								public void 	onClick(DialogInterface dialog, int which) {
									sHandler.sendEmptyMessage(MSG_CHECKRES);
								}
							}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
								@Override
								public void 	onClick(DialogInterface dialog, int which) {
									MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_EXIT_APP);
								}
							});
						AlertDialog dialog = alert.create();
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
				} else {
					// Keeps the display monotonic. If 420 was shown and 380 arrives, 42.0% is
					// shown again. Negative values never reach this branch.
					if (mLastProgress > nProg){
						nProg = mLastProgress;
					}else{ 
						if (nProg >= 0)
							mLastProgress = nProg;
					}
					// Converts tenths to percent with one decimal, so 537 becomes "53.7%".
					String ret = String.format("正在更新遊戲數據...%.1f%%", 0.1f*nProg);
					if (parentView.mContentSize != null && !parentView.mContentSize.isEmpty()){
						StringBuilder builder = new StringBuilder();
						builder.append(ret);
						
						builder.append("(");
						builder.append("總大小");
						builder.append(parentView.mContentSize);
						builder.append(")");
						ret = builder.toString();
					}
					
					StringBuilder builder = new StringBuilder();
					builder.append(ret);
					builder.append(",請勿關閉");
					ret = builder.toString();
					parentView.mTexProgress.setText(ret);
				}
			}
				break;
			// obj must be a Runnable, which is started on a new thread. The case then falls
			// through, so arg1 of the same message also sets the content size.
			case MSG_START_DL_OBB: {
				Runnable run = (Runnable)msg.obj;
				new Thread(run).start();
			}
				// falls through to update the content size
			case MSG_DOWNLOAD_SIZE:
				// -1 clears the size. Values below 1024 are shown in bytes, and larger values in
				// whole KiB, rounded down. For example, 5,000,000 becomes "4882K".
				int nContentSize = msg.arg1;
				
				if (nContentSize == -1){
					parentView.mContentSize = null;
				}else{
					if (nContentSize < 1024) {
						parentView.mContentSize = String.valueOf(nContentSize) + "B";
					}else {
						parentView.mContentSize = String.valueOf(nContentSize/1024) + "K";
					}
				}
				break;
			case MSG_LAUNCH:
				parentView.launchGame();
				break;
            case MSG_UPLOAD_ASSERT: { //上传错误日志
                parentView.uploadAssert();
                break;
            }
			case MSG_DOWNLOAD_OBB: {
				// -1 shows a dialog whose retry reruns the whole copy-or-download decision through
				// MSG_START_COPYASSET. Any other value is shown as a percentage.
				int nProg = msg.arg1;
				if  (nProg == -1) {
					AlertDialog.Builder alert = new AlertDialog.Builder(parentView.mContext);
					alert.setTitle("更新失敗").setMessage("網絡連接錯誤.("+nProg + ")")
							.setPositiveButton("重試", new DialogInterface.OnClickListener() {
								@Override
								public void 	onClick(DialogInterface dialog, int which) {
									sHandler.sendEmptyMessage(MSG_START_COPYASSET);
								}
							}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
								@Override
								public void 	onClick(DialogInterface dialog, int which) {
									MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_EXIT_APP);
								}
							});
					AlertDialog dialog = alert.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else {
					String default_progress_show = "正在下載數據包..."+ nProg + "%";
					Log.i(GameView.TAG, default_progress_show);
					parentView.mTexProgress.setText(default_progress_show);
				}
					break;
			}
			default:
				break;
			}
		}
	}
	
	/**
	 * An interrupt is swallowed, so the sleep can end early and the interrupt status is not
	 * restored.
	 */
	private void waitWhile(long millis){
		try{
			Thread.sleep(millis);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the main thread because it may build a dialog. The next step is always
	 * MSG_START_COPYASSET, either at once or after the user answers.
	 */
	private void uploadAssert(){
        Log.i(GameView.TAG, "uploadAssert called.");
		String AssertFile = getResDir(mContext) + "/AssertErr.txt";
        String UserCfgFile = getResDir(mContext) + "/user.cfg";
        File f = new File(AssertFile);
        // AssertErr.txt marks an error in the previous run. Choosing verify deletes
        // distribute.kpk, so the copy step must fetch the pack again. Ignore continues with the
        // existing data.
        if (!f.exists() || !f.isFile()) {
            sHandler.sendEmptyMessage(MSG_START_COPYASSET);
        } else {
	        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
	        alert.setTitle("數據校驗")
		        .setMessage("檢測到上次退出時程序出錯，主公如果不能進入遊戲可嘗試數據校驗解決問題，但是可能會耗費一些流量和時間。嘗試做數據校驗嗎？")
		        .setPositiveButton("校驗", new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
				        File f = new File(getResDir(mContext) + "/distribute.kpk");
						f.delete();
				        sHandler.sendEmptyMessage(MSG_START_COPYASSET);
			        }
		        }).setNegativeButton("忽略", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sHandler.sendEmptyMessage(MSG_START_COPYASSET);
					}
				});
			AlertDialog dialog = alert.create();
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
        }

		// The AssertUploader thread starts in both branches, whether or not AssertErr.txt exists.
		// It receives the two paths and the server URL.
		Runnable runnable = new AssertUploader(AssertFile, UserCfgFile, GlobalSettings.mAssertServerUrl);
		new Thread(runnable).start();
	}
	
	/**
	 * Marks the update state and polls ModMudEngine once a second on a worker thread. Each
	 * progress value is forwarded as MSG_DOWNLOAD_RES, and MSG_LAUNCH is sent after reaching 1000.
	 */
	private void checkRes(){
		mTexProgress.setText("正在檢查是否需要更新遊戲數據");
		GlobalSettings.mState = GlobalSettings.STATE_UPDATE_RES;
		
		Runnable run = new Runnable(){
			public void run(){
				boolean bStartDownload = false;
				String resURL = GlobalSettings.mCdnKdistDir;
				resURL += "android/";
				int retryTime = 0;
				int lastProg = 0;
				// A one-second pause before the first startUpdateRes call, and another before each
				// poll.
				waitWhile(1000);
				Log.i(GameView.TAG, "(" + retryTime + ")StartUpdateRes from DIR Server:(" + GlobalSettings.mCfgServer + ":" + GlobalSettings.mCfgPort + "), CDN Server:(" + GlobalSettings.mCdnServer + ":" + GlobalSettings.mCdnPort +  "), resURL: " + resURL);
				ModMudEngine.startUpdateRes(GlobalSettings.mCfgServer, GlobalSettings.mCfgPort, GlobalSettings.mCdnServer, GlobalSettings.mCdnPort, resURL, getResDir(mContext));
				int nProgress;
				while(true){
					waitWhile(1000);

					nProgress = ModMudEngine.checkUpdateProgress();
					if (nProgress < 0){
						// Codes from -1999 to -1000 are treated as retryable, and the update is
						// restarted without telling the UI. So -1004 reaches the handler, which
						// deletes the pack, only after the retries are used up. Any other negative
						// code is reported at once and ends the loop.
						if(-2000< nProgress && nProgress<=-1000){
							if (retryTime < 5){
								waitWhile(1000);
								Log.i(GameView.TAG, "(" + retryTime + ")StartUpdateRes from DIR Server:(" + GlobalSettings.mCfgServer + ":" + GlobalSettings.mCfgPort + "), CDN Server:(" + GlobalSettings.mCdnServer + ":" + GlobalSettings.mCdnPort + ")), resURL: " + resURL);
								ModMudEngine.startUpdateRes(GlobalSettings.mCfgServer, GlobalSettings.mCfgPort, GlobalSettings.mCdnServer, GlobalSettings.mCdnPort, resURL, getResDir(mContext));
								++retryTime;
							}else{
								sendDownloadResProg(nProgress);
								break;
							}
						}else{
							sendDownloadResProg(nProgress);
							break;
						}
					}else{
						// The content size is sent once, on the first non-negative poll where the
						// engine reports something other than -1.
						if (!bStartDownload){
							int ctsize = ModMudEngine.getUpdateContentSize();
							if (ctsize != -1){
								sendContentSize(ctsize);
								Log.i(GameView.TAG, "GetUpdateContentSize is " + ctsize/1024 + "K");
								bStartDownload = true;
							}
						}
						// retryTime resets whenever progress advances. The limit of 5 therefore
						// counts consecutive failures without progress. For example, 300, then
						// -1002 (retry 1), then 310 resets the count to 0.
						if (nProgress > lastProg){
							lastProg = nProgress;
							retryTime = 0;
						}
						sendDownloadResProg(nProgress);
					}
					if (nProgress == 1000)
						break;   //1000表示更新成功
				}
				
				// Only success launches the game. Error exits leave the dialog from the
				// MSG_DOWNLOAD_RES handler to decide what happens next.
				if (nProgress == 1000){
					waitWhile(1000);
					sendLaunch();
				}
			}
		};
		new Thread(run).start();
	}
	
	//检查应用程序更新，检查完成发送MSG_CHECK_APPUPDATE_RET消息
	private void checkUpdateApp(){
	    // Sets STATE_UPDATE_APP and queries the config server on a worker thread, with a 15 s
	    // connect timeout and a 20 s read timeout.
	    mTexProgress.setText("正在檢查是否有更新的遊戲版本");
		GlobalSettings.mState = GlobalSettings.STATE_UPDATE_APP;
		Runnable run = new Runnable(){
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try{
					String urlStr = GlobalSettings.GetCfgPath() + "yyb?channel=aqq";
					Log.i(GameView.TAG, "CheckAppVersion URL="+urlStr);
					URL url = new URL(urlStr);
					conn = (HttpURLConnection)url.openConnection();
					conn.setConnectTimeout(15*1000);
					conn.setReadTimeout(20*1000);
					InputStream is = conn.getInputStream();
					byte[] data = new byte[1024*4];
					StringBuilder json = new StringBuilder();
					while(true){
						// Reads the whole response body in 4 KB chunks before parsing it.
						int readNum = is.read(data, 0, data.length);
						if (readNum == -1)
							break;
						else{
							json.append(new String(data, 0, readNum));
						}
					}
					Log.i(GameView.TAG, "CheckAppVersion ret: " + json.toString());
					int forcever=-1;
					int newever=-1;
					// Missing fields default to -1. Malformed JSON is logged, and -1/-1 is still
					// posted.
					try{
						JSONObject jsonObj = new JSONObject(json.toString());
						forcever = jsonObj.optInt("forceupdate", -1);
						newever = jsonObj.optInt("optionalupdate", -1);
					}catch(Exception e){
						Log.e(GameView.TAG, "CheckAppVersion json " + e.toString());
						e.printStackTrace();
					}
					Message msg = new Message();
				    msg.what = MSG_CHECK_APPUPDATE_RET;
				    msg.arg1 = forcever;
					msg.arg2 = newever;
				    sHandler.sendMessage(msg);
				}catch(Exception e){
					Log.e(GameView.TAG, e.toString());
					e.printStackTrace();
					
					// Any network or I/O failure is also reported as -1/-1, so the receiver always
					// gets exactly one MSG_CHECK_APPUPDATE_RET.
					Message msg = new Message();
				    msg.what = MSG_CHECK_APPUPDATE_RET;
				    msg.arg1 = -1;
					msg.arg2 = -1;
				    sHandler.sendMessage(msg);
				}finally{
					if (conn != null){
						conn.disconnect();
					}
				}			
			}
		};
		new Thread(run).start();
	}
	
	/**
	 * Final startup step, reached through MSG_LAUNCH after the resource update succeeds. It shows
	 * the login button and starts SDK login, and the state becomes STATE_LOGIN.
	 */
	private void launchGame(){
		Log.i(GameView.TAG, "Launch game.");
		showLoginButtons();

		// When mStartIntent is 6, the SDK session is logged out before LoginGame is called.
		if (mContext.mStartIntent == 6){
			mContext.mSDK.LogoutGame();
		}
		mTexProgress.setText("\u904a\u6232\u8cc7\u6e90\u52a0\u8f09\u4e2d\uff0c\u5927\u6982\u9700\u8981\u5e7e\u79d2\u9418\uff0c\u8acb\u7a0d\u5f8c");
        mContext.mSDK.LoginGame(0);
		GlobalSettings.mState = GlobalSettings.STATE_LOGIN;
	}

	/**
	 * Set only by getGameMemory. It keeps its previous value when no process line matches or the
	 * line has fewer than five columns.
	 */
	public static int gameMemory = 0;	
	public static void getGameMemory(Activity context){
        try {
            // Runs "ps" and stops at the first output line containing "west".
            Process proc = Runtime.getRuntime().exec("ps");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
    		while((line=br.readLine())!=null){
    			if(line.contains("west")) break;
    		}
    		br.close();
    		proc.destroy();
    		if (line == null) {
    			return;
    		}
    	    // Splits on runs of whitespace and parses the fifth column. A non-numeric value
    	    // throws, which is caught, and gameMemory is left unchanged.
    	    String[] columns = line.split("\\s+");
    	    if (columns != null && columns.length >= 5) {
    	    	gameMemory = Integer.parseInt(columns[4]);
    	    }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
    
    /**
     * Runs "mount" and returns the second space-separated field of the last FAT or FUSE line under
     * /mnt/ whose path differs from sd_default. If nothing matches, it returns an empty string.
     */
    public static String getSDCardPath(String sd_default) {
        String sdcard_path = new String();
        try {
            Process proc = Runtime.getRuntime().exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                // Lines containing "secure" or "asec" are skipped before the filesystem checks.
                if (line.contains("secure")) continue;
                if (line.contains("asec")) continue;
                if (line.contains("fat") && line.contains("/mnt/")) {
                    String[] columns = line.split(" ");
                    if (columns != null && columns.length > 1) {
                    	if(!sd_default.trim().equals(columns[1].trim()))
                    		sdcard_path = columns[1];
                    }
                } else if (line.contains("fuse") && line.contains("/mnt/")) {
                    String[] columns = line.split(" ");
                    if (columns != null && columns.length > 1) {
                    	if(!sd_default.trim().equals(columns[1].trim()))
                    		sdcard_path = columns[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdcard_path;
    }
    
	/**
	 * Returns the absolute path of a "west" directory under the app's external files directory, or
	 * under internal storage when external storage is unavailable.
	 */
	public static String getResDir(Context context){
		String path = null;
		File sdDir = context.getExternalFilesDir(null);
		if (sdDir == null) {
			sdDir = context.getFilesDir();
		}
		// Returns null when no base directory exists, when mkdir fails, or when "west" exists as a
		// plain file. Callers treat null as missing storage.
		if (sdDir != null){
			File resDir = new File(sdDir, "west");
			if (!resDir.exists()) {
				if(resDir.mkdir()){
					path = resDir.getAbsolutePath();
				}
			} else {
				if (resDir.isDirectory()) {
					path = resDir.getAbsolutePath();
				}
			}
		}
		return path;
	}
	
	/**
	 * The send* helpers can be called from any thread. They only post to sHandler, and the handler
	 * does the UI work on the main thread.
	 */
	private void sendDownloadResProg(int prog){
		Message msg = new Message();
		msg.what = MSG_DOWNLOAD_RES;
		msg.arg1 = prog;
		sHandler.sendMessage(msg);
	}
	
	private void sendContentSize(int size){
		Message msg = new Message();
		msg.what = MSG_DOWNLOAD_SIZE;
		msg.arg1 = size;
		sHandler.sendMessage(msg);
	}
	/**
	 * Public entry into the resource-update step. It is used after the pack is in place, and its
	 * handler runs checkRes.
	 */
	public void sendCheckRes(){
		Log.i(GameView.TAG, "Send check res");
		Message msg = new Message();
		msg.what = MSG_CHECKRES;
		sHandler.sendMessage(msg);
	}

	/**
	 * Progress for the pack download. Pass -1 for failure or a percentage, as handled by
	 * MSG_DOWNLOAD_OBB.
	 */
	public void sendDownloadObb(int prog){
		Message msg = new Message();
		msg.what = MSG_DOWNLOAD_OBB;
		msg.arg1 = prog;
		sHandler.sendMessage(msg);
	}
	
	private void sendLaunch(){
		Log.i(GameView.TAG, "Send launch game");
		Message msg = new Message();
		msg.what = MSG_LAUNCH;
		sHandler.sendMessage(msg);
	}
	
	/**
	 * Copy-step progress in percent, with -1 meaning failure, the same as the inner sendPercent of
	 * copyAssetToStorage.
	 */
	public void sendPercent(int percent){
		Message msg = new Message();
		msg.what = MSG_COPYASSET;
		msg.arg1 = percent;
		sHandler.sendMessage(msg);
	}
	//copy asset到sdcard
	private void copyAssetToStorage(){
		// The worker decides how the resource pack reaches the storage directory. It uses the
		// local copy, copies it from the APK assets, or delegates to downloaderObbTool. It ends
		// either in sendCheckRes, in a failure report, or in whatever the downloader does next.
		Runnable runnable = new Runnable(){
			private void sendPercent(int percent){
				Message msg = new Message();
				msg.what = MSG_COPYASSET;
				msg.arg1 = percent;
				sHandler.sendMessage(msg);
			}
			private boolean hasFileInAsset(AssetManager am, String file){
				try{
					InputStream is = am.open(file);
					is.close();
				}catch(Exception e){
					return false;
				}
				return true;
			}
			@Override
			public void run() {
				waitWhile(1000);
				long curSize = 0;
				// resDir, bHasKPK and the two version flags are computed before the null check
				// below, so they reflect the directory state when the thread starts.
				String resDir = getResDir(MainActivity.s_MainActivity);
				boolean bHasKPK = new File(resDir + "/distribute.kpk").exists();
				boolean bHasVersion = new File(resDir + "/" + GlobalSettings.mObbFileVersionName).exists();
				boolean bHasVersion_local = new File(resDir + "/res_version").exists();
				// Set when res_version is missing, unreadable, or different from mInnerVersion, or
				// when SqlDB reports a new install.
				boolean bNeedCopyPack = false;
				if (resDir == null){
					Log.e(GameView.TAG, "find sdcard path failed.");
					sendPercent(-1);
				}else{
					File cfgDir = new File(resDir + "/gamedata/config/");
					if (!cfgDir.exists()){
						cfgDir.mkdirs();
					}
					String rootDir = resDir;
					AssetManager am = mContext.getAssets();
					boolean bHasKPK_asset = hasFileInAsset(am, "distribute.kpk");
					File resVersionFile = new File(resDir + "/res_version");
					// The file bytes are compared to mInnerVersion as text without trimming. "105"
					// matches 105, but "105\n" counts as a mismatch. A mismatched or unreadable
					// file is deleted.
					if(resVersionFile.exists()){
						int len = (int)resVersionFile.length();
						byte[] buf = new byte[len];
						try{
							FileInputStream is = new FileInputStream(resVersionFile);
							is.read(buf, 0, len);
							String ver = new String(buf);
							String innerVer = String.valueOf(GlobalSettings.mInnerVersion);
							if (ver.compareTo(innerVer)!=0){
								bNeedCopyPack = true;
							}
							is.close();
						}catch(Exception e){
							bNeedCopyPack = true;
						}
						if (bNeedCopyPack){
							resVersionFile.delete();
						}
					}else{
						bNeedCopyPack = true;
					}
					// 檢測是否全新安裝。
					if (SqlDB.isNewInstall(mContext)){
						Log.i(GameView.TAG, "Install: new install");
						SqlDB.touchInstallTag(mContext);
						bNeedCopyPack = true;
					}else{
						Log.i(GameView.TAG, "Install: not new install");
					}
					// When a pack already exists, the version file named by mObbFileVersionName
					// takes priority over res_version. A matching version skips straight to the
					// resource check, and any other version asks the downloader for a new pack.
					if (bHasKPK) {
						if (bHasVersion) { //比较版本,如果版本不同就直接下载服务器上的obb文件
							String ObbVerisonFile = resDir+"/" + GlobalSettings.mObbFileVersionName;
							String ver = downloaderObbTool.readFile(ObbVerisonFile).trim();
							Log.i(GameView.TAG,"ObbVerisonFile is " + ver +",mInnerVersion is " +GlobalSettings.mInnerVersion);
							// Both sides are compared as integers, so " 105 " read from the file,
							// after trim, matches 105.
							if (!ver.isEmpty() && Integer.valueOf(ver)==GlobalSettings.mInnerVersion) {
								sendCheckRes();
							} else {
								downloaderObbTool.downloadObbFile();
							}
						} else if (bHasVersion_local) {
							String ObbVerisonFile = resDir+"/" + "res_version";
							String ver = downloaderObbTool.readFile(ObbVerisonFile).trim();
							Log.i(GameView.TAG,"ObbVerisonFile is " + ver +",mInnerVersion is " +GlobalSettings.mInnerVersion);
							if (!ver.isEmpty() && Integer.valueOf(ver)==GlobalSettings.mInnerVersion) {
								sendCheckRes();
							} else {
								downloaderObbTool.downloadObbFile();
							}
						} else {
							// With a pack but neither version file, the pack is fetched through
							// downloadObbFromCDN.
							downloaderObbTool.downloadObbFromCDN();
						}
					} else {
						// A copy from assets happens only when the APK contains the pack and
						// bNeedCopyPack is set. Otherwise, with no local pack, downloadObbFile is
						// used.
						if (bHasKPK_asset && bNeedCopyPack){
							Vector<String> files = new Vector<String>();
							files.add("distribute.kpk");
							long totalSize = 0;
							for (String file : files){
								try{
									InputStream is = am.open(file);
									// totalSize is the sum of available() over the listed assets.
									// It is the denominator for the copy percentage.
									totalSize += is.available();
									is.close();
								}catch(Exception e){
	                                Log.i(GameView.TAG, "No asset " + file + " exists. update directly." + e.toString());
	                                // When the asset cannot be opened, res_version is written
	                                // anyway. This marks the current version as installed, and the
	                                // copy is skipped in favor of the resource check.
	                                try{
		    							BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(resVersionFile));
		    							String ver = String.valueOf(GlobalSettings.mInnerVersion);
		    							bos.write(ver.getBytes(), 0, ver.getBytes().length);
		    							bos.flush();
		    							bos.close();
		    						}catch(Exception e1){
		    							e1.printStackTrace();
		    						}
									// return ends the thread, so the copy loop below never runs in
									// this case.
									sendCheckRes();
									return;
								}
							}
							for (String file : files){
								Log.i(GameView.TAG, "Copy file " + file);
								String srcFile = file;
								String dstFile = rootDir +"/" + file;
								// copyAssetFile returns the running byte total, or -1 after it has
								// already posted sendPercent(-1), so the thread simply stops.
								curSize = copyAssetFile(srcFile, dstFile, curSize, totalSize);
								if (curSize == -1){
									return;
								}
							}
							// res_version is written only when the copied bytes equal totalSize. A
							// short copy leaves it absent, so the next start copies again, while
							// the resource check still runs now.
							if (curSize == totalSize){
								sendPercent(100);
								WriteVersionFile(resVersionFile);
							}
							sendCheckRes();
						}else{
							downloaderObbTool.downloadObbFile();
						}
					}
				}
			}
			// Writes mInnerVersion as decimal text with no newline, which is the form the
			// comparison above accepts.
			private void WriteVersionFile(File resVersionFile){
				try{
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(resVersionFile));
					String ver = String.valueOf(GlobalSettings.mInnerVersion);
					bos.write(ver.getBytes(), 0, ver.getBytes().length);
					bos.flush();
					bos.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			// Copies one asset to dstFile and returns curSize plus the file's length. It returns
			// -1 on any exception.
			private long copyAssetFile(String srcFile, String dstFile, long curSize, long totalSize){
				try{
					File dstFile1 = new File(dstFile);
					InputStream is = mContext.getAssets().open(srcFile);
					// A destination that already has the asset's size counts as copied and is not
					// rewritten. Its size is added to the running total.
					if(dstFile1.exists() && dstFile1.length() == is.available()){
						// This branch uses long arithmetic. With totalSize 0 the division throws,
						// and the catch turns that into -1.
						int percent = (int)(100 * (dstFile1.length() + curSize)/totalSize);
						sendPercent(percent);
						is.close();
						curSize += dstFile1.length();
					}else{
						int step = 16384;
						byte[] data = new byte[step];
						// 16 KB chunks. Progress is sent only when the integer percentage changes,
						// so at most about 101 messages go out per copy. For example, with a total
						// of 1,000,000 bytes, after seven chunks (114,688 bytes) it reports 11.
						int percent = (int)(100*((double)curSize / totalSize));
						int oldPercent = percent;
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dstFile1));
						BufferedInputStream bis = new BufferedInputStream(is);
						while (true){
							int readnum = bis.read(data, 0, step);
							if (readnum == -1){
								break;
							}
							bos.write(data, 0, readnum);
							curSize += readnum;
							// Uses double division so large byte counts do not overflow when
							// multiplied by 100.
							percent = (int)(100 * ((double)curSize / totalSize) );
							if (percent != oldPercent){
								sendPercent(percent);
								oldPercent = percent;
							}
						}
						bos.flush();
						bos.close();
						bis.close();
					}
				}catch(Exception e){
					Log.e(GameView.TAG, "Copy asset " + srcFile + " to file " + dstFile + " failed." + e.toString());
					sendPercent(-1);
					curSize = -1;
				}
				return curSize;                
			}
		};
		new Thread(runnable).start();
	}	

}
