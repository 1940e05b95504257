package com.elvitor.cn.xqe02af.act;

import android.os.Bundle;
import android.os.Handler;

import com.elvitor.cn.xqe02af.FlashLed;
import com.elvitor.cn.xqe02af.R;

/**
 * Flashes S-O-S in Morse code with the torch, over and over while the screen is open.
 */
public class ActivitySos extends BaseActivity {
    /**
     * One Morse unit, the length of a dot; a dash and a letter gap are 3 units and the word gap is
     * 7.
     */
    private static final int UNIT = 200;// ms
    // Units per step, on and off in turn: S (dot gap dot gap dot), letter gap, O with dashes,
    // letter gap, S, word gap.
    private static final int[] STEPS = {1, 1, 1, 1, 1, 3, 3, 1, 3, 1, 3, 3, 1, 1, 1, 1, 1, 7};
    private FlashLed led;
    private Handler handler = new Handler();
    private int step = 0;
    private Runnable blink = new Runnable() {
        @Override
        public void run() {
            // Even steps light the torch and odd steps darken it. STEPS has 18 entries, an even
            // count, so every cycle starts again with the torch on.
            if (step % 2 == 0) {
                led.turnOn();
            } else {
                led.turnOff();
            }
            // The delay is how long the state just set lasts. For example, step 6 is on for 3 *
            // 200 = 600 ms, a dash.
            handler.postDelayed(this, STEPS[step] * UNIT);
            step = (step + 1) % STEPS.length;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sos);
        led = new FlashLed();
        handler.post(blink);
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed first so that a queued step cannot turn the torch back on
        // after it is released.
        handler.removeCallbacks(blink);
        led.turnOff();
        led.Destroy();
        super.onDestroy();
    }
}
