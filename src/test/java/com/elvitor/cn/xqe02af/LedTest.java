/*
 * Tests the LED banner setup screen and the banner player under Robolectric: text and colour
 * choice, direction and blink buttons, the speed slider and the preview thread. Choices made on
 * SelectLedActivity are written to the "SaveSate" preferences on start or on back, and
 * LedPlayActivity, built afterwards, must load the same values into private fields, which the
 * tests read by reflection. Colour pickers are driven with raw touch events at fractions of the
 * view width. Each test pauses, stops and destroys its controllers at the end.
 */
package com.elvitor.cn.xqe02af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.elvitor.cn.xqe02af.act.LedPlayActivity;
import com.elvitor.cn.xqe02af.act.SelectLedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LedTest {

    /**
     * getDeclaredField sees only fields declared on the object's own class, not inherited ones,
     * and throws NoSuchFieldException if the name is not found.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Touches at the given fraction of the width on the vertical middle; the width check catches a
     * view not yet laid out, where every fraction would land on x 0.
     */
    private static void touch(View v, int action, float fraction) {
        assertTrue(v.getWidth() > 0);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() * fraction, v.getHeight() / 2f, 0));
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file name must match the one the app writes, spelling
        // included.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SaveSate", 0);
    }

    /**
     * Returns the resource the button's drawable was created from, as recorded by Robolectric's
     * drawable shadow.
     */
    private static int imageRes(SelectLedActivity a, int id) {
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startSavesSettingsAndPlayReadsThem() throws Exception {
        ActivityController<SelectLedActivity> c = Robolectric.buildActivity(SelectLedActivity.class).setup();
        SelectLedActivity a = c.get();
        ((EditText) a.findViewById(R.id.input)).setText("Hello LED");
        // bar: black, red, yellow, green, cyan, blue, magenta, white at equal steps; drag to yellow
        View text = a.findViewById(R.id.textcolorpicker);
        // Down at 0.1 then a move to 2/7: with eight colours at equal steps, 2/7 lands on the
        // third one, yellow #FFFF00, so the picker has to follow the move and not only the down.
        touch(text, MotionEvent.ACTION_DOWN, 0.1f);
        touch(text, MotionEvent.ACTION_MOVE, 2 / 7f);
        // A single down at 5/7 lands on the sixth colour, blue #0000FF.
        touch(a.findViewById(R.id.bgcolorpicker), MotionEvent.ACTION_DOWN, 5 / 7f);
        // Stop sets movement type 0 and blink turns blinking on; start then saves everything and
        // opens the player.
        a.findViewById(R.id.stop).performClick();
        a.findViewById(R.id.blink).performClick();
        a.findViewById(R.id.start).performClick();

        SharedPreferences p = prefs();
        assertEquals("Hello LED", p.getString("printmessage", null));
        assertEquals("#FFFF00", p.getString("inputtextcolor", null));
        assertEquals("#0000FF", p.getString("backroundcolor", null));
        assertEquals(0, p.getInt("movementtype", -1));
        assertTrue(p.getBoolean("isblinker", false));
        assertEquals(LedPlayActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The setup screen is torn down first, so the player can only learn the choices through
        // the saved preferences.
        c.pause().stop().destroy();

        ActivityController<LedPlayActivity> play = Robolectric.buildActivity(LedPlayActivity.class).setup();
        LedPlayActivity l = play.get();
        assertEquals("Hello LED", field(l, "printMessage"));
        assertEquals("#FFFF00", field(l, "inputTextColor"));
        assertEquals("#0000FF", field(l, "backroundColor"));
        assertEquals(0, field(l, "movementType"));
        assertEquals(true, field(l, "isBlinker"));
        play.pause().stop().destroy();
    }

    @Test
    public void backSavesSettings() {
        ActivityController<SelectLedActivity> c = Robolectric.buildActivity(SelectLedActivity.class).setup();
        SelectLedActivity a = c.get();
        ((EditText) a.findViewById(R.id.input)).setText("Bye");
        // The right button sets movement type 1, which back must save even though start was never
        // pressed.
        a.findViewById(R.id.right).performClick();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("Bye", prefs().getString("printmessage", null));
        assertEquals(1, prefs().getInt("movementtype", -1));
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void directionButtonsSwitchSelectedImages() {
        ActivityController<SelectLedActivity> c = Robolectric.buildActivity(SelectLedActivity.class).setup();
        SelectLedActivity a = c.get();
        // default direction is right to left
        assertEquals(R.drawable.leftover, imageRes(a, R.id.left));

        // The selected direction shows its "over" image and the others go back to their plain one,
        // as leftover for the default shows; blink is a separate toggle that flips between blink
        // and blinkover on each click.
        a.findViewById(R.id.right).performClick();
        assertEquals(R.drawable.left, imageRes(a, R.id.left));
        assertEquals(R.drawable.rightover, imageRes(a, R.id.right));
        assertEquals(R.drawable.stop, imageRes(a, R.id.stop));

        a.findViewById(R.id.stop).performClick();
        assertEquals(R.drawable.right, imageRes(a, R.id.right));
        assertEquals(R.drawable.stopover, imageRes(a, R.id.stop));

        a.findViewById(R.id.left).performClick();
        assertEquals(R.drawable.leftover, imageRes(a, R.id.left));
        assertEquals(R.drawable.stop, imageRes(a, R.id.stop));

        a.findViewById(R.id.blink).performClick();
        assertEquals(R.drawable.blinkover, imageRes(a, R.id.blink));
        a.findViewById(R.id.blink).performClick();
        assertEquals(R.drawable.blink, imageRes(a, R.id.blink));
        c.pause().stop().destroy();
    }

    @Test
    public void speedSliderWorksOnAWideScreen() throws Exception {
        // "+land" switches the configuration to landscape before the activity is built, giving the
        // wide screen the test name refers to.
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<SelectLedActivity> c = Robolectric.buildActivity(SelectLedActivity.class).setup();
        ((SeekBar) c.get().findViewById(R.id.speedbar)).setProgress(60);
        // Progress 60 must give a positive step, movementDeltaX, at this width.
        assertTrue((int) field(c.get(), "movementDeltaX") > 0);
        c.pause().stop().destroy();
    }

    @Test
    public void previewThreadRunsOnlyWhileResumed() throws Exception {
        ActivityController<SelectLedActivity> c = Robolectric.buildActivity(SelectLedActivity.class).setup();
        // mGameView holds the preview view; its mThread is replaced on each resume, so it is read
        // again afterwards.
        Object view = field(c.get(), "mGameView");
        Thread first = (Thread) field(view, "mThread");
        // the message field starts below the preview the thread draws
        assertTrue(c.get().findViewById(R.id.input).getTop() >= (int) field(c.get(), "previewHeight"));
        // still alive after loading the grid asset and entering its loop
        Thread.sleep(300);
        // The 300 ms sleeps are real time, since the preview runs on its own thread and not on the
        // main looper.
        assertTrue(first.isAlive());

        // Pause must end the thread before it returns, because isAlive is checked at once with no
        // wait.
        c.pause();
        assertFalse(first.isAlive());

        c.resume();
        Thread second = (Thread) field(view, "mThread");
        Thread.sleep(300);
        assertTrue(second.isAlive());
        c.pause().stop().destroy();
        assertFalse(second.isAlive());
    }
}
