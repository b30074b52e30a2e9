/*
 * Activity that only runs the base onCreate and sets no layout or state.
 */
package com.lordedor.newsutil;

import android.app.Activity;
import android.os.Bundle;

public class NewsAddAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
