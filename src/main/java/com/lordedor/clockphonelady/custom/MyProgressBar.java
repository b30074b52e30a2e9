package com.lordedor.clockphonelady.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The waiting dialog shown while a screen loads from the server.
 */
public class MyProgressBar extends Dialog {

	public MyProgressBar(Context context) {
		super(context);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
	}
}
