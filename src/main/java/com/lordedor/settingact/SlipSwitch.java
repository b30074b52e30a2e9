/*
 * Custom view that sizes itself to the off image once setImageResource has run. It draws either
 * background with the slider at the left edge (off) or the right edge (on). Any ACTION_UP goes
 * through performClick, which flips the state, redraws and reports the new state before the usual
 * click handling.
 */
package com.lordedor.settingact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn from three images: the off background, the on background and the slider.
 * A tap flips it and tells the listener.
 */
public class SlipSwitch extends View {
	private Bitmap switchOff, switchOn, slider;
	private boolean isSwitchOn;
	private OnSwitchListener onSwitchListener;

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	public SlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResource(int off, int on, int slip) {
		switchOff = BitmapFactory.decodeResource(getResources(), off);
		switchOn = BitmapFactory.decodeResource(getResources(), on);
		slider = BitmapFactory.decodeResource(getResources(), slip);
		requestLayout();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Before the images are set, the view measures like a plain View and onDraw draws nothing.
		if (switchOff == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(switchOff.getWidth(), switchOff.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (switchOff != null) {
			canvas.drawBitmap(isSwitchOn ? switchOn : switchOff, 0, 0, null);
			// When on, the slider's left edge is the background width minus its own, so it ends
			// flush right; a width of 100 and a slider of 40 place it at 60.
			canvas.drawBitmap(slider, isSwitchOn ? switchOff.getWidth() - slider.getWidth() : 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		// Returning true for every action keeps the following MOVE and UP events coming to this
		// view.
		return true;
	}

	@Override
	public boolean performClick() {
		isSwitchOn = !isSwitchOn;
		invalidate();
		if (onSwitchListener != null) {
			onSwitchListener.onSwitched(isSwitchOn);
		}
		return super.performClick();
	}
}
