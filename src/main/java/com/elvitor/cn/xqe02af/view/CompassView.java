/*
 * Draws a compass dial. The rounded heading is drawn as text at the centre. Then, on a canvas
 * rotated by minus the heading, it draws a ring with a tick and a letter every 90°. setVal stores
 * the heading and requests a redraw, and all sizes scale with the smaller half-side of the view.
 */
package com.elvitor.cn.xqe02af.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compass dial with N/E/S/W marks and the heading in degrees, turned by the heading.
 */
public class CompassView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float val;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setVal(float val) {
        this.val = val;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 90% of the smaller half-size; for example, a 400×600 view gives r = 180
        // and a text size of 36px.
        float r = Math.min(cx, cy) * 0.9f;
        paint.setTextSize(r / 5);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // drawText takes the baseline, so r/15 moves it slightly down and the digits sit near the
        // centre.
        canvas.drawText(Math.round(val) + "°", cx, cy + r / 15, paint);
        // The dial turns against the heading so N keeps pointing north.
        canvas.save();
        // A heading of 90 turns the dial 90° anticlockwise, so N points to the left.
        canvas.rotate(-val, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 30);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        String[] marks = {"N", "E", "S", "W"};
        // Each pass draws at the top and then turns 90° clockwise, so E, S and W follow. restore()
        // undoes both these turns and the heading rotation.
        for (int i = 0; i < 4; i++) {
            paint.setColor(i == 0 ? Color.RED : Color.WHITE);
            canvas.drawText(marks[i], cx, cy - r * 0.7f, paint);
            canvas.drawLine(cx, cy - r, cx, cy - r * 0.88f, paint);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();
    }
}
