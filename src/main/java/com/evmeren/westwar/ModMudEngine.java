package com.evmeren.westwar;

/**
 * Java side of the native game engine; every method is implemented in the libraries loaded below.
 */
public class ModMudEngine {
	// Load the native libraries when the class is initialized.
	static {
		// Runs once, on first use of the class. If any library cannot be loaded, class
		// initialization fails and no native method here can be called. Keep gl2jni last, after
		// the libraries loaded before it.
		System.loadLibrary("zip");
		System.loadLibrary("iconv");
		System.loadLibrary("openal");
		System.loadLibrary("gl2jni");
	}
	
	// The lock used by game engine
	public static Integer sEngineLocker = 0;
	
	public static native void notifyRecord(String str);
	
	// show keyboard
    public static native void showKeyboard(int n, int flags);
    // set input string when uses enter
    public static native boolean setInputString(String str);
    // notify volume
    public static native void notifyVolume(int vol);
    // report the size of zip file
    public static native int getUpdateContentSize();
    // report the progress of updating
    public static native int checkUpdateProgress();
    public static native void toggleUpdate();
    // start the update process from the given config and CDN servers into resDir
 	public static native void startUpdateRes(String cfgServer, int cfgPort, String cdnServer, int cdnPort, String resURL, String resDir);

   // Checks the coordinates for a touch event;
	public static native boolean mouseEvent(int action, int pointerId, int button, float x, float y);

	public static native int  init(int w, int h, String verString, String dataPath, int offsetY, int deviceInfo);// w, h are the client size width, height
	public static native void setClientVersion(String verString, int isGm);
	
	public static native void reportAppStatus(int status, int value);

    public static native void resume();
    public static native void initNetwork();
    public static native void pause();
    public static native void exit();

    public static native int  step();
    public static native void startMusic();
    public static native void stopMusic();
    public static native int getRoleInfoId();
    public static native String getRoleInfoName();
    public static native int getRoleInfoLevel();
    public static native int getRoleInfoServerId();
    public static native String getRoleInfoServerName();
    public static native String getRoleInfoGuildName();
    public static native int getRoleInfoVip();
    public static native int getRoleInfoYuanbao();
    public static native void downloadPictureComplete(int pictureId);

    public static native void snapshotScreen(String name);

    public static native void setDeviceInfo(String str);

    // for msdk
    public static native void setLoginUserName(String userName, String nickName, String accessToken);
    
    public static native void setPayResult(String orderid, int itemid, int payresult, int token, int changeToken);
    public static native void setJoinPubResult(int ret);

    public static native void safeSdkSendToServer(byte[] data, int pos);

    public static native void retrieveTencentMyInfo();
    public static native void retrieveTencentFriendDone();
    
    // Checks the keys
    public static native boolean	keyEvent(int shift, int code, int keydown);

}
