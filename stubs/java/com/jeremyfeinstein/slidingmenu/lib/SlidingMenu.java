package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A small working replacement for the SlidingMenu library (no registry serves it): a frame that
 * holds the content and, beside it, a menu that toggle() shows and hides. The content moves aside
 * by the menu's width while the menu shows; the menu takes the width left of the behind offset.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private View content;
	private View menu;
	private int mode = LEFT;
	private int behindOffset;
	private int touchModeAbove = TOUCHMODE_MARGIN;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		menu.setVisibility(View.GONE);
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layoutMenu();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		layoutMenu();
	}

	/**
	 * The degree is ignored in this stub, whereas the library fades the menu by it while the menu
	 * slides.
	 */
	public void setFadeDegree(float degree) {
	}

	public void setMode(int mode) {
		this.mode = mode;
		layoutMenu();
	}

	/**
	 * The mode is never read here, so no swipe opens the menu, whereas the library uses it to
	 * choose where a drag on the content opens the menu.
	 */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void toggle() {
		if (menu.getVisibility() == View.VISIBLE) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
		menu.setVisibility(View.VISIBLE);
		content.setTranslationX(mode == RIGHT ? -width : width);
	}

	public void showContent() {
		if (menu != null) {
			menu.setVisibility(View.GONE);
		}
		if (content != null) {
			content.setTranslationX(0);
		}
	}

	private void layoutMenu() {
		if (menu != null) {
			LayoutParams params = (LayoutParams) menu.getLayoutParams();
			params.width = getResources().getDisplayMetrics().widthPixels - behindOffset;
			params.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
			menu.setLayoutParams(params);
		}
	}
}
