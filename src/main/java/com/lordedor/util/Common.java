/*
 * A single static holder that stays null until something assigns it.
 */
package com.lordedor.util;

import android.content.SharedPreferences;

/**
 * The older screens' shared settings; ClockApplication opens them when the app starts.
 */
public class Common {

	public static SharedPreferences preferences;
}
