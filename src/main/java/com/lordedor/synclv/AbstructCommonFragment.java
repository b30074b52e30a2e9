/*
 * Only the what number travels; the default handleOtherMessage ignores it, so a subclass overrides
 * it and acts on that number.
 */
package com.lordedor.synclv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * The fragment form of AbstructCommonActivity: sendMessage(what) from any thread ends in
 * handleOtherMessage(what) on the UI thread.
 */
public abstract class AbstructCommonFragment extends Fragment {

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
