/*
 * Drives the Gtv3 entry points end to end: the JVM HTTP proxy points at a local StandInServer,
 * which answers each request from a file under the temporary folder named after the host and path,
 * and whose printed log of requests is kept in serverLog for counting posts. Results reach the
 * shared Rec, which appends them to got, while dialogs, log tags and started activities are read
 * through Robolectric shadows. Started activities are only queued, so the helpers take each
 * Intent, check its class and build the activity by hand. GtSetting and GtAnalytics hold static
 * state, so tests reset or swap their fields by reflection and put them back in finally blocks.
 */
package ixrelio;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.evmeren.westwar.Wait;
import com.facebook.internal.StandInUser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ixrelio.activity.GtWebView;
import ixrelio.activity.HelperActivity;
import ixrelio.analytics.GtAnalytics;
import ixrelio.common.AesUtility;
import ixrelio.common.Channel;
import ixrelio.common.GtSetting;
import ixrelio.common.MD5;
import ixrelio.common.UserInfo;
import ixrelio.gtlib.R;
import ixrelio.iab.IabHelper;
import ixrelio.iab.Purchase;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Gtv3Test {
	// the game's keys (MsdkProxy): GtSetting keeps those of the first initialize in the JVM
	private static final String KEY = "Wz7qL2vR9xKc4NfB", IV = "p3Hs8YdT1mQa6JeU", MD5_KEY = "westwar_md5_k9Xa2Lr7";
	/**
	 * Share payload with a title, a message, an image and links keyed by package plus a default;
	 * GotoShare uses the default link, and the per-app share uses the link for the chosen package.
	 */
	private static final String SHARE = "{\"title\":\"T\",\"message\":\"M\",\"imageURL\":\"http://login.portal.example/img/s.png\","
			+ "\"links\":{\"default\":\"http://l/d\",\"com.whatsapp\":\"http://l/wa\"}}";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The server prints one line per request here, with autoflush on, so posts() and the promo
	 * check can search the text while requests are still coming in.
	 */
	private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
	private final List<String> got = new ArrayList<>();
	private final Rec rec = new Rec();
	private StandInServer server;
	private String proxyHost, proxyPort;
	private Activity act;
	private ShadowApplication app;

	/**
	 * A single instance serves as the callback for login and for both billing flows, so got keeps
	 * one ordered record for each test.
	 */
	private class Rec implements GtCallback.LoginEnd, GtCallback.APKBillingEnd, GtCallback.GoogleBillingEnd {
		/**
		 * On login, id and s are the user id and token; on Google billing they are the purchase id
		 * and the amount, as in "GT2 150".
		 */
		public void success(String id, String s) { got.add(id + " " + s); }
		public void success() { got.add("paid"); }
		public void error(GtCallback.Error e) { got.add(e.name()); }
	}

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(tmp.getRoot(), 0, new PrintStream(serverLog, true));
		server.start();
		// The existing proxy settings are saved before the HTTP proxy is pointed at the local
		// server, and tearDown puts them back.
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		// Users and tokens live in static state that outlives a test, so each test starts with no
		// Facebook token, user u1 and an empty email.
		AccessToken.setCurrentAccessToken(null);
		UserInfo.setUserId("u1");
		UserInfo.setUserEmail("");
		app = shadowOf(RuntimeEnvironment.getApplication());
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
	}

	private static void restore(String k, String v) {
		// System.setProperty rejects a null value, so a property that was unset before must be
		// cleared instead.
		if (v == null) System.clearProperty(k); else System.setProperty(k, v);
	}

	private void serve(String path, String body) throws Exception {
		// The first path segment is the host, so the file answers requests to that host and path.
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	// a fresh provider list each time, as the promo info of this test asks
	private void init(String promo) throws Exception {
		// The given JSON becomes the message of a result-0 promo response, and that message is
		// what initialize builds its settings from.
		serve("login.portal.example/m_get_promo_info.shtml", "{\"result\":\"0\",\"message\":" + promo + "}");
		// The field has to be nulled before initialize; otherwise the providers built by an
		// earlier test would stay in place.
		Field f = GtAnalytics.class.getDeclaredField("analysts");
		f.setAccessible(true);
		f.set(null, null);
		Gtv3.initialize(act, KEY, IV, MD5_KEY);
		// Initialize shows a progress dialog at once and hides it when it is done, so waiting for
		// it to close waits for the whole setup.
		Dialog progress = ShadowDialog.getLatestDialog();
		Wait.until(() -> !progress.isShowing());
	}

	private static Object setting(String name, Object value) throws Exception {
		// "ins" is the static GtSetting instance; the old value is returned so that the caller can
		// put it back in a finally block.
		Field ins = GtSetting.class.getDeclaredField("ins"), f = GtSetting.class.getDeclaredField(name);
		ins.setAccessible(true);
		f.setAccessible(true);
		Object old = f.get(ins.get(null));
		f.set(ins.get(null), value);
		return old;
	}

	private Intent next() {
		// Activities are often started from tasks posted to the main looper, so the looper is
		// drained first; the result is null when nothing was started.
		shadowOf(getMainLooper()).idle();
		return app.getNextStartedActivity();
	}

	private <T extends Activity> T open(Class<T> cls) {
		Intent i = next();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// Robolectric only records started activities, so the activity is built from the same
		// Intent, and the looper is drained for work it posts during setup.
		T a = Robolectric.buildActivity(cls, i).setup().get();
		shadowOf(getMainLooper()).idle();
		return a;
	}

	private static String url(GtWebView page) {
		return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	private static void js(GtWebView page, String name, String... args) throws Exception {
		// The page's script calls methods on the object exposed as "callbackApp"; the test calls
		// the same methods by reflection, with every argument a String.
		Object cb = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("callbackApp");
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method m = cb.getClass().getMethod(name, types);
		m.setAccessible(true);
		m.invoke(cb, (Object[]) args);
		shadowOf(getMainLooper()).idle();
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		// Without a '?', indexOf gives -1 and the whole string is parsed. Pairs with no '=' or an
		// empty key are dropped, and values stay URL-encoded.
		for (String kv : s.substring(s.indexOf('?') + 1).split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) m.put(kv.substring(0, e), kv.substring(e + 1));
		}
		return m;
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Gives lowercase hex with two digits per byte, which is the form the hash fields are
		// compared in.
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
		return sb.toString();
	}

	private static void assertHash(Map<String, String> form, String... fields) throws Exception {
		StringBuilder sb = new StringBuilder();
		// A field that is missing adds "null" to the text, so a wrong field list shows up as a
		// mismatched hash, not a crash.
		for (String k : fields) sb.append(form.get(k));
		// The expected hash is the MD5 of the chosen fields joined in order, followed by MD5_KEY.
		assertEquals(md5(sb + MD5_KEY), form.get("hash"));
	}

	private static String decrypt(String data) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The key and IV bytes come from the platform default charset; both strings are ASCII.
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(IV.getBytes()));
		return new String(c.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
	}

	private static String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) sb.append(i.msg).append('\n');
		return sb.toString();
	}

	private int posts(String what) {
		// The limit of -1 keeps trailing empty parts, so the part count minus one is the number of
		// matches; for example "aXbX" split on "X" gives 3 parts, which means 2 posts.
		return serverLog.toString().split(Pattern.quote(what), -1).length - 1;
	}

	private String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static AlertDialog click(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns the dialog so that the caller can still check its buttons after the click.
		d.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
		return d;
	}

	private void startLogin() {
		Gtv3.startLogin(rec);
		// Login always passes through HelperActivity first, and the tests open the login page from
		// there.
		open(HelperActivity.class);
	}

	@Test
	public void initializeBuildsTheFlaggedProvidersThatLoginWithServerIdReachesAndResendsOnANewDay() throws Exception {
		serve("dm.portal.example/LoginServerRec", "{\"result\":\"0\"}");
		init("{\"Facebook\":{\"AppID\":\"111\",\"enableAnalytic\":\"true\"},\"AppsFlyer\":{\"enable\":\"true\",\"AppsFlyerKey\":\"af1\"},"
				+ "\"GoogleAnalytics\":{\"enable\":\"true\",\"TrackingCode\":\"UA-1\"},\"DrariNor\":{\"enable\":\"true\"},"
				+ "\"AdWords\":{\"enable\":\"true\",\"Install\":\"in\"},\"Firebase\":{\"enable\":\"TRUE\"}}");
		// A log line has the path, a space, then the request data, so this takes the promo query
		// that was sent.
		String promo = serverLog.toString().split("m_get_promo_info.shtml ")[1].split(" ")[0];
		assertHash(form(promo), "gamecode", "ostype", "time");
		assertTrue(logs("AppsFlyer").contains("startTracking devKey=af1"));
		assertTrue(logs("GoogleAnalytics").contains("set &cu=TWD"));
		assertTrue(logs("AdWords").contains("label=in value=0.00 repeatable=false"));
		// Neither tag gets any log; GameAnalytics is not in this promo, and Firebase is flagged
		// here with an uppercase TRUE.
		assertEquals("", logs("GameAnalytics") + logs("Firebase"));

		Gtv3.loginWithServerId("Hero", 7);
		assertTrue(logs("Facebook").contains("logEvent login_server package=com.drarinor.dstemple character_name=Hero serverId=7 userId=u1"));
		assertTrue(logs("AppsFlyer").contains("trackEvent af_login {serverId=7}"));
		assertTrue(logs("GoogleAnalytics").contains("ServerId_7"));
		// The login record is posted in the background, so the test waits for its response log
		// before counting posts.
		Wait.until(() -> logs("Gtv3").contains("ApiTaskAnaGtLogin onResponse"));
		assertEquals(1, posts("POST http://dm.portal.example/LoginServerRec character_name=Hero&sid=7&uid=u1&gamecode=westwar"));

		Gtv3.onAppResume();
		// The pause gives a resend time to happen; the count must still be 1 because the day has
		// not changed.
		Thread.sleep(500);
		assertEquals(1, posts("LoginServerRec"));
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// Etc/GMT-14 is 14 hours ahead of UTC and Etc/GMT+12 is 12 hours behind, 26 hours apart,
		// so their dates always differ and at least one of them differs from today; that zone then
		// looks like a new day.
		String zone = Calendar.getInstance(TimeZone.getTimeZone("Etc/GMT-14")).get(Calendar.DAY_OF_MONTH) != today ? "Etc/GMT-14" : "Etc/GMT+12";
		TimeZone tz = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone(zone));
			Gtv3.onAppResume();
		} finally {
			// The default zone is JVM-wide, so it is restored even if the resume throws.
			TimeZone.setDefault(tz);
		}
		// Three parts mean two responses: the first login and the resend for the new day.
		Wait.until(() -> logs("Gtv3").split("ApiTaskAnaGtLogin onResponse").length == 3);
		assertEquals(2, posts("POST http://dm.portal.example/LoginServerRec character_name=Hero&sid=7"));
	}

	@Test
	public void startLoginOpensTheLoginPageWhoseResultReachesTheCallbackOrAnErrorDialog() throws Exception {
		init("{}");
		// With every permission granted, no rationale dialog appears and the login page opens
		// straight from HelperActivity.
		app.grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
		startLogin();
		GtWebView page = open(GtWebView.class);
		assertTrue(url(page).startsWith("http://login.portal.example/main/mobile/login_A.html?GameID=westwar&deviceID="));
		// A result of "0" followed by the user id and token ends the login successfully and closes
		// the page.
		js(page, "loginDone", "0", "u7", "tok");
		assertTrue(page.isFinishing());
		assertEquals("[u7 tok]", got.toString());
		assertEquals("u7", UserInfo.getUserId());

		startLogin();
		// Any other result code reports SERVER_ERROR and shows the login-failure dialog.
		js(open(GtWebView.class), "loginDone", "2", "", "");
		assertEquals("[u7 tok, SERVER_ERROR]", got.toString());
		assertEquals(act.getString(R.string.login_fail), latestMessage());

		// Denying the phone-state permission makes HelperActivity first show a rationale; its
		// positive button requests the permission.
		app.denyPermissions(READ_PHONE_STATE);
		Gtv3.startLogin(rec);
		HelperActivity helper = open(HelperActivity.class);
		assertEquals(act.getString(R.string.permission_request_msg), latestMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(READ_PHONE_STATE, shadowOf(helper).getLastRequestedPermission().requestedPermissions[0]);
		// The queue is emptied so that the null check below sees only activities started after the
		// denial.
		app.clearNextStartedActivities();
		helper.onRequestPermissionsResult(0, new String[] {READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("[u7 tok, SERVER_ERROR, NO_ANDROID_PERMISSION]", got.toString());
		assertEquals(act.getString(R.string.login_fail_no_permission), latestMessage());
		assertNull(next());

		Gtv3.startLogin(rec); // an interrupted request gives empty results
		open(HelperActivity.class).onRequestPermissionsResult(0, new String[0], new int[0]);
		// The empty result counts as a denial too; index 3 is the fourth entry of got.
		assertEquals("NO_ANDROID_PERMISSION", got.get(3));
		assertNull(next());
	}

	@Test
	public void facebookChoiceOnTheLoginPageSignsInUnderItsAppIdAndOpensTheFbLoginPageWithTheUsersId() throws Exception {
		init("{\"Facebook\":{\"AppID\":\"111\"}}");
		app.grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
		// With this property set, the test expects the Facebook login to end as cancelled, which
		// is reported as FB_USER_CANCEL.
		System.setProperty("standin.facebook", "cancel");
		try {
			startLogin();
			js(open(GtWebView.class), "fbLogin", "222");
			open(HelperActivity.class);
		} finally {
			System.clearProperty("standin.facebook");
		}
		assertEquals("[FB_USER_CANCEL]", got.toString());
		assertEquals(act.getString(R.string.login_fail_no_permission), latestMessage());

		FacebookSdk.setApplicationId("111");
		// A token is already present under app id 111, while the page asks to log in with 222.
		AccessToken.setCurrentAccessToken(new AccessToken("game", StandInUser.ID)); // left by a game login
		startLogin();
		js(open(GtWebView.class), "fbLogin", "222");
		// The SDK is switched to the app id that the page passed before it signs in.
		assertEquals("222", FacebookSdk.getApplicationId());
		open(HelperActivity.class);
		GtWebView fb = open(GtWebView.class);
		// The second page carries the Facebook user's id and email, and its loginDone reaches the
		// callback like a normal login.
		assertEquals("http://login.portal.example/main/mobile/fbLogin_A.html?GameID=westwar&fb_id=" + StandInUser.ID
				+ "&email=" + StandInUser.EMAIL, url(fb));
		js(fb, "loginDone", "0", "u9", "t9");
		assertEquals("[FB_USER_CANCEL, u9 t9]", got.toString());
	}

	@Test
	public void openCustomServicePostsTheServicePageWithItsHashAndOpensOutsideLinksInTheBrowser() throws Exception {
		init("{}");
		UserInfo.setUserId("u5");
		Gtv3.openCustomService(12);
		GtWebView page = open(GtWebView.class);
		Intent i = page.getIntent();
		// The service page is opened by a POST, with the method, url and form params carried as
		// Intent extras.
		assertEquals("post", i.getStringExtra("method"));
		assertEquals("http://login.portal.example/mobile/sdkService.shtml", i.getStringExtra("url"));
		Map<String, String> f = form(i.getStringExtra("params"));
		assertEquals("12 u5 " + act.getString(R.string.platform), f.get("sid") + " " + f.get("uid") + " " + f.get("platform"));
		// The hash covers gamecode, sid, uid, ip and time, joined in that order.
		assertHash(f, "gamecode", "sid", "uid", "ip", "time");
		WebView wv = page.findViewById(R.id.webview);
		// Links on the deposit host load in the same page; any other link is handed to an outside
		// VIEW intent.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://deposit.portal.example/faq.html");
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://other.example/help");
		assertEquals("http://deposit.portal.example/faq.html", url(page));
		assertEquals("http://other.example/help", next().getDataString());
	}

	@Test
	public void startGtBillingRunsOnlyOnTheOfficialChannelAndItsResultZeroCallsSuccess() throws Exception {
		init("{}");
		// On the default channel, GT billing starts nothing and reports nothing.
		Gtv3.startGtBilling(3, rec);
		assertNull(next());
		// Switches to the official channel; the finally block puts the old value back.
		Object channel = setting("channel", Channel.IXRELIO_OFFICIAL);
		try {
			Gtv3.startGtBilling(3, rec);
			GtWebView page = open(GtWebView.class);
			assertEquals("http://login.portal.example/mobile/apkBilling.shtml", page.getIntent().getStringExtra("url"));
			Map<String, String> f = form(page.getIntent().getStringExtra("params"));
			assertEquals("3 u1", f.get("sid") + " " + f.get("uid"));
			assertHash(f, "gamecode", "sid", "uid", "time");
			// A result of "0" calls the no-argument success and shows the success dialog.
			js(page, "apkBillingResult", "0", "ok");
			assertEquals("[paid]", got.toString());
			assertEquals(act.getString(R.string.apk_billing_success), latestMessage());
		} finally {
			setting("channel", channel);
		}
	}

	// the purchase flow's HelperActivity, or null where billing ended before it
	private HelperActivity buy(String productId, Purchase p) throws Exception {
		// A null purchase lets the flow end without buying; otherwise the given purchase is used
		// as the result.
		IabHelper.setTestPurchase(p);
		int n = got.size();
		Gtv3.startGoogleBilling(2, productId, "o1", rec);
		// Some failures report before any activity starts, so the wait ends on whichever comes
		// first.
		Wait.until(() -> got.size() > n || app.peekNextStartedActivity() != null);
		if (got.size() > n) return null;
		HelperActivity helper = open(HelperActivity.class);
		// After HelperActivity opens, the result arrives asynchronously, so the test waits for a
		// new entry in got.
		Wait.until(() -> got.size() > n);
		return helper;
	}

	@Test
	public void startGoogleBillingChecksPayInfoProductAndSignatureThenNotifiesAndConsumes() throws Exception {
		init("{\"GameAnalytics\":{\"enable\":\"true\",\"GameKey\":\"gk\",\"SecretKey\":\"sk\"}}");
		// The test signs the purchase JSON with a new RSA key and serves the public key as the
		// pay-info key, so the signature check can pass or fail under the test's control.
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair kp = g.generateKeyPair();
		String json = "{\"productId\":\"p1\",\"purchaseToken\":\"tok1\",\"orderId\":\"GPA.1\"}";
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(kp.getPrivate());
		s.update(json.getBytes(StandardCharsets.UTF_8));
		String sig = Base64.getEncoder().encodeToString(s.sign());
		// No activity handles market intents yet, so billing reports GOOGLE_NOT_SUPPORT;
		// registering a store activity for that intent lets the later purchases go on.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=foo"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "com.android.vending.Store";
		buy("p1", null);
		assertEquals("[GOOGLE_NOT_SUPPORT]", got.toString());
		assertEquals(act.getString(R.string.google_billing_google_not_support), latestMessage());
		got.clear();
		shadowOf(act.getPackageManager()).addResolveInfoForIntent(market, store);
		try {
			// A non-zero result from the pay-info request gives SERVER_ERROR.
			serve("deposit.portal.example/m_get_pay_info.shtml", "{\"result\":\"1\"}");
			buy("p1", null);
			assertEquals("[SERVER_ERROR]", got.toString());
			assertEquals(act.getString(R.string.google_billing_response_error), latestMessage());
			// Pay info lists only p1, priced at money 150 and point 1500, so a request for p2 ends
			// with NO_PRODUCT.
			serve("deposit.portal.example/m_get_pay_info.shtml", "{\"result\":\"0\",\"message\":{\"key\":\""
					+ Base64.getEncoder().encodeToString(kp.getPublic().getEncoded())
					+ "\",\"products\":[{\"productId\":\"p1\",\"money\":\"150\",\"point\":\"1500\"}]}}");
			buy("p2", null);
			assertEquals(act.getString(R.string.google_billing_no_product), latestMessage());
			serve("deposit.portal.example/mobile/mobile/startPurchase.shtml", "{\"result\":\"0\",\"message\":\"GT1\"}");
			serve("deposit.portal.example/mobile/finishPurchase.shtml", "{\"result\":\"0\",\"message\":\"GT2\"}");
			// With no test purchase, the flow reports a user cancel and HelperActivity finishes.
			assertTrue(buy("p1", null).isFinishing());
			assertEquals("The purchase failed: User canceled.", latestMessage());
			// The token is changed after signing, so the signature no longer matches, verification
			// fails and nothing is posted to finishPurchase.
			buy("p1", new Purchase("inapp", json.replace("tok1", "tok2"), sig));
			assertEquals(act.getString(R.string.google_billing_verify_failed), latestMessage());
			assertEquals(0, posts("finishPurchase"));
			// A valid purchase succeeds with the id from finishPurchase (GT2) and the price of
			// 150.
			assertTrue(buy("p1", new Purchase("inapp", json, sig)).isFinishing());
			assertEquals("[SERVER_ERROR, NO_PRODUCT, ERR_GOOGLE_BILLING_FAILURE, ERR_GOOGLE_BILLING_FAILURE, GT2 150]", got.toString());
			assertEquals(act.getString(R.string.google_billing_success), latestMessage());
			assertTrue(logs("GameAnalytics").contains("receipt=" + json + " store=google_play signature=" + sig));
			// The finish request carries the startPurchase id GT1, the product, price, points,
			// signed JSON, signature and token, and it is sent exactly once.
			assertEquals(1, posts("&sid=2&uid=u1&oid=o1&platform=Android&purchase=GT1&pid=p1&money=150&point=1500&signatureData=" + json
					+ "&signature=" + sig + "&token=tok1"));
			// The purchase is consumed only after the server has confirmed it.
			assertTrue(logs("IabHelper").contains("consume sku=p1 owned=true"));
		} finally {
			// The test purchase is static, so it is cleared for the tests that come after.
			IabHelper.setTestPurchase(null);
		}
	}

	private GtWebView community(int serverId) {
		// Opening the community page passes through HelperActivity first, then opens the GtWebView
		// page.
		Gtv3.openFBCommunity(serverId);
		open(HelperActivity.class);
		return open(GtWebView.class);
	}

	private Map<String, String> page(Intent i) {
		// A reopened community page has to be GtWebView again; its posted params are what the test
		// checks.
		assertEquals(GtWebView.class.getName(), i.getComponent().getClassName());
		return form(i.getStringExtra("params"));
	}

	@Test
	public void openFBCommunityOpensThePageWithAesDataAndRunsItsLikeShareAndInviteActions() throws Exception {
		init("{\"Facebook\":{\"AppID\":\"111\",\"FansID\":\"333\"}}");
		Locale.setDefault(new Locale("fa")); // Persian digits: the server id is still written in ASCII
		UserInfo.setUserId("u3");
		// The custom message is added after the share message, which gives "M hi" in the share
		// log.
		Gtv3.customShareMessage("hi");
		GtWebView page = community(4);
		Map<String, String> f = form(url(page));
		assertTrue(url(page).startsWith("http://login.portal.example/main/mobile/fbComm_A.html?GameID=westwar&option=FANS_COUNT&data="));
		// The data parameter is Base64 AES text holding the server id, user id, like state and
		// email; the like state can be either value here.
		assertTrue(decrypt(f.get("data")).matches("\\{sid:4, uid:\"u3\", isLike:(true|false), email:\"" + StandInUser.EMAIL + "\"}"));

		// After a share, the page is reopened with SHARE_UPDATE and only the server and user ids.
		js(page, "fbComm", "GotoShare", SHARE);
		open(HelperActivity.class);
		assertTrue(logs("Facebook").contains("share url=http://l/d title=T description=M hi image=http://login.portal.example/img/s.png"));
		f = page(next());
		assertEquals("SHARE_UPDATE {sid:4, uid:\"u3\"}", f.get("option") + " " + decrypt(f.get("data")));

		js(page, "fbComm", "GotoInvite", "");
		open(HelperActivity.class);
		f = page(next());
		// The invite result adds the ids of the invited friends to the data for the reopened page.
		assertEquals("INVITE_UPDATE {sid:4, uid:\"u3\", ids:[\"100000000000002\",\"100000000000003\"]}", f.get("option") + " " + decrypt(f.get("data")));

		// Like closes the page, opens the fans page for FansID 333, then reopens the community
		// page with isLike set to true.
		js(page, "fbComm", "GotoLike", "");
		assertTrue(page.isFinishing());
		assertEquals("fb://page/333", next().getDataString());
		Intent reopened = next();
		assertTrue(decrypt(page(reopened).get("data")).contains("isLike:true"));
		page = Robolectric.buildActivity(GtWebView.class, reopened).setup().get();
		// The E017 action only closes the page.
		js(page, "fbComm", "E017", "");
		assertTrue(page.isFinishing());
	}

	@Test
	public void otherShareDownloadsTheImageAndFillsTheChosenAppsIntent() throws Exception {
		init("{\"Facebook\":{\"AppID\":\"111\"}}");
		File png = new File(tmp.getRoot(), "login.portal.example/img/s.png");
		png.getParentFile().mkdirs();
		// A 200x100 PNG is placed under the served folder as the share image.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
		ComponentName wa = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
		ComponentName fb = new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
		// Two apps are registered for text sends, but the menu below lists only the second one, so
		// the Facebook app is left out.
		for (ComponentName c : new ComponentName[] {fb, wa}) {
			shadowOf(act.getPackageManager()).addActivityIfNotPresent(c);
			shadowOf(act.getPackageManager()).addIntentFilterForActivity(c, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
		}
		Gtv3.customShareMessage("join me");
		GtWebView page = community(4);
		js(page, "fbComm", "OtherShare", SHARE);
		// A progress dialog is shown while the image downloads; the menu replaces it when the
		// download is done.
		Wait.until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, menu.getItems().length);
		menu.clickOnItem(0);
		Intent send = next();
		// Picking an app starts the send intent first, then reopens the page with SHARE_UPDATE.
		assertEquals("SHARE_UPDATE", page(next()).get("option"));
		assertEquals(wa, send.getComponent());
		assertEquals("image/*", send.getType());
		String eol = System.getProperty("line.separator");
		// The title, message, custom message and the link for the chosen package are joined by the
		// platform line separator.
		assertEquals("T" + eol + "M" + eol + "join me" + eol + "http://l/wa", send.getStringExtra(Intent.EXTRA_TEXT));
		Bitmap shared = BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The shared image is scaled by 4.2 with its aspect kept: 200x100 becomes 840x420.
		assertEquals("840x420", shared.getWidth() + "x" + shared.getHeight());
	}

	@Test
	public void checkUpdateShowsTheUpdateOrTheRecommendDialog() throws Exception {
		init("{\"UpdateNotify\":{\"Version\":\"2\",\"DownloadURL\":\"http://dl/w.apk\"}}");
		assertEquals(act.getString(R.string.update_msg), latestMessage());
		// The dialog shown by initialize for this promo hides its negative button.
		assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		Gtv3.checkUpdate(act);
		// The dialog that checkUpdate shows keeps its negative button visible, and its positive
		// button opens the store page for the package.
		assertEquals(View.VISIBLE, click(AlertDialog.BUTTON_POSITIVE).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertEquals("market://details?id=com.drarinor.dstemple", next().getDataString());

		// With Version 1, the recommend dialog is shown, and its positive button opens the
		// front-end page.
		init("{\"UpdateNotify\":{\"Version\":\"1\"}}");
		Gtv3.checkUpdate(act);
		assertEquals(act.getString(R.string.update_recommand_msg), latestMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://login.portal.example/main/frontend/index.html", next().getDataString());

		// On the official channel, the positive button opens the promo's DownloadURL.
		Object channel = setting("channel", Channel.IXRELIO_OFFICIAL);
		try {
			init("{\"UpdateNotify\":{\"Version\":\"2\",\"DownloadURL\":\"http://dl/w.apk\"}}");
			Gtv3.checkUpdate(act);
			click(AlertDialog.BUTTON_POSITIVE);
			assertEquals("http://dl/w.apk", next().getDataString());
		} finally {
			setting("channel", channel);
		}
	}

	@Test
	public void createLogsAMissingManifestSettingInsteadOfCrashing() throws Exception {
		Field ins = GtSetting.class.getDeclaredField("ins");
		ins.setAccessible(true);
		Object old = ins.get(null);
		// The package's metadata Bundle is changed in place, so a copy is changed and the original
		// is put back in finally.
		ApplicationInfo ai = shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName()).applicationInfo;
		Bundle meta = ai.metaData;
		try {
			// A null instance makes create build the settings again instead of keeping the static
			// ones.
			ins.set(null, null);
			ai.metaData = new Bundle(meta);
			ai.metaData.remove("gt.gameCode");
			GtSetting.create(act, KEY, IV, MD5_KEY);
			ai.metaData = null;
			GtSetting.create(act, KEY, IV, MD5_KEY);
			// The two create calls throw nothing and log exactly these two lines under the Gtv3
			// tag.
			assertEquals("GtSetting Error: check gt.gameCode in manifest !!\nGtSetting Error: check gt.sdkMode in manifest !!\n", logs("Gtv3"));
		} finally {
			ai.metaData = meta;
			ins.set(null, old);
		}
	}

	@Test
	public void md5AndAesGiveKnownValues() {
		// The digest is compared as lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.crypt("abc"));
		// AES with this key and IV gives Base64 ciphertext, checked against a fixed value.
		assertEquals("iKctK7bMB4Zy2AO4/A3fUg==", new AesUtility("0123456789abcdef", "fedcba9876543210").encrypt("abc"));
	}
}
