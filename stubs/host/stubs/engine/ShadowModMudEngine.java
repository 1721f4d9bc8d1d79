// Stand-in for the game's native engine (libraries zip, iconv, openal and gl2jni behind ModMudEngine): a
// Robolectric shadow that skips loading them, records and logs each call, and runs the resource update as a
// plain HTTP fetch whose content it then writes into the resource folder. Native methods it does not
// implement return 0, false or null.
package stubs.engine;

import android.util.Log;

import com.evmeren.westwar.ModMudEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ModMudEngine.class)
public class ShadowModMudEngine {
	public static final int PROGRESS_DONE = 1000;
	public static final int PROGRESS_APPLYING = 950;
	public static final int PROGRESS_NO_CONNECTION = -1001;

	/** Every call the game made, in order, as "name(arg, ...)". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static volatile int sProgress = 0;
	private static volatile int sContentSize = -1;
	private static volatile byte[] sContent;
	private static volatile File sTarget;

	private static void record(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			sb.append(i == 0 ? "" : ", ").append(args[i]);
		}
		String call = sb.append(')').toString();
		calls.add(call);
		Log.i("Engine", call);
	}

	@Implementation
	protected static void __staticInitializer__() {
		// Robolectric runs this in place of ModMudEngine's static initializer, so none of that
		// initializer's code runs; the only static state set is sEngineLocker, to 0.
		ModMudEngine.sEngineLocker = 0;
	}

	@Implementation
	protected static void startUpdateRes(String cfgServer, int cfgPort, String cdnServer, int cdnPort, String resURL, String resDir) {
		record("startUpdateRes", cfgServer, cfgPort, cdnServer, cdnPort, resURL, resDir);
		sProgress = 0;
		sContentSize = -1;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL("http://" + cdnServer + ":" + cdnPort + resURL).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				sProgress = -status;
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream is = conn.getInputStream()) {
				is.transferTo(body);
			}
			sContent = body.toByteArray();
			sContentSize = sContent.length;
			sTarget = new File(resDir, "update.dat");
			sProgress = PROGRESS_APPLYING;
		} catch (IOException e) {
			Log.i("Engine", "update server unreachable: " + e);
			sProgress = PROGRESS_NO_CONNECTION;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Implementation
	protected static int checkUpdateProgress() {
		record("checkUpdateProgress");
		int progress = sProgress;
		if (progress == PROGRESS_APPLYING) {
			try (FileOutputStream out = new FileOutputStream(sTarget)) {
				out.write(sContent);
				sProgress = PROGRESS_DONE;
			} catch (IOException e) {
				Log.i("Engine", "cannot write " + sTarget + ": " + e);
				sProgress = -1;
			}
		}
		return progress;
	}

	@Implementation
	protected static int getUpdateContentSize() {
		record("getUpdateContentSize");
		return sContentSize;
	}

	@Implementation
	protected static int init(int w, int h, String verString, String dataPath, int offsetY, int deviceInfo) {
		record("init", w, h, verString, dataPath, offsetY, deviceInfo);
		return 0;
	}

	@Implementation
	protected static void setDeviceInfo(String str) {
		record("setDeviceInfo", str);
	}

	@Implementation
	protected static int step() {
		record("step");
		return 0;
	}

	@Implementation
	protected static void resume() {
		record("resume");
	}

	@Implementation
	protected static void pause() {
		record("pause");
	}

	@Implementation
	protected static boolean mouseEvent(int action, int pointerId, int button, float x, float y) {
		record("mouseEvent", action, pointerId, button, x, y);
		return true;
	}

	@Implementation
	protected static boolean keyEvent(int shift, int code, int keydown) {
		record("keyEvent", shift, code, keydown);
		return true;
	}

	@Implementation
	protected static void setLoginUserName(String userName, String nickName, String accessToken) {
		record("setLoginUserName", userName, nickName, accessToken);
	}

	@Implementation
	protected static void retrieveTencentMyInfo() {
		record("retrieveTencentMyInfo");
	}

	@Implementation
	protected static void retrieveTencentFriendDone() {
		record("retrieveTencentFriendDone");
	}

	@Implementation
	protected static void downloadPictureComplete(int pictureId) {
		record("downloadPictureComplete", pictureId);
	}
}
