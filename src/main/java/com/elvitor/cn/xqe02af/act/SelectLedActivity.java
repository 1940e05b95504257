package com.elvitor.cn.xqe02af.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.elvitor.cn.xqe02af.R;
import com.elvitor.cn.xqe02af.view.ColorSeekBar;

import java.io.IOException;
import java.io.InputStream;

/**
 * Settings screen for a scrolling text banner: the user picks the message, colours, direction,
 * blink and speed, sees them on a live preview, and they are stored in the "SaveSate" preferences
 * for LedPlayActivity.
 */
public class SelectLedActivity extends BaseActivity {

    // ui field

    private EditText input;

    private ColorSeekBar textcolorpicker, bgcolorpicker;

    MyGameView mGameView;


    private ImageButton left, right, stop, blink;

    private SeekBar speedbar, textbar;


    private ImageButton start;

    // variables

    private String printMessage;

    private String inputTextColor;

    private String backroundColor;
    private int movementType;
    private boolean isBlinker;

    private float textSizeRatio;
    private int speedText;

    // managemant variables
    private int moveYFixed;
    private int previewWidth;

    private int previewHeight;
    private int screenWidth;
    private int screenHeight;
    private int movementDeltaX;


    private int moveX;
    private int lengthPM;

    private Paint paint;

    private float zeroPointValue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGameView = new MyGameView(this);

