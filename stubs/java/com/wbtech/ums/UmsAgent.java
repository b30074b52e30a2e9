package com.wbtech.ums;

import android.content.Context;

/**
 * Stand-in for Cobub analytics and its update check (an outside service not rebuilt here):
 * records nothing and offers no update.
 */
public class UmsAgent {

	public static void bindUserIdentifier(Context context, String identifier) {
	}

	public static void setPageName(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void update(Context context) {
	}
}
