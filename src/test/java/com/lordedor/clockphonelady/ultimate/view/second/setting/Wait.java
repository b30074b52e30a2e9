/*
 * Polls a condition on the main looper, for tests whose work runs on a background thread and posts
 * its result back.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a condition holds (an AsyncTask's HTTP call has come back). */
public class Wait {

	public static void until(Callable<Boolean> condition) throws Exception {
		// The deadline is 15 seconds; the condition is checked first, so one that already holds
		// returns at once.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Runs whatever the background work posted to the main thread, then sleeps 20 ms to
			// give that thread time.
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Waits until the latest toast reads text. */
	public static void toast(final String text) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
