/*
 * Shared start of an ActionBarSherlock screen: onCreate switches the home button to up mode after
 * the superclass has built the bar, and the options menu always gets one item pinned to the bar.
 */
package com.lordedor.pickerutil;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.lordedor.clockphonelady.R;

/**
 * The base of the old alarm page: an ActionBarSherlock action bar whose home goes back and which
 * carries the 设置 item (R.id.nleft); the page handles both in onOptionsItemSelected.
 */
public class BaseSampleActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.nleft, Menu.NONE, "设置")
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Returning true lets the menu be shown.
		return true;
	}
}
