/*
 * Converts dp to pixels using the screen density, rounding to the nearest pixel; for example, 3 dp
 * at density 1.5 gives 5.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

import android.content.Context;

/**
 * Turns dp into pixels on this screen.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
