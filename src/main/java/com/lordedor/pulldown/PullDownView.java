/*
 * Wraps a ListView with a text header bar and footer bar, and turns touch gestures and scroll
 * stops into calls on an OnPullDownListener. dispatchTouchEvent follows a drag that starts at the
 * top: released past PULL_DISTANCE, it sets mRefreshing and calls onRefresh. A footer tap or an
 * idle scroll near the end calls more(), which sets mLoadingMore and calls onMore. The owner must
 * call RefreshComplete and notifyDidMore when the work ends, or those flags stay set and block
 * further requests.
 */
package com.lordedor.pulldown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down past its top and fetches more at its end. The list holds
 * one header row (the pull-down bar), so the first item stands at position 1.
 */
public class PullDownView extends LinearLayout implements AbsListView.OnScrollListener {

	public interface OnPullDownListener {
		void onRefresh();
		void onMore();
	}

	private static final int PULL_DISTANCE = 60;// 下拉多少像素后松开即刷新

	private ListView mListView;
	private TextView mHeader;
	private TextView mFooter;
	private OnPullDownListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Busy flags: set on the UI thread when a request starts, cleared only by the runnables posted
	 * from RefreshComplete and notifyDidMore.
	 */
	private boolean mRefreshing, mLoadingMore, mAutoFetchMore;
	private int mAutoIndex;
	/**
	 * Y of the ACTION_DOWN that began a pull, or -1 when the touch did not start with the list at
	 * its top.
	 */
	private float mDownY = -1;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = bar(context, "下拉刷新");
		mFooter = bar(context, "更多");
		mListView = new ListView(context);
		// Header and footer are added as non-selectable rows, so the list's positions are shifted
		// by one for the header.
		mListView.addHeaderView(mHeader, null, false);
		mListView.addFooterView(mFooter, null, false);
		mListView.setOnScrollListener(this);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				more();
			}
		});
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private TextView bar(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		return tv;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/** enable: fetch more by itself when the list is scrolled to within index rows of its end. */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetchMore = enable;
		mAutoIndex = index;
	}

	public void setHideHeader() {
		mHeader.setVisibility(GONE);
	}

	public void setShowHeader() {
		mHeader.setVisibility(VISIBLE);
	}

	public void setHideFooter() {
		mFooter.setVisibility(GONE);
	}

	public void setShowFooter() {
		mFooter.setVisibility(VISIBLE);
	}

	/** The refresh is done: may be called from any thread. */
	public void RefreshComplete() {
		// Posting lets a worker thread report the end, while the flag is still cleared on the UI
		// thread where the touch code reads it.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mRefreshing = false;
				mHeader.setText("下拉刷新");
			}
		});
	}

	/** The fetch of more is done: may be called from any thread. */
	public void notifyDidMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mLoadingMore = false;
				mFooter.setText("更多");
			}
		});
	}

	private void more() {
		// A load waits while a refresh or another load runs, and a refresh waits for a load, so at
		// most one request is ever outstanding.
		if (mLoadingMore || mRefreshing || mListener == null) {
			return;
		}
		mLoadingMore = true;
		mFooter.setText("加载中...");
		mListener.onMore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 只有列表在顶部时才开始下拉
			mDownY = mListView.getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY >= 0 && !mRefreshing) {
				mHeader.setText(ev.getY() - mDownY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			// Example: a press at y=100 released at y=170 moves 70, more than 60, and starts a
			// refresh; released at y=150 it moves 50 and nothing happens.
			if (mDownY >= 0 && !mRefreshing && !mLoadingMore && ev.getY() - mDownY > PULL_DISTANCE
					&& mListener != null) {
				mRefreshing = true;
				mHeader.setText("正在刷新...");
				mListener.onRefresh();
			}
			mDownY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 列表向下滚动后停在底部时自动加载更多
		if (mAutoFetchMore && scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - mAutoIndex && mFooter.getVisibility() == VISIBLE) {
			more();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
