/*
 * Centred progress spinner and message that start hidden. startLoad shows the spinner with a
 * loading text, showEmpty swaps it for an empty text and makes the whole view clickable, and
 * stopLoad hides everything again.
 */
package com.lordedor.synclv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows that a page is loading, or that it came back empty (a tap then reloads it).
 */
public class LoadStateView extends LinearLayout {

	private ProgressBar mProgress;
	private TextView mText;
	private OnClickListener mReload;

	public LoadStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context);
		mText = new TextView(context);
		addView(mProgress);
		addView(mText);
		setVisibility(GONE);
	}

	public void setOnReloadClickListener(OnClickListener listener) {
		mReload = listener;
	}

	public void startLoad() {
		// The reload listener is attached only in the empty state, so taps during loading do
		// nothing.
		setOnClickListener(null);
		mProgress.setVisibility(VISIBLE);
		mText.setText("正在加载...");
		setVisibility(VISIBLE);
	}

	public void stopLoad() {
		setVisibility(GONE);
	}

	public void showEmpty() {
		mProgress.setVisibility(GONE);
		mText.setText("暂无内容，点击重新加载");
		setOnClickListener(mReload);
		setVisibility(VISIBLE);
	}
}
