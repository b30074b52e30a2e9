/*
 * A plain View with only the layout-inflation constructor. It overrides no drawing, so it shows
 * only what View itself draws.
 */
package com.lordedor.clockphonelady.ultimate.view.main.shouye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The weather dial of the home page's first panel.
 */
public class BiaoPanview extends View {

	public BiaoPanview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
