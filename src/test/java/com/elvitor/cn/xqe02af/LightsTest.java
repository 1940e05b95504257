/*
 * Tests the plain light screen, the warning-sign screen and the spirit-level screen under
 * Robolectric. ActivityLight is driven with synthetic flings: sideways ones step through
 * background colours, up and down ones step the window brightness between fixed limits.
 * ActivityTra is checked against the main looper clock as its two labels trade highlight, and
 * ShuiPingYiAct by sending orientation sensor events and idling while LevelsView's surface exists.
 */
package com.elvitor.cn.xqe02af;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.elvitor.cn.xqe02af.act.ActivityLight;
import com.elvitor.cn.xqe02af.act.ActivityTra;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class LightsTest {

    /** A quick swipe of (dx, dy) px over 30 ms, dispatched like a finger would. */
    private static void fling(Activity a, float dx, float dy) {
        // All events share down time t and the three moves come 10 ms apart, so dx 300 gives x of
        // 200, 300 and 400, a speed of 10 px per ms.
        long t = 1000;
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 3; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100 + dx * i / 3, 200 + dy * i / 3, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100 + dx, 200 + dy, 0));
    }

    private static void assertColour(ActivityLight a, int colorRes) {
        // Once a colour is chosen the background must be a ColorDrawable; while the starting tip
        // image shows, this cast fails.
        assertEquals(a.getColor(colorRes), ((ColorDrawable) a.mylayout.getBackground()).getColor());
    }

    private static int colour(Drawable d) {
        // The labels use shape drawables, so the colour is the default of the GradientDrawable's
        // colour state list.
        return ((GradientDrawable) d).getColor().getDefaultColor();
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static float brightness(Activity a) {
        // Window brightness override, where 1.0 is the highest value.
        return a.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void horizontalFlingsCycleColoursWrappingAtBothEnds() {
        ActivityLight a = Robolectric.buildActivity(ActivityLight.class).setup().get();
        // The screen starts with a bitmap tip image and the tip text, both replaced by the first
        // sideways fling.
        assertTrue(a.mylayout.getBackground() instanceof BitmapDrawable);
        assertEquals(a.getString(R.string.w_color_tip), a.textTips.getText().toString());

        // Right and left flings step opposite ways: from white, right gives color_z and left
        // returns white; left again gives color_b, and right from there returns white.
        fling(a, 300, 0);
        assertColour(a, R.color.color_z);
        assertEquals("", a.textTips.getText().toString());
        fling(a, -300, 0);
        assertColour(a, R.color.color_w);
        fling(a, -300, 0);
        assertColour(a, R.color.color_b);
        fling(a, 300, 0);
        assertColour(a, R.color.color_w);
        // too short to count
        fling(a, 120, 60);
        // 120 px sideways and 60 down over 30 ms must not count as a fling, so the colour stays.
        assertColour(a, R.color.color_w);
    }

    @Test
    public void verticalFlingsStepBrightnessClampedAtBothEnds() {
        ActivityLight a = Robolectric.buildActivity(ActivityLight.class).setup().get();
        assertEquals(1.0f, brightness(a), 0f);
        // From 1.0 an upward fling cannot go higher; down steps 1.0 to 0.75, four more stop at the
        // floor of 0.1, and one upward step from there gives 0.25.
        fling(a, 0, -300);
        assertEquals(1.0f, brightness(a), 0f);
        fling(a, 0, 300);
        assertEquals(0.75f, brightness(a), 0f);
        for (int i = 0; i < 4; i++) {
            fling(a, 0, 300);
        }
        assertEquals(0.1f, brightness(a), 0f);
        fling(a, 0, -300);
        assertEquals(0.25f, brightness(a), 0f);
        // the tip image stays: vertical flings leave the colour alone
        assertTrue(a.mylayout.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void warningLabelsSwapEvery750msAndNonVolumeKeyCloses() {
        ActivityTra a = Robolectric.buildActivity(ActivityTra.class).setup().get();
        View w1 = a.findViewById(R.id.warming1_tv);
        View w2 = a.findViewById(R.id.warming2_tv);
        // The on and off colours are read from the two drawables rather than fixed values.
        int on = colour(a.getDrawable(R.drawable.tra_select));
        int off = colour(a.getDrawable(R.drawable.tra_normal));

        // the first tick is posted in onResume, a few ms before setup() returns
        idle(700);
        assertEquals(off, colour(w1.getBackground()));
        idle(50);
        assertEquals(on, colour(w1.getBackground()));
        assertEquals(off, colour(w2.getBackground()));
        idle(700);
        assertEquals(on, colour(w1.getBackground()));
        idle(50);
        assertEquals(off, colour(w1.getBackground()));
        assertEquals(on, colour(w2.getBackground()));

        // Volume keys must leave the screen open, while another key such as Enter finishes it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(a.isFinishing());
    }

    @Test
    public void orientationMovesBubblesOnceSurfaceIsCreated() {
        ActivityController<ShuiPingYiAct> c = Robolectric.buildActivity(ShuiPingYiAct.class).setup();
        LevelsView v = (LevelsView) c.get().findViewById(R.id.levels_view);
        ShadowSensorManager sensors = shadowOf((SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE));
        // Starting bubble positions, to measure movement against.
        float x = v.diskBubble_x;
        float y = v.diskBubble_y;
        float vert = v.vertBubbleY;

        // Orientation values are azimuth, pitch and roll; pitch 10 and roll -5 must reach v.y and
        // v.z as soon as the event is sent.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
                .setValues(new float[] {90, 10, -5}).build());
        assertEquals(10f, v.y, 0f);
        assertEquals(-5f, v.z, 0f);
        // Before a surface exists, idling a second must not move the bubble, as the values are
        // stored but nothing redraws.
        idle(1000);
        assertEquals(x, v.diskBubble_x, 0f);

        // surfaceCreated is called by hand to start drawing, and the finally block calls
        // surfaceDestroyed even if idling throws.
        v.surfaceCreated(v.getHolder());
        try {
            idle(1000);
        } finally {
            v.surfaceDestroyed(v.getHolder());
        }
        // at mdpi, roll -5 puts the bubble 40 px right, pitch 10 puts it 40 px down
        assertEquals(x + 40, v.diskBubble_x, 0.5f);
        assertEquals(y + 40, v.diskBubble_y, 0.5f);
        // the bar bubble's centre slot is 200 (100 + bar height 240 / 2 - tile 40 / 2); pitch 10 adds 80
        assertEquals(220f, vert, 0f);
        assertEquals(280f, v.vertBubbleY, 0.5f);

        // Destroy must unregister the sensor listener, leaving the shadow manager with none.
        c.destroy();
        assertTrue(sensors.getListeners().isEmpty());
    }
}
