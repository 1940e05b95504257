/*
 * Lays out a text into pages and turns them. split() breaks the text into lines at newlines and at
 * the view width, groups the lines by how many fit the height, and records each page's end offset.
 * It then shows the page that contains mPosition. showPage resets mPosition to the page start and
 * reports progress as the share of text up to the page end, so re-splitting after a resize or a
 * jump keeps the reader near the same place. A swipe or a tap in the outer thirds turns the page,
 * and the middle third toggles the settings bar. A listener must be set before any text is shown.
 */
package com.elvitor.cn.xqe02af.read;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A view that splits a text into pages fitting it and turns them by touch. */
public class PageView extends View {

    public enum TURN_TYPE { NORMAL, REAL }

    public interface PageViewListener {
        void updateProgress(String progress);

        void next();

        void pre();

        void nextPage();

        void prePage();

        void showOrHideSettingBar();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mTextColor;
    protected int mBgColor;
    private TURN_TYPE mTurnType = TURN_TYPE.NORMAL;
    /**
     * Index into mPages of the page on screen. The subclass reads it to choose which page is
     * turning.
     */
    protected int mIndex;
    // While a REAL turn is dragged: 1 towards the next page, -1 towards the previous one, else 0.
    protected int mDragDir;
    /**
     * Where the current touch went down and where it is now; the subclass places the fold from
     * these.
     */
    protected float mDownY;
    protected float mTouchX;
    protected float mTouchY;

    /**
     * Each entry is one page's lines in order, and mPageEnds holds exactly one end offset per
     * entry.
     */
    private final List<List<String>> mPages = new ArrayList<>();
    // Text offset where each page ends.
    private final List<Integer> mPageEnds = new ArrayList<>();
    private final float mMarginX;
    private final float mMarginY;
    private final float mLineHeight;
    private final int mTouchSlop;
    private String mText;
    private int mPosition;
    private float mDownX;
    private PageViewListener mListener;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text is 22sp with a line height of 1.6 times that. The side margin is 16dp and the
        // top and bottom margins are 2.5 times the side margin. For example, at scale 2 the text
        // is 44px, a line is 70.4px, and the margins are 32px and 80px.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        mLineHeight = mPaint.getTextSize() * 1.6f;
        mMarginX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mMarginY = mMarginX * 2.5f;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageViewListener(PageViewListener listener) {
        mListener = listener;
    }

