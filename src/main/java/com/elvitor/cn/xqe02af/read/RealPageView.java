package com.elvitor.cn.xqe02af.read;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;

/** A PageView whose dragged page folds over along a straight line towards the finger. */
public class RealPageView extends PageView {
    /**
     * One Path is reused: each halfPlane call overwrites it, so every result is passed to clipPath
     * before the next call.
     */
    private final Path mPath = new Path();
    private final Matrix mMatrix = new Matrix();
    private int mBackBgColor;
    private int mBackTextColor;

    public RealPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackBgColor(int color) {
        mBackBgColor = color;
    }

    public void setBackTextColor(int color) {
        mBackTextColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fold is the perpendicular bisector between the page corner and the finger.
        float cx = getWidth();
        // The folded corner is on the right edge; it is the top or bottom corner depending on
        // which half the drag started in.
        float cy = mDownY < getHeight() / 2f ? 0 : getHeight();
        float nx = cx - mTouchX;
        float ny = cy - mTouchY;
        float len = (float) Math.hypot(nx, ny);
        // With no drag, or the finger within 1 px of the corner, the plain page is drawn. This
        // also avoids dividing by a zero length.
        if (mDragDir == 0 || len < 1) {
            super.onDraw(canvas);
            return;
        }
        nx /= len;
        ny /= len;
        // The midpoint between corner and finger lies on the fold line.
        float mx = (cx + mTouchX) / 2;
        float my = (cy + mTouchY) / 2;
        // The turning page lies on top: the current one going forward, the previous one going back.
        int top = mDragDir == 1 ? mIndex : mIndex - 1;
        canvas.save();
        // The flat part of the top page is on the finger's side of the fold, away from the corner.
        canvas.clipPath(halfPlane(mx, my, -nx, -ny));
        drawPage(canvas, top, mBgColor, mTextColor);
        canvas.restore();
        canvas.save();
        canvas.clipPath(halfPlane(mx, my, nx, ny));
        // On the corner's side the page below shows: the next page when going forward, the current
        // page when going back.
        drawPage(canvas, top + 1, mBgColor, mTextColor);
        canvas.restore();
        // The corner's side of the top page, mirrored over the fold, shows its back.
        float t = 2 * (mx * nx + my * ny);
        mMatrix.setValues(new float[]{1 - 2 * nx * nx, -2 * nx * ny, t * nx,
                -2 * nx * ny, 1 - 2 * ny * ny, t * ny, 0, 0, 1});
        canvas.save();
        canvas.concat(mMatrix);
        // The clip is in the page's own coordinates, so only the part of the page inside the view
        // bounds is mirrored.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.clipPath(halfPlane(mx, my, nx, ny));
        drawPage(canvas, top, mBackBgColor, mBackTextColor);
        canvas.restore();
    }

    /** The side of the line through (mx, my) that the unit normal (nx, ny) points to. */
    private Path halfPlane(float mx, float my, float nx, float ny) {
        // Twice the perimeter reaches past every corner of the view, so the quad covers the whole
        // half of the view.
        float l = 2 * (getWidth() + getHeight());
        mPath.reset();
        // The first two points lie along the line in direction (-ny, nx); the last two are pushed
        // l along the normal.
        mPath.moveTo(mx - ny * l, my + nx * l);
        mPath.lineTo(mx + ny * l, my - nx * l);
        mPath.lineTo(mx + ny * l + nx * l, my - nx * l + ny * l);
        mPath.lineTo(mx - ny * l + nx * l, my + nx * l + ny * l);
        mPath.close();
        return mPath;
    }
}
