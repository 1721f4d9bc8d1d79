// Stand-in for the device: runs the game under Robolectric against the stand-in server, keeps the main
// looper going, prints what the screen shows each time it changes and plays the touch screen and the
// soft keyboard from standard input, one action a line (press, tap, back, allow, deny, js, touch, type,
// wait, quit). As the display, it gives a GLSurfaceView's renderer on screen its surface and a frame on
// each step of its loop; GL itself is not rebuilt. It is not a test: it runs only when named,
// e.g. mvn -q test -Dtest=Launcher -DforkCount=0 ...
package stubs.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.drarinor.dstemple.R;
import com.evmeren.westwar.GameView;
import com.evmeren.westwar.GlobalSettings;
import com.evmeren.westwar.MainActivity;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.ShadowModMudEngine;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Launcher.PostingWebView.class)
public class Launcher {
	static final String END = "\u0000end";
	static final long STEP_MS = 50, WAIT_MS = 60000, SETTLE_MS = 5000;

	/** The web view's shadow, also recording what postUrl sends. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		String lastPost;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			lastPost = url + " " + new String(postData, StandardCharsets.UTF_8);
		}
	}

	PrintStream out;
	Application app;
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final Map<String, String> screen = new HashMap<>();
	final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
	final Set<View> surfaces = Collections.newSetFromMap(new IdentityHashMap<>());
	int toasts, engineCalls;
	long lastChange, holdUntil, touchDownTime;
	boolean quit;

	@Test
	public void run() throws Exception {
		out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		app = RuntimeEnvironment.getApplication();
		StandInServer server = new StandInServer(StandInServer.DEFAULT_DATA, 0, out);
		server.start();
		try {
			String host = "127.0.0.1";
			int port = server.getPort();
			GlobalSettings.mCfgServer = GlobalSettings.mCdnServer = host;
			GlobalSettings.mCfgPort = GlobalSettings.mCdnPort = port;
			GlobalSettings.mAssertServerUrl = "http://" + host + ":" + port + "/assertserver/submit";
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", String.valueOf(port));
			NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
			ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
			shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
			out.println("server: 127.0.0.1:" + port + " serving " + StandInServer.DEFAULT_DATA.getAbsolutePath());
			play(readInput());
		} finally {
			server.stop();
		}
	}

	static BlockingQueue<String> readInput() {
		BlockingQueue<String> input = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = r.readLine()) != null; ) {
					input.add(line.trim());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			input.add(END);
		}, "stdin");
		reader.setDaemon(true);
		reader.start();
		return input;
	}

	void play(BlockingQueue<String> input) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		stack.add(Robolectric.buildActivity(MainActivity.class).setup());
		printScreen();
		String cmd = null;
		long cmdStart = 0, last = System.nanoTime();
		boolean eof = false;
		lastChange = System.currentTimeMillis();
		while (!quit) {
			Thread.sleep(STEP_MS);
			long nano = System.nanoTime(), now = System.currentTimeMillis();
			ShadowSystemClock.advanceBy(Duration.ofNanos(nano - last));
			last = nano;
			do {
				if (!looper.isIdle()) {
					looper.runOneTask();
				}
				printScreen();
				followActivities();
				printScreen();
			} while (!looper.isIdle());
			drawFrames();
			printScreen();
			if (cmd == null && !eof && now >= holdUntil && (cmd = input.poll()) != null) {
				cmdStart = now;
				eof = END.equals(cmd);
				if (eof || cmd.isEmpty()) {
					cmd = null;
				}
			}
			if (cmd != null) {
				if (apply(cmd)) {
					out.println("> " + cmd);
					lastChange = now;
					cmd = null;
					followActivities();
					printScreen();
				} else if (now - cmdStart > WAIT_MS) {
					out.println("! could not apply: " + cmd);
					cmd = null;
				}
			}
			if (stack.isEmpty() || eof && cmd == null && now >= holdUntil && now - lastChange > SETTLE_MS) {
				break;
			}
		}
		out.println("end");
	}

	Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Starts the app's own activities it asked for on top; a finished one leaves the stack. */
	void followActivities() {
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
			ComponentName c = intent.getComponent();
			Class<?> cls = null;
			try {
				if (c != null && c.getPackageName().equals(app.getPackageName())) {
					cls = Class.forName(c.getClassName());
				}
			} catch (ClassNotFoundException e) {
			}
			if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
				continue; // the device's own prompt, printed as the pending request
			}
			if (cls == null || !Activity.class.isAssignableFrom(cls)) {
				out.println("intent: " + intent.toUri(0));
				continue;
			}
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).pause();
			}
			stack.add(Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup());
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i).pause().stop().destroy();
				if (wasTop && !stack.isEmpty()) {
					stack.get(stack.size() - 1).resume();
				}
			}
		}
	}

	/** The display: a GL view's renderer gets its surface once it shows, then a frame a step. */
	void drawFrames() {
		Activity top = top();
		if (top == null) {
			return;
		}
		List<View> views = new ArrayList<>();
		collect(top.getWindow().getDecorView(), views);
		for (View v : views) {
			GLSurfaceView.Renderer renderer = v instanceof GLSurfaceView && v.isShown() ? ReflectionHelpers.getField(v, "mRenderer") : null;
			if (renderer == null) {
				continue;
			}
			if (surfaces.add(v)) {
				DisplayMetrics screen = top.getResources().getDisplayMetrics();
				renderer.onSurfaceCreated(null, null);
				renderer.onSurfaceChanged(null, v.getWidth() > 0 ? v.getWidth() : screen.widthPixels,
						v.getHeight() > 0 ? v.getHeight() : screen.heightPixels);
			}
			renderer.onDrawFrame(null);
		}
	}

	void print(String key, String line) {
		if (line != null && !line.equals(screen.get(key))) {
			out.println(line);
			lastChange = System.currentTimeMillis();
		}
		screen.put(key, line);
	}

	void printScreen() {
		Activity top = top();
		print("activity", "activity: " + (top == null ? "none" : top.getClass().getName()));
		if (top != null) {
			TextView progress = top.findViewById(R.id.progress), version = top.findViewById(R.id.version_info);
			print("progress", progress == null ? null : "screen: progress: " + progress.getText());
			print("version", version == null ? null : "screen: version: " + version.getText());
			List<View> views = new ArrayList<>();
			collect(top.getWindow().getDecorView(), views);
			boolean game = false;
			for (View v : views) {
				game |= v instanceof GameView;
				if (v instanceof WebView) {
					PostingWebView w = Shadow.extract(v);
					String url = w.getLastLoadedUrl();
					print("web", url != null ? "web: " + url : w.lastPost != null ? "web: POST " + w.lastPost : null);
				}
			}
			print("game", game ? "screen: game view on screen" : null);
			ShadowActivity.PermissionsRequest req = shadowOf(top).getLastRequestedPermission();
			print("permission", req == null || answered.contains(req) ? null
					: "dialog: system permission request " + Arrays.toString(req.requestedPermissions) + " (allow / deny)");
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			print("dialog" + System.identityHashCode(d), describe(d));
		}
		for (int n = ShadowToast.shownToastCount(); toasts < n; toasts++) {
			out.println("toast: " + ShadowToast.getTextOfLatestToast());
			lastChange = System.currentTimeMillis();
		}
		synchronized (ShadowModMudEngine.calls) {
			for (; engineCalls < ShadowModMudEngine.calls.size(); engineCalls++) {
				String call = ShadowModMudEngine.calls.get(engineCalls);
				if (!call.equals("step()")) {
					out.println("engine: " + call);
					lastChange = System.currentTimeMillis();
				}
			}
		}
	}

	static void collect(View v, List<View> views) {
		views.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), views);
			}
		}
	}

	static String describe(Dialog d) {
		StringBuilder sb = new StringBuilder("dialog: ").append(d.isShowing() ? "shown" : "dismissed");
		ShadowDialog s = Shadow.extract(d);
		CharSequence title = s.getTitle();
		if (title != null && title.length() > 0) {
			sb.append(" title=\"").append(title).append('"');
		}
		if (d instanceof AlertDialog) {
			CharSequence msg = ((ShadowAlertDialog) s).getMessage();
			if (msg != null && msg.length() > 0) {
				sb.append(" message=\"").append(msg).append('"');
			}
			for (Button b : buttons((AlertDialog) d)) {
				sb.append(" [").append(b.getText()).append(']');
			}
		}
		return sb.toString();
	}

	static List<Button> buttons(AlertDialog d) {
		List<Button> list = new ArrayList<>();
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			Button b = d.getButton(which);
			if (b != null && b.getVisibility() == View.VISIBLE && b.getText().length() > 0) {
				list.add(b);
			}
		}
		return list;
	}

	/** Applies one action if it can be applied now. */
	boolean apply(String cmd) throws Exception {
		String[] w = cmd.split("\\s+");
		String arg = cmd.substring(w[0].length()).trim();
		Activity top = top();
		List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
		Collections.reverse(dialogs);
		switch (w[0]) {
		case "press":
			for (Dialog d : dialogs) {
				if (d.isShowing() && d instanceof AlertDialog) {
					for (Button b : buttons((AlertDialog) d)) {
						if (b.getText().toString().equals(arg)) {
							b.performClick();
							return true;
						}
					}
				}
			}
			return false;
		case "tap":
			int id = top == null ? 0 : top.getResources().getIdentifier(arg, "id", top.getPackageName());
			View v = id == 0 ? null : top.findViewById(id);
			if (v == null || !v.isShown()) {
				return false;
			}
			v.performClick();
			return true;
		case "back":
			for (Dialog d : dialogs) {
				if (d.isShowing()) {
					d.onBackPressed();
					return true;
				}
			}
			if (top != null) {
				top.onBackPressed();
			}
			return top != null;
		case "allow":
		case "deny":
			ShadowActivity.PermissionsRequest req = top == null ? null : shadowOf(top).getLastRequestedPermission();
			if (req == null || answered.contains(req)) {
				return false;
			}
			answered.add(req);
			if (w[0].equals("allow")) {
				shadowOf(app).grantPermissions(req.requestedPermissions);
			} else {
				shadowOf(app).denyPermissions(req.requestedPermissions);
			}
			int[] results = new int[req.requestedPermissions.length];
			for (int i = 0; i < results.length; i++) {
				results[i] = top.checkSelfPermission(req.requestedPermissions[i]);
			}
			top.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
			return true;
		case "js":
			return top != null && js(top, Arrays.copyOfRange(w, 1, w.length));
		case "touch":
			return top != null && touch(top, w);
		case "type":
			View focus = top == null ? null : top.getWindow().getDecorView().findFocus();
			InputConnection input = focus == null ? null : focus.onCreateInputConnection(new EditorInfo());
			return input != null && input.commitText(arg, 1);
		case "wait":
			holdUntil = System.currentTimeMillis() + (long) (Double.parseDouble(arg) * 1000);
			return true;
		case "quit":
			quit = true;
			return true;
		default:
			out.println("! unknown action: " + cmd);
			return true;
		}
	}

	/**
	 * touch down|move|up X Y [X2 Y2]: one finger, or with X2 Y2 a second one, whose down and up are the
	 * second pointer's. Applied once a view of the activity on top takes it.
	 */
	boolean touch(Activity top, String[] w) {
		int pointers = (w.length - 2) / 2;
		boolean second = pointers == 2;
		int action;
		switch (w[1]) {
		case "down":
			action = second ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_DOWN;
			break;
		case "up":
			action = second ? MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_UP;
			break;
		default:
			action = MotionEvent.ACTION_MOVE;
			break;
		}
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = Float.parseFloat(w[2 + 2 * i]);
			coords[i].y = Float.parseFloat(w[3 + 2 * i]);
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			touchDownTime = now;
		}
		MotionEvent event = MotionEvent.obtain(touchDownTime, now, action, pointers, props, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		boolean taken = top.dispatchTouchEvent(event);
		event.recycle();
		return taken;
	}

	/** Calls a @JavascriptInterface method of a loaded page's callbackApp interface. */
	static boolean js(Activity top, String[] w) throws Exception {
		List<View> views = new ArrayList<>();
		collect(top.getWindow().getDecorView(), views);
		for (View v : views) {
			if (!(v instanceof WebView)) {
				continue;
			}
			PostingWebView s = Shadow.extract(v);
			Object callback = s.getJavascriptInterface("callbackApp");
			if (callback == null || s.getLastLoadedUrl() == null && s.lastPost == null) {
				continue;
			}
			for (Method m : callback.getClass().getMethods()) {
				if (m.getName().equals(w[0]) && m.getParameterCount() == w.length - 1
						&& m.isAnnotationPresent(JavascriptInterface.class)) {
					m.setAccessible(true);
					m.invoke(callback, (Object[]) Arrays.copyOfRange(w, 1, w.length));
					return true;
				}
			}
		}
		return false;
	}
}
