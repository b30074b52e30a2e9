package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (an outside service not rebuilt here): records nothing.
 */
public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
