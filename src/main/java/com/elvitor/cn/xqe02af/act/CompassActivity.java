/*
 * Compass screen that passes the orientation sensor's azimuth to a CompassView on every sensor
 * event. A button opens the constellation list. The sensor listener is registered once in onCreate
 * and unregistered in onDestroy.
 */
package com.elvitor.cn.xqe02af.act;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.elvitor.cn.xqe02af.R;
import com.elvitor.cn.xqe02af.view.CompassView;

public class CompassActivity  extends BaseActivity {


    private SensorManager mSensorManager;
    private CompassView compass_compassview;
    private SensorEventListener mSensorEventListener;
    private float val;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_compass);

        compass_compassview = findViewById(R.id.compass_compassview);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // For TYPE_ORIENTATION, values[0] is the azimuth in degrees from 0 to 360. It is
                // kept in val and handed to the view, which redraws the dial.
                val = event.values[0];
                compass_compassview.setVal(val);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        // SENSOR_DELAY_GAME delivers updates fast enough for smooth needle motion.
        mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);

        findViewById(R.id.compass_constellation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompassActivity.this, ConStellationActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate and stops sensor callbacks once
        // the activity is gone.
        mSensorManager.unregisterListener(mSensorEventListener);
    }


    private void toWebUrl(String url) {
        if (TextUtils.isEmpty(url))
            return;
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }
}
