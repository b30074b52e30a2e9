/*
 * Returns a random UUID that is made on the first request and stored under "device_id", so later
 * calls and later starts get the same string until the app's data is cleared.
 */
package com.lordedor.clockphonelady.utils;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The phone's id for the app: made once, then kept in prefs "device_id".
 */
public class DeviceUuidFactory {

	private final SharedPreferences prefs;

	public DeviceUuidFactory(Context context) {
		prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
	}

	public String getUuid() {
		String uuid = prefs.getString("device_id", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("device_id", uuid).commit();
		}
		return uuid;
	}
}