    public void setTurnType(TURN_TYPE turnType) {
        mTurnType = turnType;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setBgColor(int color) {
        mBgColor = color;
        invalidate();
    }

    /** Shows the text from the page holding the given offset. */
    public void initDrawText(String text, int position) {
        // position is a character offset into text; the page that holds it is shown.
        mText = text;
        mPosition = position;
        split();
    }

    /** Opens the page at the given share (0..1) of the text. */
    public void jumpWithProgress(float progress) {
        if (mText != null) {
            // For example, progress 0.5 on a 1000-character text sets mPosition to 500, and split
            // then opens the first page whose end is past 500.
            mPosition = (int) (progress * mText.length());
            split();
        }
    }

    public void clear() {
        // With no text, split empties the pages and onDraw paints only the background.
        mText = null;
        split();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Page layout depends on size, so every size change re-splits and reopens the page holding
        // mPosition.
        split();
    }

    private void split() {
        mPages.clear();
        mPageEnds.clear();
        // invalidate comes first so that even the early return below repaints the now-empty pages.
        invalidate();
        float width = getWidth() - 2 * mMarginX;
        // Before layout the width is zero and nothing is split; onSizeChanged calls this again
        // once the size is known.
        if (mText == null || width <= 0) {
            return;
        }
        // Counts the lines that fit between the top and bottom margins, with a minimum of one. For
        // example, height 1000 with margins of 80 and lines of 70.4 gives 840/70.4 = 11.9, so 11
        // lines.
        int linesPerPage = Math.max(1, (int) ((getHeight() - 2 * mMarginY) / mLineHeight));
        List<String> page = new ArrayList<>();
        int i = 0;
        while (i < mText.length()) {
            // Each pass emits one line, taken from the paragraph that ends at the next newline or
            // at the end of the text.
            int end = mText.indexOf('\n', i);
            if (end < 0) {
                end = mText.length();
            }
            // An empty paragraph (two newlines in a row) gives an empty line. Otherwise breakText
            // counts the characters that fit the width, and that count is forced to at least 1 so
            // a glyph wider than the page still advances.
            int count = end == i ? 0 : Math.max(1, mPaint.breakText(mText, i, end, true, width, null));
            page.add(mText.substring(i, i + count));
            i += count;
            // At the end of a paragraph the newline is skipped so it never starts the next line.
            // At the very end of the text this makes i equal to length + 1, which is why the end
            // offset below is clamped.
            if (i == end) {
                i++;
            }
            if (page.size() == linesPerPage) {
                mPages.add(page);
                // A page's end offset is where the next page starts.
                mPageEnds.add(Math.min(i, mText.length()));
                page = new ArrayList<>();
            }
        }
        if (!page.isEmpty()) {
            mPages.add(page);
            // The last, partly filled page ends at the end of the text.
            mPageEnds.add(mText.length());
        }
        int index = 0;
        // Finds the first page whose end is past mPosition, stopping at the last page so an offset
        // at or beyond the text end opens the last page.
        while (index < mPages.size() - 1 && mPageEnds.get(index) <= mPosition) {
            index++;
        }
        showPage(index);
    }

    private void showPage(int index) {
        mIndex = index;
        // mPosition becomes the start offset of this page (the previous page's end), so a later
        // re-split lands on this page's first line again.
        mPosition = index == 0 ? 0 : mPageEnds.get(index - 1);
        invalidate();
        // Progress is the page end divided by the text length, with one decimal. Locale.US keeps
        // the decimal point a dot; for example, end 250 of 1000 gives "25.0%".
        mListener.updateProgress(String.format(Locale.US, "%.1f%%", mPageEnds.get(index) * 100f / mText.length()));
    }

    /**
     * Turns within the loaded text. Past either end it leaves the page unchanged and calls the
     * listener's next() or pre() instead.
     */
    private void turn(boolean next) {
        if (mPages.isEmpty()) {
            return;
        }
        if (next && mIndex < mPages.size() - 1) {
            showPage(mIndex + 1);
            mListener.nextPage();
        } else if (next) {
            mListener.next();
        } else if (mIndex > 0) {
            showPage(mIndex - 1);
            mListener.prePage();
        } else {
            mListener.pre();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_DOWN this dx is measured from the previous down point but is not used.
        float dx = event.getX() - mDownX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTurnType == TURN_TYPE.REAL && Math.abs(dx) > mTouchSlop) {
                    // A REAL drag past the slop to the left (dx < 0) aims at the next page.
                    // mDragDir stays 0 when no page exists on that side, so the subclass draws a
                    // flat page.
                    int target = mIndex + (dx < 0 ? 1 : -1);
                    mDragDir = target >= 0 && target < mPages.size() ? (dx < 0 ? 1 : -1) : 0;
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing the finger ends any fold before the turn is decided.
                mDragDir = 0;
                invalidate();
                // Movement past the slop is a swipe, turned by its direction. A shorter movement
                // is a tap: the right third turns forward, the left third turns back, and the
                // middle toggles the bar. For example, with width 900, a tap at x = 700 (more than
                // 600) turns forward.
                if (Math.abs(dx) > mTouchSlop) {
                    turn(dx < 0);
                } else if (event.getX() > getWidth() * 2 / 3f) {
                    turn(true);
                } else if (event.getX() < getWidth() / 3f) {
                    turn(false);
                } else {
                    mListener.showOrHideSettingBar();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragDir = 0;
                invalidate();
                break;
        }
        // Returning true claims the gesture so MOVE and UP events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPage(canvas, mIndex, mBgColor, mTextColor);
    }

    /** Fills the canvas with bgColor and draws page index on it in textColor. */
    protected void drawPage(Canvas canvas, int index, int bgColor, int textColor) {
        canvas.drawColor(bgColor);
        // An index with no page, such as any index before the text is split, leaves only the
        // background.
        if (index < 0 || index >= mPages.size()) {
            return;
        }
        mPaint.setColor(textColor);
        float y = mMarginY;
        for (String line : mPages.get(index)) {
            // drawText takes the baseline, so y moves down one line before each draw; the first
            // baseline is the top margin plus one line height.
            y += mLineHeight;
            canvas.drawText(line, mMarginX, y, mPaint);
        }
    }
}
