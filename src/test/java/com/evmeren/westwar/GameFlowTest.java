/*
 * Drives MainActivity end to end under Robolectric against a local StandInServer. setUp points the
 * config, CDN and assert-report URLs and the HTTP proxy at the server's ephemeral port. Each test
 * stages files either in the temporary folder the server is given or in the app's resource
 * directory. The tests cover the storage-permission prompt, asset copy and update, crash-log
 * upload, CDN pack download and failure, copying a Play-delivered OBB, and the login flow through
 * HelperActivity and GtWebView. ShadowModMudEngine records engine calls as strings the tests
 * compare, and helpers idle the main looper before asserting.
 */
package com.evmeren.westwar;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarinor.dstemple.R;
import com.google.android.vending.expansion.downloader.Helpers;

import ixrelio.GtCallback;
import ixrelio.Gtv3;
import ixrelio.activity.GtWebView;
import ixrelio.activity.HelperActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.ShadowModMudEngine;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	/**
	 * Collects the server's request log; tests search it for posted paths and bodies such as "POST
	 * /assertserver/submit devicetype=".
	 */
	final ByteArrayOutputStream served = new ByteArrayOutputStream();
	StandInServer server;
	int port;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server pick a free port, read back with getPort and used for every URL
		// below.
		server = new StandInServer(data.getRoot(), 0, new PrintStream(served, true));
		server.start();
		port = server.getPort();
		GlobalSettings.mCfgServer = GlobalSettings.mCdnServer = "127.0.0.1";
		GlobalSettings.mCfgPort = GlobalSettings.mCdnPort = port;
		GlobalSettings.mAssertServerUrl = "http://127.0.0.1:" + port + "/assertserver/submit";
		// The proxy properties send plain HTTP connections through the local server as well, so
		// requests to any host reach it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// Both are statics that outlive a test, so each test clears them to start from a known
		// state.
		ShadowModMudEngine.calls.clear();
		InitresView.mLastProgress = 0;
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so later tests do not route HTTP through a server that has stopped.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Files inside the app's resource directory, where the pack and version files are kept.
	 */
	static File res(String name) {
		return new File(InitresView.getResDir(RuntimeEnvironment.getApplication()), name);
	}

	static void write(File f, String text) throws Exception {
		// Creates missing parent directories so nested paths like obb/0/distribute.kpk can be
		// written directly.
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
	}

	static String read(File f) throws Exception {
		return Files.readString(f.toPath());
	}

	static void idle() {
		// Runs the main-looper tasks that are due, so posted UI updates land before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(int which, String label) {
		// Checks the label first, so a test fails on an unexpected dialog instead of pressing the
		// wrong button; acts on the most recent alert dialog.
		assertEquals(label, dialog().getButton(which).getText().toString());
		dialog().getButton(which).performClick();
		idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean logged(String msg) {
		// Exact match only, against messages logged under GameView.TAG.
		return ShadowLog.getLogsForTag(GameView.TAG).stream().anyMatch(l -> l.msg.equals(msg));
	}

	static MainActivity start() {
		// setup takes the activity through create, start and resume before the test sees it.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startAllowCopyAssetPackUpdateAndLaunchLogin() throws Exception {
		// A 2048-byte file served at the update path that the engine later receives as
		// "/kdist/android/".
		write(new File(data.getRoot(), "kdist/android"), "x".repeat(2048));
		MainActivity a = start();
		assertTrue(text(a, R.id.version_info).startsWith("  Version 1.0_1(1) Model: "));
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("WRITE_EXTERNAL_STORAGE"));
		click(BUTTON_POSITIVE, "允許");
		assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
		// Consumes the permission prompt's activity so the later wait sees only the login
		// activity.
		shadowOf(a).getNextStartedActivity(); // the system permission prompt
		// The copy stage must finish before the update stage reports; both run off the main
		// thread, hence the waits.
		Wait.until(() -> text(a, R.id.progress).startsWith("遊戲數據下載完畢"));
		Wait.until(() -> text(a, R.id.progress).equals("遊戲數據更新完畢。"));
		assertTrue(logged("正在為第一次運行準備資源...100%"));
		assertEquals(65536, res("distribute.kpk").length());
		assertEquals("1", read(res("res_version")));
		String dir = InitresView.getResDir(a);
		// Config host and port, CDN host and port, the update path and the resource directory, in
		// that order.
		assertEquals("startUpdateRes(127.0.0.1, " + port + ", 127.0.0.1, " + port + ", /kdist/android/, " + dir + ")",
				ShadowModMudEngine.calls.get(0));
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(HelperActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(GlobalSettings.STATE_LOGIN, GlobalSettings.mState);
		// Progress messages go straight to the static handler; the expected text below is what the
		// view shows after both are handled.
		InitresView.sHandler.obtainMessage(InitresView.MSG_DOWNLOAD_RES, 500, 0).sendToTarget();
		InitresView.sHandler.obtainMessage(InitresView.MSG_DOWNLOAD_RES, 300, 0).sendToTarget();
		idle();
		assertEquals("正在更新遊戲數據...50.0%(總大小2K),請勿關閉", text(a, R.id.progress));
		// A 1x1 bitmap is enough to check that the picture view receives a drawable.
		InitresView.sHandler.obtainMessage(InitresView.MSG_IMAGEPIC, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)).sendToTarget();
		idle();
		assertNotNull(((ImageView) a.findViewById(R.id.imagePic)).getDrawable());
	}

	@Test
	public void denyWithCrashLogBringsCheckDialogAndUploadsLogTail() throws Exception {
		// Gives the upload endpoint a body to serve so the upload succeeds.
		write(new File(data.getRoot(), "assertserver/submit"), "ok");
		File log = res("AssertErr.txt");
		// 3008 characters in all; only the last 2048 are uploaded, so HEAD and the first 956 x's
		// are dropped and 2044 x's plus TAIL remain.
		write(log, "HEAD" + "x".repeat(3000) + "TAIL");
		MainActivity a = start();
		// Declining requests no permission, and the crash log present on disk brings up the check
		// dialog instead.
		click(BUTTON_NEGATIVE, "不允許");
		assertNull(shadowOf(a).getLastRequestedPermission());
		assertEquals("數據校驗", shadowOf(dialog()).getTitle().toString());
		assertEquals("校驗", dialog().getButton(BUTTON_POSITIVE).getText().toString());
		assertEquals("忽略", dialog().getButton(BUTTON_NEGATIVE).getText().toString());
		// The log file is deleted only after a successful send.
		Wait.until(() -> !log.exists() && logged("send assert success."));
		assertTrue(served.toString().contains("POST /assertserver/submit devicetype="));
		assertTrue(served.toString().contains("&content=" + "x".repeat(2044) + "TAIL%0Aversion_1"));
	}

	@Test
	public void stalePackDownloadsFromCdnThenUpdateFailureRetriesAndExits() throws Exception {
		// The CDN offers version 3 with a 4-byte pack, while the local pack is "old" with no local
		// obbversion.bin.
		write(new File(data.getRoot(), "obb/0/obbversion.bin"), "3");
		write(new File(data.getRoot(), "obb/0/distribute.kpk"), "PACK");
		write(res("distribute.kpk"), "old");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true);
		// The type name is set by reflection so code reading getTypeName sees MOBILE.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(cm).setActiveNetworkInfo(mobile);
		MainActivity a = start();
		Wait.until(() -> "更新失敗".equals(shadowOf(dialog()).getTitle().toString()));
		// The pack and its version are installed before the engine update fails.
		assertEquals("3", read(res("obbversion.bin")));
		assertEquals("PACK", read(res("distribute.kpk")));
		assertTrue(logged("正在下載數據包...100%"));
		AlertDialog failed = dialog();
		assertEquals("網絡連接錯誤.(-404)", shadowOf(failed).getMessage().toString());
		click(BUTTON_POSITIVE, "重試");
		Wait.until(() -> dialog() != failed);
		// Retry calls startUpdateRes a second time; the count includes the first call.
		assertEquals(2, ShadowModMudEngine.calls.stream().filter(c -> c.startsWith("startUpdateRes")).count());
		click(BUTTON_NEGATIVE, "退出");
		// Exit finishes the activity.
		assertTrue(a.isFinishing());
	}

	static void onWifiWithStoragePermission(Application app) {
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		// Keeps Robolectric's current active network and only renames its type to WIFI.
		ReflectionHelpers.setField(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo(), "mTypeName", "WIFI");
	}

	@Test
	public void packStaysWhenCdnVersionCannotBeFetched() throws Exception {
		// The server has no obb/0 files, so the version fetch fails and the local pack must stay
		// untouched.
		write(res("distribute.kpk"), "old");
		write(res("obbversion.bin"), "0");
		onWifiWithStoragePermission(RuntimeEnvironment.getApplication());
		start();
		Wait.until(() -> "更新失敗".equals(shadowOf(dialog()).getTitle()));
		assertEquals("old", read(res("distribute.kpk")));
	}

	@Test
	public void cdnPackCutShortIsNotInstalled() throws Exception {
		// A raw socket server that promises 100 bytes but sends only 4 and closes, cutting the
		// download short.
		try (ServerSocket cdn = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				while (true) {
					try (Socket s = cdn.accept()) {
						s.getInputStream().read(new byte[4096]);
						s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nPACK".getBytes());
					} catch (Exception e) {
						// accept throws once the socket closes at the end of the try block, which
						// ends this thread.
						return;
					}
				}
			}).start();
			// Only the CDN is redirected; the config server stays on the local StandInServer.
			GlobalSettings.mCdnPort = cdn.getLocalPort();
			Application app = RuntimeEnvironment.getApplication();
			// Same res_version and install tag as the OBB test before start.
			write(res("res_version"), "1");
			SqlDB.touchInstallTag(app);
			onWifiWithStoragePermission(app);
			start();
			Wait.until(() -> "更新失敗".equals(shadowOf(dialog()).getTitle()));
			assertEquals("網絡連接錯誤.(-1)", shadowOf(dialog()).getMessage().toString());
			// An incomplete download is never installed as the pack.
			assertFalse(res("distribute.kpk").exists());
		}
	}

	@Test
	public void playDeliveredObbIsCopiedIntoDataPack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The path the expansion downloader library derives for this version's main OBB.
		File obb = new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, GlobalSettings.mVersionCode)));
		obb.getParentFile().mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(obb, "rw")) {
			// A sparse file of 139316947 bytes; the copy must keep that exact length.
			f.setLength(139316947);
		}
		write(res("res_version"), "1");
		SqlDB.touchInstallTag(app);
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		start();
		Wait.until(false, () -> InitresView.sHandler.hasMessages(InitresView.MSG_CHECKRES));
		assertEquals(139316947, res("distribute.kpk").length());
		// The copy records "1" as the installed OBB version.
		assertEquals("1", read(res("obbversion.bin")));
	}

	@Test
	public void loginFailureOffersLoginAgainAndSuccessEntersGameWhereFailureRestarts() throws Exception {
		// A single-server list to go with the login flow.
		write(new File(data.getRoot(), "west/serverlist"), "<l><server name='W' ip='h' port='1' gsid='1' state='1'/></l>");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
		MainActivity a = start();
		InitresView.sHandler.sendEmptyMessage(InitresView.MSG_LAUNCH);
		idle();
		// Result "1" shows the "失敗" toast and brings back the login button with "請登錄".
		login(a, "1", "", "");
		assertEquals("失敗", ShadowToast.getTextOfLatestToast());
		View button = a.findViewById(R.id.imageBtnLogin);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals("請登錄", text(a, R.id.progress));
		// Clicking starts another login attempt; the button stays visible until one succeeds.
		button.performClick();
		idle();
		assertEquals(View.VISIBLE, button.getVisibility());
		login(a, "0", "u7", "tk7");
		Wait.until(() -> a.GetGameView() != null);
		assertTrue(ShadowModMudEngine.calls.contains("setLoginUserName(u7, , tk7)"));
		assertEquals(GlobalSettings.STATE_LAUNCHGAME, GlobalSettings.mState);
		assertFalse(a.isFinishing());
		// A login error after the game has started finishes the activity and starts MainActivity
		// again.
		Gtv3.loginCallback.error(GtCallback.Error.SERVER_ERROR);
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	static void login(MainActivity a, String result, String id, String token) throws Exception {
		// Replays the web login: runs the HelperActivity that MainActivity started, then the
		// GtWebView page it opens, then calls loginDone on that page's callbackApp interface as
		// the page script would.
		Robolectric.buildActivity(HelperActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		Intent page = shadowOf(a).getNextStartedActivity();
		WebView web = Robolectric.buildActivity(GtWebView.class, page).setup().get().findViewById(R.id.webview);
		Object js = shadowOf(web).getJavascriptInterface("callbackApp");
		Method done = js.getClass().getMethod("loginDone", String.class, String.class, String.class);
		// Lets the reflective call through even when the interface class is not public.
		done.setAccessible(true);
		done.invoke(js, result, id, token);
		idle();
	}

	@Test
	public void exceptionReportPostsToServer() {
		// Uses the same assert endpoint, sending the message followed by an encoded newline and
		// version_1.
		ExceptionReporter.Report("boom");
		Wait.until(() -> served.toString().contains("boom%0Aversion_1"));
		assertTrue(served.toString().startsWith("server: POST /assertserver/submit devicetype="));
	}
}