        Window window = this.getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // fullscreen
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setContentView(R.layout.activity_led_temp);
        LinearLayout.LayoutParams linearParams;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
        } else {
            linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        window.addContentView(mGameView, linearParams);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The width-to-height ratio, for example 1080 / 1920 = 0.5625 on a portrait screen.
        double temp = (double) screenWidth / (double) screenHeight;
        previewWidth = screenWidth;
        // preview height scaled by the width/height ratio of the screen
        previewHeight = (int) (screenWidth * temp);
        findViewById(R.id.previewspace).getLayoutParams().height = previewHeight;

        left = findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                movementType = 2; // right to left
                setInitCoordinate();
                left.setImageResource(R.drawable.leftover);
                right.setImageResource(R.drawable.right);
                stop.setImageResource(R.drawable.stop);
            }
        });

        right = findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                movementType = 1; // left to right
                setInitCoordinate();
                left.setImageResource(R.drawable.left);
                right.setImageResource(R.drawable.rightover);
                stop.setImageResource(R.drawable.stop);
            }
        });

        stop = findViewById(R.id.stop);
        stop.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                movementType = 0; // stop
                setInitCoordinate();
                left.setImageResource(R.drawable.left);
                right.setImageResource(R.drawable.right);
                stop.setImageResource(R.drawable.stopover);
            }
        });

        textcolorpicker = findViewById(R.id.textcolorpicker);
        textcolorpicker.setBarHeight(4.0f);

        bgcolorpicker = findViewById(R.id.bgcolorpicker);
        bgcolorpicker.setBarHeight(4.0f);

        textcolorpicker.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {

            @Override
            public void onColorChangeListener(int bright, int contrast,
                                              int saturation) {
                // The mask drops the alpha byte so the string is always "#RRGGBB".
                // Color.parseColor reads it back as opaque when drawing.
                inputTextColor = String.format("#%06X",
                        (0xFFFFFF & textcolorpicker.getColor()));
            }
        });
        bgcolorpicker.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {

            /**
             * Override this method to receive color changes.
             *
             * @param bright
             * @param contrast
             * @param saturation
             */
            @Override
            public void onColorChangeListener(int bright, int contrast,
                                              int saturation) {
                backroundColor = String.format("#%06X",
                        (0xFFFFFF & bgcolorpicker.getColor())); // layout
                // background
            }
        });

        blink = findViewById(R.id.blink);
        blink.setOnClickListener(new View.OnClickListener() {

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                if (isBlinker) {
                    isBlinker = false;
                    blink.setImageResource(R.drawable.blink);
                } else {
                    isBlinker = true;
                    blink.setImageResource(R.drawable.blinkover);
                }
            }
        });

        speedbar = findViewById(R.id.speedbar);
        textbar = findViewById(R.id.textbar);

        speedbar.setMax(60);
        speedbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The saved speed is the slider value plus 40, giving a range of 40..100. onResume
                // subtracts 40 when restoring it.
                speedText = seekBar.getProgress() + 40;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // The step size comes from the slider plus 40, which is the same offset saved as
                // speedText, and follows the same formula as onResume. With a 1080x1920 screen and
                // progress 40, that gives 1080 / (80 / 1.78) = 24 px per frame.
                movementDeltaX = (int) (previewWidth
                        / ((progress + 40) / ((float) screenHeight / (float) previewWidth)));
            }
        });

        textbar.setMax(20);
        textbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // paint is created inside the drawing thread's run(), so this listener only works
                // after the preview thread has started.
                synchronized (mGameView.mHolder) { // the preview thread draws with the same paint
                    paint.setTextSize((int) (((zeroPointValue / 3.0f)) * (previewHeight)));// zero point value
                    lengthPM = (int) paint.measureText(printMessage);// panjang
                    setInitCoordinate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The slider range 0..20 maps to 0.9..2.9. The saved ratio is this value divided
                // by 3, so the default ratio of 1/3 corresponds to zeroPointValue 1.0.
                zeroPointValue = ((progress + 9) / 10.0f);

            }
        });

        start = findViewById(R.id.start);

        start.setOnClickListener(new View.OnClickListener() {

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {

                saveSettings(); // save

                start.setImageResource(R.drawable.start);


                startActivity(new Intent(SelectLedActivity.this,
                        LedPlayActivity.class));


            }
        });

    }

    /**
     * Perform any final cleanup before an activity is destroyed.  This can
     * happen either because the activity is finishing (someone called
     * {@link #finish} on it, or because the system is temporarily destroying
     * this instance of the activity to save space.  You can distinguish
     * between these two scenarios with the {@link #isFinishing} method.
     *
     * <p><em>Note: do not count on this method being called as a place for
     * saving data! For example, if an activity is editing data in a content
     * provider, those edits should be committed in either {@link #onPause} or
     * {@link #onSaveInstanceState}, not here.</em> This method is usually implemented to
     * free resources like threads that are associated with an activity, so
     * that a destroyed activity does not leave such things around while the
     * rest of its application is still running.  There are situations where
     * the system will simply kill the activity's hosting process without
     * calling this method (or any others) in it, so it should not be used to
     * do things that are intended to remain around after the process goes
     * away.
     *
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     *
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void saveSettings() {
        SharedPreferences pref = getSharedPreferences("SaveSate",
                MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        edit.putString("printmessage", printMessage);

        edit.putString("inputtextcolor", inputTextColor);

        edit.putString("backroundcolor", backroundColor);

        edit.putInt("movementtype", movementType); // save movement type

        edit.putBoolean("isblinker", isBlinker);

        edit.putInt("speedtext", speedText);

        // The stored ratio is the fraction of preview height used as text size. LedPlayActivity
        // reads it, not the raw slider value.
        textSizeRatio = zeroPointValue / 3.0f;
        edit.putFloat("textsizeratio", textSizeRatio);

        // commit writes synchronously, so the values are on disk before LedPlayActivity starts and
        // reads them.
        edit.commit();
    }


    /**
     * Places the text at the start of its run for the current mode. Text shorter than the screen
     * starts centred. Longer text starts at the left edge when stopped, offset by its own length
     * when moving right, or at the right edge when moving left. Moving to the right.
     */
    void setInitCoordinate() {
        if (movementType == 0) { // stop
            if (lengthPM >= screenWidth) {
                moveX = 0; // initial position start form left
            } else {
                moveX = (screenWidth / 2) - (lengthPM / 2); // initial position
                // at center
                // screen
            }
        } else if (movementType == 1) { // left to right
            if (lengthPM >= screenWidth) {
                moveX = lengthPM; // initial position
            } else {
                moveX = (screenWidth / 2) - (lengthPM / 2); // initial position
                // at center
                // screen
            }
        } else if ((movementType == 2)) { // right to left
            if (lengthPM >= screenWidth) {
                moveX = screenWidth; // initial position start from right
            } else {
                moveX = (screenWidth / 2) - (lengthPM / 2); // initial position
                // at center
                // screen
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // restore last user input state
        SharedPreferences pref = getSharedPreferences("SaveSate",
                MODE_PRIVATE);

        // These defaults apply only when nothing has been saved yet: green text on dark grey,
        // moving right to left, no blink, speed 80.
        printMessage = pref.getString("printmessage", "I Love You");
        inputTextColor = pref.getString("inputtextcolor", "#00FF00");

        backroundColor = pref.getString("backroundcolor", "#292929");

        movementType = pref.getInt("movementtype", 2);

        isBlinker = pref.getBoolean("isblinker", false);

        speedText = pref.getInt("speedtext", 80);
        // calculate init movement delta X
        movementDeltaX = (int) ((previewWidth) / (speedText / ((float) screenHeight / (float) previewWidth)));

        textSizeRatio = pref.getFloat("textsizeratio", 1.0f / 3.0f);

        zeroPointValue = textSizeRatio * 3.0f;

        input = findViewById(R.id.input);
        input.setText(printMessage);

        // The watcher is added again on every resume, so the same listener can be attached more
        // than once.
        input.addTextChangedListener(printMessageWatcher); // load listener of text

        // setup the main show
        if (movementType == 0) {
            stop.setImageResource(R.drawable.stopover);
        } else if (movementType == 1) {
            right.setImageResource(R.drawable.rightover);
        } else {
            left.setImageResource(R.drawable.leftover);
        }

        if (isBlinker) {
            blink.setImageResource(R.drawable.blinkover);
        }

        // Setting the progress here fires onProgressChanged, which recomputes movementDeltaX with
        // that listener's formula. The value computed in this method is then replaced.
        speedbar.setProgress(speedText - 40); //draw speed from last settings
        // end of main show

        mGameView.resume(); // resuming game thread of drawing
    }

    @Override
    protected void onPause() {
        super.onPause();

        mGameView.pause(); // pausing game thread of drawing
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Settings are saved before finishing, so leaving with Back keeps the last choices for
            // the next onResume.
            saveSettings();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    class MyGameView extends SurfaceView implements Runnable {

        Thread mThread = null;
        SurfaceHolder mHolder;
        volatile boolean running = false;
        static final int DELAY = 10;
        private int textSize;

        private Bitmap back2;

        Context mContext;

        public MyGameView(Context context) {
            super(context);
            mContext = context;
            mHolder = getHolder();

            // Placing the surface on top with a translucent format lets the preview show over the
            // activity's layout.
            setZOrderOnTop(true);
            getHolder().setFormat(PixelFormat.TRANSLUCENT);

        }

        public void resume() {

            running = true;

            // A new thread is created on every resume, because a Thread cannot be started twice
            // after pause has joined the previous one.
            mThread = new Thread(this);
            mThread.start();

        }

        public void pause() {

            running = false;

            // join is retried until it succeeds, so pause returns only after run() has left its
            // loop and recycled back2. Interrupts are swallowed rather than ending the wait.
            while (true) {
                try {
                    mThread.join();
                    return;
                } catch (Exception e) {
                }
            }

        }

        @Override
        public void run() {

            // here you prepare the back buffer

            InputStream array_is = null;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 with no alpha halves the memory of the full-size backdrop compared with
            // ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inSampleSize = 1;
            opt.inDither = true;
            opt.inPurgeable = false;

            try {

                // open the background

                array_is = getApplicationContext().getAssets().open(
                        "backtemp.png");
            } catch (IOException e1) {
            } // get your picture from assets

            // If opening the asset failed, array_is stays null. Then decodeStream and the close
            // that follows receive null.
            final Bitmap back = BitmapFactory.decodeStream(array_is, null, opt);


            try {
                array_is.close();
            } catch (IOException e) {
            }

            // resize the back according to user screen view
            back2 = Bitmap.createScaledBitmap(back, previewWidth,
                    previewHeight, false);

            // createScaledBitmap may return the same object when the size already matches. Only a
            // separate source is recycled, so back2 stays usable.
            if (back != back2) {

                back.recycle();
            }

            paint = new Paint();
            paint.setDither(true);
            paint.setFilterBitmap(true);
            Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            paint.setTypeface(font);

            textSize = (int) ((zeroPointValue / 3.0f) * (previewHeight)); // cocok dengan canvas.drawtext

            paint.setTextSize(textSize);

            lengthPM = (int) paint.measureText(printMessage); // panjang text



            moveX = 0;
            // The baseline is offset by half of (descent + ascent), so the text's visual centre
            // sits at half of previewHeight.
            moveYFixed = (int) ((previewHeight / 2) - ((paint.descent() + paint
                    .ascent()) / 2)) + 0;

            // This repeats setInitCoordinate so the position is set before the first frame is
            // drawn.
            if (movementType == 0) { // stop
                if (lengthPM >= screenWidth) {
                    moveX = 0; // initial position start form left
                } else {
                    moveX = (screenWidth / 2) - (lengthPM / 2); // initial
                    // position
                    // at center screen
                }
            } else if (movementType == 1) { // left to right
                if (lengthPM >= screenWidth) {
                    moveX = lengthPM; // initial position
                } else {
                    moveX = (screenWidth / 2) - (lengthPM / 2); // initial
                    // position
                    // at center screen
                }
            } else if ((movementType == 2)) { // right to left
                if (lengthPM >= screenWidth) {
                    moveX = screenWidth; // initial position start from right
                } else {
                    moveX = (screenWidth / 2) - (lengthPM / 2); // initial
                    // position
                    // at center screen
                }
            }

            // the thread loop (e.g. game loop)

            int blink_on = 1;
            int blink_off = 0;
            int countBlink = 0;

            while (running) {

                // get the canvas for drawing

                Canvas canvas = mHolder.lockCanvas();

                if (canvas != null) {
                    try {

                        // Text size, measured length and position are recomputed on every frame.
                        // This lets changes made on the UI thread (message, size, colours) appear
                        // without restarting the thread.
                        synchronized (mHolder) {

                            // these ops are done with the surface locked
                            textSize = (int) ((zeroPointValue / 3.0f) * (previewHeight)); // cocok dengan canvas.drawtext
                            paint.setTextSize(textSize);
                            moveYFixed = (int) ((previewHeight / 2) - ((paint.descent() + paint
                                    .ascent()) / 2)) + 0;

                            lengthPM = (int) (paint.measureText(printMessage));
                            paint.setColor(Color.parseColor(backroundColor));
                            canvas.drawRect(0, 0, 0 + previewWidth, 0
                                    + previewHeight, paint);


                            paint.setColor(Color.parseColor(inputTextColor));
                            if (isBlinker) {
                                // Each frame adds 10 to countBlink. The text stays visible until
                                // the count reaches 150 (15 frames) and stays hidden until it
                                // reaches 100 (10 frames). The == checks only work because the
                                // counter starts at 0 and always steps by 10.
                                countBlink += 10; // delay blinker

                                if (blink_on == 1) { // text shown for blinker
                                    if (countBlink == 150) {
                                        countBlink = 0;
                                        blink_on = 0;
                                        blink_off = 1;
                                    }
                                    canvas.drawText(printMessage, moveX,
                                            moveYFixed, paint);

                                } else if (blink_off == 1) { // text hidden for blinker
                                    if (countBlink == 100) {
                                        countBlink = 0;
                                        blink_on = 1;
                                        blink_off = 0;
                                    }
                                    // Drawing an empty string leaves only the background during
                                    // the hidden phase.
                                    canvas.drawText("", moveX, moveYFixed,
                                            paint);

                                }

                            } else {
                                // draw text
                                canvas.drawText(printMessage, moveX, moveYFixed,
                                        paint);
                            }

                            // the second bitmap (front)
                            canvas.drawBitmap(back2, 0, 0, paint);

                            // update text position
                            if (movementType == 0) {
                                // stop: text stays in place
                            } else if (movementType == 1) { // left to right
                                // Moving right, once the text's left edge passes the screen width
                                // it restarts at -lengthPM, fully hidden off the left edge.
                                if (screenWidth >= moveX) {
                                    moveX = moveX + movementDeltaX;
                                } else {
                                    moveX = -lengthPM;
                                    // initial position start from left
                                }

                            } else if ((movementType == 2)) { // right to left
                                // Moving left, once the whole text is past the left edge it
                                // restarts at the right edge of the screen.
                                if (moveX >= -(lengthPM)) {
                                    moveX = moveX - movementDeltaX;
                                } else {
                                    moveX = screenWidth;
                                    // back to initial position, start from
                                    // right
                                }
                            }

                        }

                    } finally {
                        //
                        // do this in a finally so that if an exception is thrown
                        // during the above, we don't leave the Surface in an
                        // inconsistent state
                        //
                        mHolder.unlockCanvasAndPost(canvas);
                    }
                }

                try {

                    Thread.sleep(DELAY);
                } catch (Exception e) {
                }

            }
            // The frame bitmap is released only after the loop has stopped, so no frame draws a
            // recycled bitmap.
            if (back2 != null) {
                if (!back2.isRecycled()) {
                    back2.recycle();
                    back2 = null;
                }
            }
        }
    }

    // text change listener
    TextWatcher printMessageWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            printMessage = ""; // make it empty
            printMessage = s.toString(); // get text

            // Only the stopped mode re-centres on every edit. In the moving modes, the draw loop
            // picks up the new length on its next frame.
            if (movementType == 0) { // stop
                synchronized (mGameView.mHolder) { // the preview thread draws with the same paint
                    paint.setTextSize((int) (((zeroPointValue / 3)) * (previewHeight)));
                    lengthPM = (int) (paint.measureText(printMessage));// panjang text
                    setInitCoordinate();
                }
            }
        }
    };

}
