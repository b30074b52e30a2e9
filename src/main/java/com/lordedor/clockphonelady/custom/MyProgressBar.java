/*
 * Shows a title-less dialog whose only content is a spinning ProgressBar.
 */
package com.lordedor.clockphonelady.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中的进度框,show()显示,dismiss()关闭
 */
public class MyProgressBar extends Dialog {

	public MyProgressBar(Context context) {
		super(context);
		// requestWindowFeature must come before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		// Back does not close the dialog, so the caller must call dismiss().
		setCancelable(false);
	}
}
