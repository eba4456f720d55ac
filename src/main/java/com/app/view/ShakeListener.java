package com.app.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction until stop(); a change of more than 15 m/s²
 * on the three axes together between two readings at least 70 ms apart is a shake.
 */
public class ShakeListener implements SensorEventListener {
	private SensorManager sensorManager;
	private OnShakeListener listener;
	private float lastX, lastY, lastZ;
	private long lastTime;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		if (now - lastTime < 70)
			return;
		float x = event.values[0], y = event.values[1], z = event.values[2];
		double delta = Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + (z - lastZ) * (z - lastZ));
		boolean first = lastTime == 0;
		lastTime = now;
		lastX = x;
		lastY = y;
		lastZ = z;
		if (!first && delta > 15 && listener != null)
			listener.onShake();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
