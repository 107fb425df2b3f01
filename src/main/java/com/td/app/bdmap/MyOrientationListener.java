/*
 * Adapts the sensor service for one OnOrientationListener: start() registers this object for the
 * orientation sensor at UI rate, each event's first value is compared with the last one passed on,
 * and stop() unregisters it.
 */
package com.td.app.bdmap;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device heading (degrees clockwise from north, 0-360) from the orientation sensor,
 * on the main thread, between start() and stop(). Changes under one degree are not reported.
 */
public class MyOrientationListener implements SensorEventListener {
	private final SensorManager mSensorManager;
	private OnOrientationListener mListener;
	/**
	 * Starts at -1 so that the first reading in the 0-360 range differs by at least a degree and
	 * is passed on.
	 */
	private float lastX = -1;

	public MyOrientationListener(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnOrientationListener(OnOrientationListener listener) {
		mListener = listener;
	}

	public void start() {
		// With no sensor service or no orientation sensor, start() does nothing and no heading is
		// ever reported.
		Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (sensor != null) {
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		// lastX moves only when a value is reported, so slow drift adds up: after 90.0, the
		// readings 90.4 and 90.7 are dropped and 91.1 is reported. Passing north, 359.5 to 0.2,
		// counts as a change of 359.3.
		if (Math.abs(x - lastX) >= 1.0f) {
			lastX = x;
			if (mListener != null) {
				mListener.onOrientationChanged(x);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnOrientationListener {
		void onOrientationChanged(float x);
	}
}
