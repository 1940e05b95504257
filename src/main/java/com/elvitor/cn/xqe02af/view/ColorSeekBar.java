/*
 * Draws a thin horizontal bar filled with a left-to-right gradient through eight colours, plus a
 * dot at the picked x painted with the same shader. Each touch clamps x to the view and recomputes
 * the colour by mixing the two neighbouring stops the same way the gradient does. It then redraws
 * and reports the brightness, contrast and saturation of that colour to the listener. The colour
 * starts black, which matches x = 0.
 */
package com.elvitor.cn.xqe02af.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar (black, the hues, white); touching or dragging it picks the colour under the finger.
 */
public class ColorSeekBar extends View {

    /** Gets bright = HSV value, contrast = max - min channel, saturation = HSV saturation, each 0..255. */
    public interface OnColorChangeListener {
        void onColorChangeListener(int bright, int contrast, int saturation);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint paint = new Paint();
    /**
     * Bar thickness in pixels, converted from dp.
     */
    private float barHeight;
    private float pickX;
    private int color = Color.BLACK;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is 4dp, which is 12px at density 3.
        setBarHeight(4.0f);
    }

    public void setBarHeight(float dp) {
        barHeight = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The shader is rebuilt for each width so the stops span the whole bar; null positions
        // spread the eight stops evenly.
        paint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the bar vertically.
        float top = (getHeight() - barHeight) / 2;
        canvas.drawRect(0, top, getWidth(), top + barHeight, paint);
        // The knob's radius is a third of the view height, centred at pickX on the middle line.
        canvas.drawCircle(pickX, getHeight() / 2f, getHeight() / 3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would divide by zero below.
        if (getWidth() == 0) {
            return false;
        }
        // Clamping makes a drag past either edge pick the end colour.
        pickX = Math.max(0, Math.min(event.getX(), getWidth()));
        // the same linear mix between neighbouring colours as the gradient draws
        float p = pickX / getWidth() * (COLORS.length - 1);
        // p runs from 0 to 7. At the right edge p is 7, so i is capped at 6 and t becomes 1,
        // giving white without indexing past the array. For example, width 700 and x = 350 give p
        // = 3.5, i = 3 (green), t = 0.5 towards cyan, so the colour is rgb(0, 255, 128).
        int i = Math.min((int) p, COLORS.length - 2);
        float t = p - i;
        int a = COLORS[i];
        int b = COLORS[i + 1];
        color = Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
        invalidate();
        if (listener != null) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            int max = Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color)));
            int min = Math.min(Color.red(color), Math.min(Color.green(color), Color.blue(color)));
            // For rgb(0, 255, 128), the HSV value of 1 becomes 255, the contrast is 255 - 0 = 255,
            // and the saturation of 1 becomes 255.
            listener.onColorChangeListener(Math.round(hsv[2] * 255), max - min, Math.round(hsv[1] * 255));
        }
        // Consuming every touch keeps move events arriving during a drag.
        return true;
    }
}
