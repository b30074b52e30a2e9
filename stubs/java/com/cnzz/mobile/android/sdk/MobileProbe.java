package com.cnzz.mobile.android.sdk;

import android.content.Context;

/**
 * Stand-in for CNZZ analytics (an outside service not rebuilt here): records nothing.
 */
public class MobileProbe {

	public static void onResume(Context context, String page) {
	}

	public static void onPause(Context context, String page) {
	}
}
