/*
 * Robolectric tests of the compass screen and the star-sign screens. The first adds a fake
 * orientation sensor before the activity starts, sends a 90° reading, and checks that the dial is
 * invalidated and draws differently. It then checks that destroying the activity removes every
 * listener. The second checks that the constellation button starts the grid activity. The third
 * lets the grid lay out and checks there are twelve items, the ninth named Sagittarius. It clicks
 * that item and follows the started intent into the details screen to check its title, dates, text
 * and image.
 */
package com.elvitor.cn.xqe02af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.elvitor.cn.xqe02af.act.CompassActivity;
import com.elvitor.cn.xqe02af.act.ConStellDetailsActivity;
import com.elvitor.cn.xqe02af.act.ConStellationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4.class)
public class CompassTest {

    /**
     * Draws a view into a new bitmap of the view's size so two states can be compared pixel by
     * pixel with sameAs.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void orientationEventTurnsTheDialUntilDestroyed() {
        SensorManager sm = (SensorManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSm = shadowOf(sm);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The sensor is added before the activity is built so it is available when the activity
        // starts.
        shadowSm.addSensor(orientation);
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
        View compass = controller.get().findViewById(R.id.compass_compassview);
        // Baseline picture with the default heading.
        Bitmap north = draw(compass);
        // Clears the flag so the next assertion sees only the invalidation caused by the sensor
        // event.
        shadowOf(compass).clearWasInvalidated();

        // values[0] is the azimuth; a dial turned by 90° must render differently from the baseline
        // bitmap.
        shadowSm.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{90f, 0f, 0f}).build());
        assertTrue(shadowOf(compass).wasInvalidated());
        assertFalse(north.sameAs(draw(compass)));

        controller.destroy();
        // Destroying the activity must unregister its listener, leaving the shadow manager with
        // none.
        assertTrue(shadowSm.getListeners().isEmpty());
    }

    @Test
    public void constellationButtonOpensTheGrid() {
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        activity.findViewById(R.id.compass_constellation).performClick();
        // getNextStartedActivity returns the intent the click started, without launching it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConStellationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void ninthOfTwelveSignsOpensSagittariusDetails() {
        ConStellationActivity grid = Robolectric.buildActivity(ConStellationActivity.class).setup().get();
        // Runs pending main-thread work so the RecyclerView lays out its items before holders are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = grid.findViewById(R.id.con_recycle);
        assertEquals(12, recycler.getAdapter().getItemCount());
        // Position 8 is the ninth sign. findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, so at least nine cells must be showing.
        View ninth = recycler.findViewHolderForAdapterPosition(8).itemView;
        assertEquals("Sagittarius", ((TextView) ninth.findViewById(R.id.item_cons_name)).getText().toString());

        ninth.performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ConStellDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The click must carry the adapter position as the "position" extra; the default of -1
        // would show that it is missing.
        assertEquals(8, next.getIntExtra("position", -1));

        // The captured intent is replayed to build the details activity directly.
        ConStellDetailsActivity details = Robolectric.buildActivity(ConStellDetailsActivity.class, next).setup().get();
        assertEquals("Sagittarius", ((TextView) details.findViewById(R.id.condetai_title)).getText().toString());
        assertEquals("11.23-12.21", ((TextView) details.findViewById(R.id.condetai_time)).getText().toString());
        String text = ((TextView) details.findViewById(R.id.condetai_deta)).getText().toString();
        assertTrue(text.contains("Sagittarius"));
        // The absence of Scorpio, the sign just before it in the zodiac, catches an index that is
        // off by one.
        assertFalse(text.contains("Scorpio"));
        ImageView image = details.findViewById(R.id.condetai_view);
        // getCreatedFromResId reports which resource the drawable was loaded from.
        assertEquals(R.mipmap.dealimg_sagittarius, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
