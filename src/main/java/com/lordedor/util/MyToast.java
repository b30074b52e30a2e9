/*
 * Keeps the context given at construction and builds a new Toast on each show call; duration takes
 * Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package com.lordedor.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the app's short messages.
 */
public class MyToast {

	private Context context;

	public MyToast(Context context) {
		this.context = context;
	}

	public void show(String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
