/*
 * Wires the orientation sensor to the level view. onCreate inflates the layout, finds the view and
 * registers an anonymous listener at game rate. Each reading copies pitch and roll straight into
 * the view's public y and z fields, and the listener itself never calls invalidate. onDestroy
 * unregisters the same listener.
 */
package com.elvitor.cn.xqe02af;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.elvitor.cn.xqe02af.act.BaseActivity;

/**
 * Bubble level: feeds the orientation sensor into a full-screen LevelsView.
 */
public class ShuiPingYiAct extends BaseActivity {

    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener;
    private LevelsView levelsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        // The view must be found before the listener is registered, because the first event writes
        // into levelsView.
        levelsView = findViewById(R.id.levels_view);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // values[0], the heading, is never read; only pitch and roll reach the view.
        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // values[1] is the pitch, values[2] the roll, both in degrees.
                levelsView.y = event.values[1];
                levelsView.z = event.values[2];
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops sensor events from writing into the view after the activity is
        // gone.
        mSensorManager.unregisterListener(mSensorEventListener);
    }
}
