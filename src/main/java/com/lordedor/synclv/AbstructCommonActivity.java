/*
 * Messages carry only the what number, and handleOtherMessage is empty here, so subclasses
 * override it and ignore numbers that are not theirs.
 */
package com.lordedor.synclv;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of the screens that load in the background: sendMessage(what) may be called from any
 * thread and ends in handleOtherMessage(what) on the UI thread.
 */
public abstract class AbstructCommonActivity extends Activity {

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleOtherMessage(msg.what);
		}
	};

	public void sendMessage(int what) {
		mHandler.sendEmptyMessage(what);
	}

	protected void handleOtherMessage(int what) {
	}
}
