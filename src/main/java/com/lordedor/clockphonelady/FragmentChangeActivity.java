/*
 * Hosts a sliding menu opening from the right behind a swappable content frame. The frag number
 * chooses which fragment fills that frame, both at start and on every later broadcast. The menu
 * fragment is placed once, while the content fragment is replaced on each switch. The receiver is
 * registered only between onResume and onPause, so a switch broadcast sent while this screen is
 * hidden is not handled.
 */
package com.lordedor.clockphonelady;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Shows the menu rows that are fragments (首页, 知识库, 时辰养生) in a content frame, with the
 * menu behind as on the main screen. MainActivity opens it with the row's "frag"; while it is in
 * front, a com.lordedor.fragchange broadcast of the menu switches the fragment.
 */
public class FragmentChangeActivity extends SlidingFragmentActivity {

	/**
	 * Points at the most recently created instance so that other code can reach it through
	 * getActivity(). It is null until the first onCreate.
	 */
	private static FragmentChangeActivity activity;

	public static FragmentChangeActivity getActivity() {
		return activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.content_frame);
		setBehindContentView(R.layout.menu_frame);
		// The menu fragment goes in once, at creation; later switches replace only the content
		// frame.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment()).commit();
		SlidingMenu sm = getSlidingMenu();
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		// RIGHT places the menu on the right-hand side of the screen.
		sm.setMode(SlidingMenu.RIGHT);
		// With TOUCHMODE_MARGIN only a swipe from the screen edge opens the menu, so gestures
		// inside the content still reach the fragment.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// A missing "frag" extra defaults to 1, which selects MainFragment.
		switchContent(getIntent().getIntExtra("frag", 1));
	}

	/**
	 * Callable through getActivity() to change how the content above the menu reacts to touches.
	 */
	public void setTouchModeAbove(int mode) {
		getSlidingMenu().setTouchModeAbove(mode);
	}

	private void switchContent(int frag) {
		Fragment content;
		// 2 selects PhylibFragment and 3 selects InstroductFragment. Any other value, including
		// the default 1, falls back to MainFragment.
		switch (frag) {
		case 2:
			content = new PhylibFragment();
			break;
		case 3:
			content = new InstroductFragment();
			break;
		default:
			content = new MainFragment();
			break;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, content).commit();
		// showContent closes the menu so the newly placed fragment is visible.
		showContent();
	}

	private BroadcastReceiver fragReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switchContent(intent.getIntExtra("frag", 1));
			// When the broadcast is sent ordered, this stops it from reaching receivers of lower
			// priority.
			abortBroadcast();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// This must stay paired with the unregister in onPause, because unregistering a receiver
		// that was never registered throws IllegalArgumentException.
		registerReceiver(fragReceiver, new IntentFilter("com.lordedor.fragchange"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(fragReceiver);
	}
}
