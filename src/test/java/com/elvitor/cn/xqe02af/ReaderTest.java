/*
 * Tests the book list and the page reader: the list shows ten books and opens one, the reader
 * loads its chapter after a delay, and taps, drags, chapter buttons and the seek bar move through
 * the text. Native graphics mode lets the page view draw into real bitmaps, and pixels are counted
 * against theme colours to tell a blank, filled or curling page apart. Reader state is read from
 * its labels and seek bar, and loading is stepped by idling the main looper 2 s at a time.
 */
package com.elvitor.cn.xqe02af;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.elvitor.cn.xqe02af.read.ReadActivity;
import com.elvitor.cn.xqe02af.read.ReadListActivity;
import com.elvitor.cn.xqe02af.read.XiaoShuoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

    /**
     * The last list activity built, so open() can take the intent it started.
     */
    private ReadListActivity list;

    /**
     * Each call builds a new list activity; the holder for index has to be laid out on screen
     * after setup, or findViewHolderForAdapterPosition returns null.
     */
    private View book(int index) {
        list = Robolectric.buildActivity(ReadListActivity.class).setup().get();
        RecyclerView recycle = list.findViewById(R.id.read_recycle);
        assertEquals(10, recycle.getAdapter().getItemCount());
        return recycle.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Opens the first book from the list at the given chapter, before its text has loaded. */
    private ReadActivity open(int chapter) {
        book(0).performClick();
        // Reuses the intent the list sent, which carries the book, and sets the chapter index on
        // top.
        Intent intent = shadowOf(list).getNextStartedActivity().putExtra(ReadActivity.KEY_CHAPTER_INDEX, chapter);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and up share time 0, so a tap has no duration and cannot count as a long press.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static Bitmap draw(View view) {
        // Sized to the laid-out view; a width or height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * With same true counts pixels equal to color, with false those that differ; a count of 0
     * differing from the background means a blank page.
     */
    private static int count(Bitmap bitmap, int color, boolean same) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                n += (bitmap.getPixel(x, y) == color) == same ? 1 : 0;
            }
        }
        return n;
    }

    private static String text(ReadActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTenBooksAndOpensTheTappedOne() {
        View third = book(2);
        // The third row must show this title.
        assertEquals("豪门盛宠：楚少的冷妻", ((TextView) third.findViewById(R.id.read_item_title)).getText().toString());
        third.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        XiaoShuoBean novel = (XiaoShuoBean) intent.getSerializableExtra(ReadActivity.KEY_NOVEL_URL);
        // The tapped book's first chapter refers to the raw resource R.raw.text3_1.
        assertEquals(R.raw.text3_1, novel.getTextlist().get(0).getText());
        assertEquals(0, intent.getIntExtra(ReadActivity.KEY_CHAPTER_INDEX, -1));
    }

    @Test
    public void pageShowsChapterAfterLoadAndTurnsByTouch() {
        ReadActivity activity = open(0);
        View page = activity.findViewById(R.id.pv_read_page_view);
        SeekBar seekBar = activity.findViewById(R.id.sb_read_novel_progress);
        int bg = activity.getColor(R.color.read_theme_0_bg);
        // Before loading, the state label shows the loading text and the page has not one pixel
        // off the background.
        assertEquals("正在加载中…", text(activity, R.id.tv_read_state));
        assertEquals(0, count(draw(page), bg, false));

        // 2 s of looper time lets the loading finish and hides the state label.
        idle(2000);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_read_state).getVisibility());
        assertEquals("豪门总裁之婚倾城", text(activity, R.id.tv_read_novel_title));
        Bitmap first = draw(page);
        assertTrue(count(first, bg, false) > 500);
        String progress = text(activity, R.id.tv_read_novel_progress);
        // Progress must read as two digits, a point and one digit, from 10.0% to 99.9%, so the
        // first page is short of the chapter end.
        assertTrue(progress, progress.matches("[1-9]\\d\\.\\d%"));

        int w = page.getWidth();
        int h = page.getHeight();
        // One tap near the right edge turns forward to 100.0%, the chapter end, and the seek bar
        // follows at 100.
        tap(page, w - 10, h / 2);
        assertEquals("100.0%", text(activity, R.id.tv_read_novel_progress));
        assertEquals(100, seekBar.getProgress());
        assertFalse(draw(page).sameAs(first));

        // A tap near the left edge goes back, restoring the same progress text and identical
        // pixels.
        tap(page, 10, h / 2);
        assertEquals(progress, text(activity, R.id.tv_read_novel_progress));
        assertTrue(draw(page).sameAs(first));

        // A drag from the right edge folds the page over, showing its back.
        touch(page, MotionEvent.ACTION_DOWN, w - 5, h - 5);
        // A drag from the bottom-right corner to mid-width must show over 1000 pixels of the back
        // colour while the finger is down.
        touch(page, MotionEvent.ACTION_MOVE, w / 2, h - 60);
        int backBg = activity.getColor(R.color.read_theme_0_back_bg);
        assertTrue(count(draw(page), backBg, true) > 1000);
        // Lifting there must clear the fold and leave the page turned to the end.
        touch(page, MotionEvent.ACTION_UP, w / 2, h - 60);
        assertEquals(0, count(draw(page), backBg, true));
        assertEquals("100.0%", text(activity, R.id.tv_read_novel_progress));
    }

    @Test
    public void chapterButtonsLoadNeighboursAndStopAtTheEnds() {
        ReadActivity activity = open(0);
        idle(2000);
        Bitmap chapter1 = draw(activity.findViewById(R.id.pv_read_page_view));
        // On the first chapter, previous only shows the toast and loads nothing.
        activity.findViewById(R.id.tv_read_previous_chapter).performClick();
        assertEquals("已经到最前了", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_read_next_chapter).performClick();
        idle(2000);
        Bitmap shown = draw(activity.findViewById(R.id.pv_read_page_view));
        // Opening index 1 directly must draw the same page as reaching it with the next button.
        ReadActivity chapter2 = open(1);
        idle(2000);
        assertTrue(shown.sameAs(draw(chapter2.findViewById(R.id.pv_read_page_view))));
        assertFalse(shown.sameAs(chapter1));

        // Index 14 is treated as the last chapter, where next only shows the end toast.
        open(14).findViewById(R.id.tv_read_next_chapter).performClick();
        assertEquals("已经到最后了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void middleTapShowsBarAndSeekBarJumps() {
        ReadActivity activity = open(0);
        idle(2000);
        View page = activity.findViewById(R.id.pv_read_page_view);
        Bitmap first = draw(page);
        // A tap in the middle shows the bottom bar instead of turning a page.
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_read_bottom_bar).getVisibility());

        // Half a second lets the bar settle before the seek bar is tapped.
        idle(500);
        SeekBar seekBar = activity.findViewById(R.id.sb_read_novel_progress);
        // Tapping the seek bar's last pixel must jump to 100.0% and redraw the page.
        tap(seekBar, seekBar.getWidth() - 1, seekBar.getHeight() / 2f);
        assertEquals("100.0%", text(activity, R.id.tv_read_novel_progress));
        assertFalse(draw(page).sameAs(first));
    }
}
