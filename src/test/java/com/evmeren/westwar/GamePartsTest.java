/*
 * Unit tests for the game's smaller pieces under Robolectric: server-list XML parsing, memory info
 * from /proc, the INI-style config parser, LocalNotification parceling, the install tag,
 * MessageService notifications at a given wall-clock time, and the WebActivity and DummyActivity
 * lifecycles. clockAt shifts the default time zone so the current UTC instant reads as a chosen
 * hour. A custom WebView shadow records which thread loads a URL.
 */
package com.evmeren.westwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.format.Time;
import android.webkit.WebView;

import com.drarinor.dstemple.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GamePartsTest {

	@Test
	public void serverListParsesAndServerMissingAttributeFails() {
		ServerList list = new ServerList();
		assertTrue(list.parse("<l><version major='1' minor='2' inner='3'/><verifyserver ip='v' port='9'/>"
				+ "<server name='A' ip='h' port='7' gsid='5' state='1'/></l>"));
		assertEquals("1.2.3", list.versionMajor + "." + list.versionMinor + "." + list.versionInner);
		assertEquals("v:9", list.verifyServer.m_ip + ":" + list.verifyServer.m_port);
		Server s = list.serverList.get(0);
		assertEquals("A h 7 5 1", s.m_name + " " + s.m_ip + " " + s.m_port + " " + s.m_id + " " + s.m_state);
		ServerList bad = new ServerList();
		// A missing state attribute makes the whole parse fail and leaves no partial server entry.
		assertFalse(bad.parse("<l><server name='A' ip='h' port='7' gsid='5'/></l>"));
		assertTrue(bad.serverList.isEmpty());
	}

	@Test
	public void systemInfoReadsTotalMemoryFromProc() throws Exception {
		SystemInfo info = new SystemInfo();
		info.GetSystemInfo();
		// Expected value comes from the host's /proc/meminfo, so the test needs that file; kB over
		// 1024 truncates, e.g. 16384000 kB gives 16000 MB.
		String kb = new String(Files.readAllBytes(Paths.get("/proc/meminfo"))).split("MemTotal:")[1].trim().split(" ")[0];
		assertEquals(Integer.parseInt(kb) / 1024, info.mMemTotalMB);
	}

	@Test
	public void configParsesSectionsAndKeys() {
		Config c = new Config();
		// Covers a key before any section (k=0, not in a), trimmed keys with '=' kept after the
		// first one in the value, a later duplicate winning (n=2), the unclosed "[b" keeping x out
		// of a, a repeated [c] dropping y, and an unknown section giving null.
		c.Parse("k=0\n[a]\n k = v=w \nn=1\nn=2\n[b\nx=1\n[c]\ny=1\n[c]\nz=2");
		assertEquals("v=w", c.GetValue("a", "k"));
		assertEquals("2", c.GetValue("a", "n"));
		assertNull(c.GetValue("a", "x"));
		assertNull(c.GetValue("c", "y"));
		assertEquals("2", c.GetValue("c", "z"));
		assertNull(c.GetValue("d", "z"));
	}

	@Test
	public void localNotificationSurvivesParcel() {
		Parcel p = Parcel.obtain();
		new LocalNotification(21, 5, true, "msg", false).writeToParcel(p, 0);
		p.setDataPosition(0);
		LocalNotification n = LocalNotification.CREATOR.createFromParcel(p);
		// All five fields, including both booleans, survive the round trip in write order.
		assertEquals("21 5 true msg false", n.hour + " " + n.min + " " + n.isDay + " " + n.msg + " " + n.isSend);
	}

	@Test
	public void sqlDbTellsNewInstallOnce() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(SqlDB.isNewInstall(app));
		SqlDB.touchInstallTag(app);
		assertFalse(SqlDB.isNewInstall(app));
	}

	/** Sets the default zone to one where the wall clock now reads the given hour, for Calendar and for Time. */
	static Time clockAt(int hour) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Etc/GMT signs are inverted, so offset (utcHour - hour + 36) % 24 - 12 works; UTC 10 for
		// hour 22 gives Etc/GMT-12, i.e. UTC+12, reading 22. The +36 keeps the dividend positive
		// and the result lies in -12..11.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", (utc.get(Calendar.HOUR_OF_DAY) - hour + 36) % 24 - 12)));
		// Pins the shadow clock to the same instant so Time.setToNow and the service agree with
		// the computed zone.
		SystemClock.setCurrentTimeMillis(utc.getTimeInMillis());
		Time t = new Time();
		t.setToNow();
		return t;
	}

	static void startMessageService(ArrayList<LocalNotification> list) {
		Robolectric.buildService(MessageService.class, new Intent().putExtra("isCanSendNotification", true)
				.putParcelableArrayListExtra("LocalNotificationList", list)).create().startCommand(0, 1);
	}

	@Test
	public void messageServiceNotifiesAtMatchingTimeAndClearsTwoHoursLaterPastMidnight() {
		TimeZone saved = TimeZone.getDefault();
		try {
			// 22 h, so the service's PM check passes
			Time t = clockAt(22);
			ArrayList<LocalNotification> list = new ArrayList<>(List.of(new LocalNotification(t.hour, t.minute, false, "hello")));
			// A static flag that may be left set by an earlier run.
			MessageService.isHaveSend = false;
			startMessageService(list);
			NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
			Wait.until(() -> shadowOf(nm).size() == 1);
			// The service posts the notification under id 1000.
			assertEquals("hello", shadowOf(nm).getNotification(1000).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			// Midnight is two hours after 22, so the second start clears the notification and
			// resets the sent flag.
			clockAt(0);
			startMessageService(list);
			Wait.until(() -> !MessageService.isHaveSend && shadowOf(nm).size() == 0);
		} finally {
			// Restores the zone so later tests run in the usual default.
			TimeZone.setDefault(saved);
		}
	}

	/** Records the thread that loads a URL, as a WebView on a device allows only its own. */
	@Implements(WebView.class)
	public static class ThreadRecordingWebView extends ShadowWebView {
		/**
		 * Static because the shadow instance is not reachable from the test; the last loader wins.
		 */
		static Thread loadThread;

		@Implementation
		protected void loadUrl(String url) {
			loadThread = Thread.currentThread();
			super.loadUrl(url);
		}
	}

	@Test
	@org.robolectric.annotation.Config(shadows = ThreadRecordingWebView.class)
	public void webActivityLoadsUrlAndCloseFinishesItAndNoUrlFinishesAtOnce() {
		String url = "http://page.example/notice";
		WebActivity w = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
		WebView web = w.findViewById(R.id.webView);
		Wait.until(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
		// The URL must be loaded on the main thread even though the test waited for it.
		assertEquals(Looper.getMainLooper().getThread(), ThreadRecordingWebView.loadThread);
		assertFalse(w.isFinishing());
		w.findViewById(R.id.closeBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(w.isFinishing());
		// Without a url extra the activity finishes during setup.
		assertTrue(Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("id", 1)).setup().get().isFinishing());
	}

	@Test
	public void dummyActivityFinishesItself() {
		assertTrue(Robolectric.buildActivity(DummyActivity.class).setup().get().isFinishing());
	}
}
