/*
 * Vertical scroll container that takes a gesture from its children only while the finger moves at
 * least as far vertically as horizontally, so mostly sideways drags stay with the content. Every
 * move or up event resets the direction flag before the gesture detector judges the drag again.
 */
package com.lordedor.clockphonelady.ultimate.view.main.shouye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
	private GestureDetector mGestureDetector = new GestureDetector(
			new YScrollDetector());

	private boolean canScroll = true;

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	OnTouchListener mGestureListener;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 滑动或抬起时重置
		if (ev.getAction() == MotionEvent.ACTION_MOVE||ev.getAction() == MotionEvent.ACTION_UP) {
			canScroll = true;
		}
		// Because && short-circuits, the detector only sees an event when the ScrollView itself
		// already wants to intercept it.
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// canScroll默认为true，竖滑取消横滑
			if (canScroll) {
				// For example, a move of distanceX 10 and distanceY 4 clears the flag and refuses
				// interception, while distanceY 10 and distanceX 10 keeps it.
				if (Math.abs(distanceY) >= Math.abs(distanceX))
					canScroll = true;
				else
					canScroll = false;
			}
			return canScroll;
		}
	}
}
