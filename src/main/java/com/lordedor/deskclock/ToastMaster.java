/*
 * Keeps one static Toast. setToast cancels the toast held before and stores the new one, and
 * cancelToast cancels the held toast and forgets it, doing nothing when none is held.
 */
package com.lordedor.deskclock;

import android.widget.Toast;

/** Holds the old alarm page's latest toast, so that a new one or leaving the page takes it away. */
public class ToastMaster {
	private static Toast sToast;

	static void setToast(Toast toast) {
		cancelToast();
		sToast = toast;
	}

	public static void cancelToast() {
		if (sToast != null) {
			sToast.cancel();
		}
		sToast = null;
	}
}
