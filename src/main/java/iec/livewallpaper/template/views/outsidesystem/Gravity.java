package iec.livewallpaper.template.views.outsidesystem;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device's gravity as the accelerometer reports it. Until a reading arrives, or on a device
 * without an accelerometer, it is the default: straight down the screen.
 */
public class Gravity implements SensorEventListener {

	public static final float defGrvtX = 0;
	public static final float defGrvtY = 9.8f;

	private static float grvtX = defGrvtX;
	private static float grvtY = defGrvtY;

	public Gravity(Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null)
			sm.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public static float getX() {
		return grvtX;
	}

	public static float getY() {
		return grvtY;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		grvtX = event.values[0];
		grvtY = event.values[1];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
