/*
 * Checks that GameView hands input and rendering to the engine: touches and two-finger gestures
 * become mouse events, committed text becomes key events, the renderer initialises the engine on
 * its first size change and then steps it once per frame, and TFriendList results are passed on.
 * Each test compares the exact list of calls that ShadowModMudEngine records.
 */
package com.evmeren.westwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.inputmethod.EditorInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.ShadowModMudEngine;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	GameView view;

	@Before
	public void setUp() {
		// The view is built on a Robolectric activity that has been through setup, and the call
		// list is cleared afterwards so that each test compares only the calls it causes itself.
		view = new GameView(Robolectric.buildActivity(Activity.class).setup().get());
		ShadowModMudEngine.calls.clear();
	}

	/**
	 * Takes x,y pairs, one per pointer, and gives pointer i the id i; two pairs make a two-finger
	 * event.
	 */
	void touch(int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// All events use time 0, no meta or button state, and a precision of 1 on both axes, so
		// the engine sees the raw coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchesAndPinchRotateReachEngine() {
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_MOVE, 30, 40);
		touch(MotionEvent.ACTION_UP, 30, 40);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// Writing 1 into the pointer-index bits marks the second finger going down; the expected
		// list shows that this step sends the engine nothing.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
		touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
		touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
		touch(MotionEvent.ACTION_UP, 100, 300);
		touch(MotionEvent.ACTION_DOWN, 5, 6);
		// Traced from the pinch: the finger spacing goes from 100 to 200 and is reported as 1.0;
		// the spacing then stays at 200 while the line turns from horizontal to vertical, reported
		// as 0.0 and a quarter turn (1.5707964). The up that ends the two-finger gesture adds no
		// event, and the next down is reported as a plain press again.
		assertEquals(List.of("mouseEvent(0, 0, 0, 10.0, 20.0)", "mouseEvent(2, 0, 0, 30.0, 40.0)", "mouseEvent(1, 0, 0, 30.0, 40.0)",
				"mouseEvent(0, 0, 0, 100.0, 100.0)", "mouseEvent(100, 0, 0, 1.0, 0.0)", "mouseEvent(100, 0, 0, 0.0, 1.5707964)",
				"mouseEvent(0, 0, 0, 5.0, 6.0)"), ShadowModMudEngine.calls);
	}

	@Test
	public void rendererInitsEngineOnFirstSizeOnlyThenStepsEachFrame() {
		// The renderer sits in the private mRenderer field, so the test reads it by reflection and
		// drives it without a GL surface.
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
		renderer.onSurfaceChanged(null, 800, 480);
		// The second size change must not call init again, so init keeps the first size of
		// 800x480.
		renderer.onSurfaceChanged(null, 480, 800);
		renderer.onDrawFrame(null);
		List<String> calls = ShadowModMudEngine.calls;
		assertEquals(3, calls.size());
		assertTrue(calls.get(0).startsWith("setDeviceInfo(cpu="));
		assertTrue(calls.get(1).startsWith("init(800, 480, 1, " + InitresView.getResDir(view.getContext()) + ", 0, "));
		assertEquals("step()", calls.get(2));
	}

	@Test
	public void committedTextReachesEngineOneEventPerCodePoint() {
		// The emoji is a surrogate pair of two chars but a single code point (128512), so it must
		// yield one event; 'a' yields 97.
		view.onCreateInputConnection(new EditorInfo()).commitText("a\uD83D\uDE00", 1);
		assertEquals(List.of("keyEvent(0, 97, 6)", "keyEvent(0, 128512, 6)"), ShadowModMudEngine.calls);
	}

	@Test
	public void friendListCallsReachEngine() {
		TFriendList.retrieveFriendInfo();
		TFriendList.retrieveMyInfo();
		TFriendList.DownloadFriendPic(null);
		TFriendList.DownloadSelfPic(null);
		// The friend-list results reach the engine through the main looper, so they appear in the
		// list only after it is drained.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("retrieveTencentFriendDone()", "retrieveTencentMyInfo()", "downloadPictureComplete(1)",
				"downloadPictureComplete(0)"), ShadowModMudEngine.calls);
	}
}
