/*
 * Tests the launch flow: the splash screen's first-launch consent dialog, the screen it opens once
 * a flag is fetched, the privacy policy screen, the FlashActivity splash and LoveLyHttpURL's
 * encode and decode. Const.first and the "firstLaunch" preference carry state between launches, so
 * setUp clears the static flag. HomeFlagServer, started per test and stopped in tearDown, supplies
 * the flag, and with none running the flow must still reach the flash home. Because the screen is
 * chosen only after the flag request ends, awaitStarted polls in real time instead of idling the
 * looper once.
 */
package com.elvitor.cn.xqe02af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.elvitor.cn.xqe02af.act.FlashActivity;
import com.elvitor.cn.xqe02af.activity.PrivacyServiceActivity;
import com.elvitor.cn.xqe02af.base.Const;
import com.elvitor.cn.xqe02af.read.ReadListActivity;
import com.elvitor.cn.xqe02af.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.HomeFlagServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Set only by tests that need a flag; null means tearDown has nothing to stop.
     */
    private HomeFlagServer server;

    @Before
    public void setUp() {
        // Static, and confirming the dialog sets it true, so it is reset to keep one test from
        // leaking into the next.
        Const.first = false;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static CSJSplashActivity launch() {
        return Robolectric.buildActivity(CSJSplashActivity.class).setup().get();
    }

    private static boolean firstLaunch() {
        // Default true, so a missing key counts as a first launch.
        return (boolean) new SharedPreferencesUtils(RuntimeEnvironment.getApplication())
                .getParam("firstLaunch", true);
    }

    /** Idles the main looper until the activity starts another one, for up to 5 s. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // 50 rounds of idle plus a 100 ms sleep give up after about 5 s and return null, which
        // assertOpens then reports.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void assertOpens(Class<?> expected, Intent intent) {
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsDialogAndCancelFinishesKeepingFirstLaunch() {
        CSJSplashActivity activity = launch();
        // msg_text exists only while the consent dialog shows, so finding it marks a first launch.
        assertNotNull(activity.findViewById(R.id.msg_text));

        // Cancel must finish without storing consent or starting any screen.
        activity.findViewById(R.id.cancel_text).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(firstLaunch());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void confirmWithFlag0OpensFlashHomeAndSecondLaunchSkipsDialog() throws Exception {
        // Flag "0" must lead to the flash home.
        server = HomeFlagServer.start("0");
        CSJSplashActivity activity = launch();

        activity.findViewById(R.id.confirm_text).performClick();

        // Confirming sets Const.first and stores firstLaunch false.
        assertTrue(Const.first);
        assertFalse(firstLaunch());
        assertOpens(FlashHomeActivity.class, awaitStarted(activity));
        assertTrue(activity.isFinishing());

        // The second launch sees firstLaunch false, so it skips the dialog and goes straight on.
        CSJSplashActivity second = launch();
        assertNull(second.findViewById(R.id.msg_text));
        assertOpens(FlashHomeActivity.class, awaitStarted(second));
    }

    @Test
    public void confirmWithFlag1OpensReadList() throws Exception {
        // Flag "1" must lead to the read list.
        server = HomeFlagServer.start("1");
        CSJSplashActivity activity = launch();

        activity.findViewById(R.id.confirm_text).performClick();

        assertOpens(ReadListActivity.class, awaitStarted(activity));
    }

    @Test
    public void noServerOpensFlashHome() throws Exception {
        // With no server the flag request fails, and the flow must still reach the flash home.
        CSJSplashActivity activity = launch();

        activity.findViewById(R.id.confirm_text).performClick();

        assertOpens(FlashHomeActivity.class, awaitStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyLinkOpensPrivacyPolicy() {
        CSJSplashActivity activity = launch();
        TextView msg = (TextView) activity.findViewById(R.id.msg_text);
        Spanned text = (Spanned) msg.getText();
        // The message must hold exactly one clickable span, covering the bracketed title.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        // Calls the span directly instead of touching text coordinates.
        spans[0].onClick(msg);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertOpens(PrivacyServiceActivity.class, intent);
        PrivacyServiceActivity privacy = Robolectric.buildActivity(PrivacyServiceActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.privacy_policy_text),
                ((TextView) privacy.findViewById(R.id.privacy_text)).getText().toString());
        // Back must finish the privacy screen.
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void flashActivityOpensFlashHomeAfterItsDelay() {
        FlashActivity first = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Nothing has started at 3000 ms and home has by 3123, so the first delay falls between
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(first).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(123));
        assertOpens(FlashHomeActivity.class, shadowOf(first).getNextStartedActivity());
        assertTrue(first.isFinishing());

        // A second FlashActivity hides rl_splash and opens home within 234 ms.
        FlashActivity again = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_splash).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(234));
        assertOpens(FlashHomeActivity.class, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void encodeThenDecodeGivesTextBack() throws Exception {
        // Key and IV are each eight ASCII characters; mixed Chinese and ASCII text must come back
        // intact when the output is read as UTF-8.
        String encoded = LoveLyHttpURL.encode("k3y-8byt", "旗标 flag 1", "iv-8byte");

        assertEquals("旗标 flag 1", new String(LoveLyHttpURL.decode(encoded.getBytes(), "k3y-8byt", "iv-8byte"), "UTF-8"));
        // Input that is not encoder output must give an empty array rather than throw.
        assertEquals(0, LoveLyHttpURL.decode("not base64 cipher".getBytes(), "k3y-8byt", "iv-8byte").length);
    }
}
