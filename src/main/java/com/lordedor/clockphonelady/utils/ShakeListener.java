/*
 * Registers itself for the default accelerometer as soon as it is built and checks the size of the
 * acceleration vector on every reading. When that size passes the threshold and more than
 * QUIET_MILLIS has gone by since the last reported shake, it calls the OnShakeListener given to
 * setOnShakeListener. On a phone without an accelerometer nothing is registered, so no shake is
 * ever reported.
 */
package com.lordedor.clockphonelady.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the phone is shaken: a jolt of the accelerometer well beyond gravity,
 * at most once a second. It listens from its creation until stop().
 */
public class ShakeListener implements SensorEventListener {

	/**
	 * Readings include gravity, so a phone at rest reads about 1 g; a shake needs more than 2.5 g,
	 * about 24.5 m/s².
	 */
	private static final float SHAKE_ACCELERATION = 2.5f * SensorManager.GRAVITY_EARTH;
	private static final long QUIET_MILLIS = 1000;

	private final SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private long lastShake;

	public interface OnShakeListener {
		void onShake();
	}

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		long now = System.currentTimeMillis();
		// For example, (0, 0, 9.8) gives 9.8, which is not a shake, while (22, 10, 9.8) gives
		// about 26.1, which counts if over a second has passed; lastShake starts at 0, so the
		// first jolt always passes.
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_ACCELERATION && now - lastShake > QUIET_MILLIS) {
			lastShake = now;
			if (onShakeListener != null) {
				onShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
