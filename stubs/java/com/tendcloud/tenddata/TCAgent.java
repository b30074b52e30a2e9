package com.tendcloud.tenddata;

import android.content.Context;

/**
 * Stand-in for TalkingData analytics (an outside service not rebuilt here): records nothing.
 */
public class TCAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
