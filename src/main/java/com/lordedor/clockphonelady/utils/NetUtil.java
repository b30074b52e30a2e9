/*
 * Returns true only when ConnectivityManager reports an active network that is connected; with no
 * active network it returns false. The call needs the network-state permission.
 */
package com.lordedor.clockphonelady.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone is online.
 */
public class NetUtil {

	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
