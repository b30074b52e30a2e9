/*
 * A Robolectric shadow, used from SDK 34 on, that answers false for every intent it is asked
 * about. The sandbox check therefore never takes the path that needs the sandbox package name.
 */
package com.lordedor.clockphonelady.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.content.Context;
import android.content.Intent;

/**
 * Host fix: Robolectric's package manager cannot name the SDK sandbox package, so
 * LocalActivityManager (MainActivity's tabs) would throw; no intent here is a sandbox one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
		isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
