/*
 * Gives tests a bounded wait on work that finishes on other threads, draining the main looper
 * before each check so that callbacks posted back to it can run.
 */
package com.evmeren.westwar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Polls a condition every 50 ms for up to 20 s, running the main looper in between when asked. */
public class Wait {
	public static void until(BooleanSupplier done) {
		until(true, done);
	}

	static void until(boolean idle, BooleanSupplier done) {
		for (int i = 0; i < 400; i++) {
			if (idle) {
				// Without this, results posted to the main thread would never be delivered and the
				// condition could never become true.
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Reaching this line means all 400 polls were false, so the test fails here rather than
		// hanging.
		fail("timed out");
	}
}
