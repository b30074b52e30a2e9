package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for Baidu's geofence client (a device service not rebuilt here): the app creates it
 * and never uses it.
 */
public class GeofenceClient {

	public GeofenceClient(Context context) {
	}
}
