/*
 * Drives the flashlight home screen and several screens it opens under Robolectric, checking
 * navigation, torch state, saved settings, camera permission prompts, the SOS Morse pattern and
 * the feedback form. Every torch check reads the static FlashLed.m_Camera, which the app code
 * fills when it opens the camera, so setUp clears it and registers a fake camera before each test.
 * Permission is granted or denied on the application shadow, and a pending prompt is answered by
 * returning a result intent to the activity. Timed behaviour is stepped by idling the main looper
 * in fixed slices.
 */
package com.elvitor.cn.xqe02af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.elvitor.cn.xqe02af.act.ActivityAid;
import com.elvitor.cn.xqe02af.act.ActivityLight;
import com.elvitor.cn.xqe02af.act.ActivitySos;
import com.elvitor.cn.xqe02af.act.ActivityTra;
import com.elvitor.cn.xqe02af.act.CompassActivity;
import com.elvitor.cn.xqe02af.act.SelectLedActivity;
import com.elvitor.cn.xqe02af.activity.PrivacyServiceActivity;
import com.elvitor.cn.xqe02af.activity.YiJianFanKuiActivity;
import com.elvitor.cn.xqe02af.read.ReadListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AndroidJUnit4.class)
public class HomeTest {
    /**
     * One-element array used both to grant the permission through the shadow and as the permission
     * names in a simulated system answer.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // The field is static and outlives each activity, so without this reset flash() could read
        // a camera opened by an earlier test.
        FlashLed.m_Camera = null;
        // Registers camera 0 with Robolectric so the app has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Every media source reports a 200 ms duration and no preparation delay, so sounds the
        // screens play behave the same in each run.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * Runs the home activity through create, start and resume; with granted false the permission
     * stays ungranted, so the activity has to ask for it.
     */
    private FlashHomeActivity home(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(CAMERA);
        }
        return Robolectric.buildActivity(FlashHomeActivity.class).setup().get();
    }

    /**
     * Reads the flash mode of whichever camera the app holds right now; it throws a
     * NullPointerException if none has been opened.
     */
    private static String flash() {
        return FlashLed.m_Camera.getParameters().getFlashMode();
    }

    /**
     * Takes the next started intent off the shadow, so each call consumes one launch, and it fails
     * with a NullPointerException when nothing was started.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void iconsStartTheirScreens() {
        FlashHomeActivity a = home(true);
        // The arrays match by index, so clicking ids[i] must start screens[i]; for example
        // rl_icon1 and rl_icon5 both lead to ActivityLight.
        int[] ids = {R.id.rl_icon1, R.id.rl_icon2, R.id.rl_icon3, R.id.rl_icon5, R.id.rl_icon6,
                R.id.rl_icon7, R.id.rl_icon8, R.id.powerbtn, R.id.me_yijian, R.id.me_yinsi, R.id.rl_icon4};
        Class<?>[] screens = {ActivityLight.class, ActivityTra.class, ActivityAid.class, ActivityLight.class,
                CompassActivity.class, SelectLedActivity.class, ShuiPingYiAct.class, ReadListActivity.class,
                YiJianFanKuiActivity.class, PrivacyServiceActivity.class, ActivitySos.class};
        // Because next() consumes one intent per click, a click that started no screen, or two,
        // would misalign every later check.
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next(a));
        }
        // Home lets go of the camera so the SOS screen can open it.
        assertTrue(shadowOf(FlashLed.m_Camera).isReleased());
    }

    @Test
    public void autoStartLightsTorchAndBackTurnsItOff() {
        shadowOf(app).grantPermissions(CAMERA);
        // Kept as a controller instead of using home() so the same activity can be paused and
        // resumed.
        ActivityController<FlashHomeActivity> c = Robolectric.buildActivity(FlashHomeActivity.class).setup();
        FlashHomeActivity a = c.get();
        // Saved because resuming may open a new Camera, and the released check has to hit the
        // instance that pause let go of.
        Camera first = FlashLed.m_Camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flash());
        // another screen in front: the camera is let go, and lit again on return
        c.pause();
        assertTrue(shadowOf(first).isReleased());
        c.resume();
        // After resume flash() reads the reopened camera, which must be live and lit.
        assertFalse(shadowOf(FlashLed.m_Camera).isReleased());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flash());
        // onKeyDown is called directly, so only the activity's own key handling runs.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flash());
    }

    @Test
    public void boxesStoreTheirSettings() {
        FlashHomeActivity a = home(true);
        // Same file and keys the checkboxes write; the default of -1 tells a missing key apart
        // from a stored 0 or 1.
        SharedPreferences sp = app.getSharedPreferences("setting_infos", Context.MODE_PRIVATE);
        // One click on the auto-start box must store 0, and two clicks on the sound box give 1
        // then 0, so each click flips the stored value.
        a.findViewById(R.id.autocheck).performClick();
        assertEquals(0, sp.getInt("autostartled", -1));
        a.findViewById(R.id.opensound).performClick();
        assertEquals(1, sp.getInt("opensound", -1));
        a.findViewById(R.id.opensound).performClick();
        assertEquals(0, sp.getInt("opensound", -1));
        // With the torch off and auto-start off, the next home leaves it dark.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second home activity replaces FlashLed.m_Camera, so flash() now reads its camera,
        // which must stay unlit.
        home(true);
        assertFalse(Camera.Parameters.FLASH_MODE_TORCH.equals(flash()));
        // Clicks the first activity's box again, which must write 1 back.
        a.findViewById(R.id.autocheck).performClick();
        assertEquals(1, sp.getInt("autostartled", -1));
    }

    // Answers the pending permission prompt the way the system does.
    private static void answer(Activity a, int result) {
        // These extras mirror a platform permission result: the names array and a matching result
        // array holding grant or deny.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", CAMERA)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The prompt is recorded as a started activity, so returning a result to that intent hands
        // the answer back as the system would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    @Test
    public void cameraPermissionAskedAndAnswered() {
        // Without the grant, building the home activity must ask for the camera permission by
        // itself.
        FlashHomeActivity a = home(false);
        assertEquals(CAMERA[0], shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The shadow grant comes before the answer, so any check the activity makes while handling
        // it already sees the permission.
        shadowOf(app).grantPermissions(CAMERA);
        answer(a, PackageManager.PERMISSION_GRANTED);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flash());

        // With permission denied, the SOS icon must ask again; a denial shows the open-camera
        // failure toast and starts nothing.
        shadowOf(app).denyPermissions(CAMERA);
        a.findViewById(R.id.rl_icon4).performClick();
        answer(a, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.open_camera_fail), ShadowToast.getTextOfLatestToast());
        // answer() already consumed the prompt intent, so null here means no other screen was
        // started.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.rl_icon4).performClick();
        answer(a, PackageManager.PERMISSION_GRANTED);
        assertEquals(ActivitySos.class.getName(), next(a));
    }

    @Test
    public void sosFlashesMorseAndReleasesCamera() {
        // ActivitySos is built alone and opens the camera itself into FlashLed.m_Camera.
        ActivityController<ActivitySos> c = Robolectric.buildActivity(ActivitySos.class).setup();
        // Kept so the checks after destroy still reach this camera.
        Camera camera = FlashLed.m_Camera;
        // One 200 ms unit per char: S, letter gap, O, letter gap, S, word gap, then S again.
        String want = "10101000" + "11101110111000" + "101010000000" + "1";
        StringBuilder got = new StringBuilder();
        // Samples the torch before each 200 ms step, so character i is the state during unit i; 8
        // + 14 + 12 + 1 gives 35 samples, and the last '1' shows the pattern starting over after
        // the seven-unit word gap.
        for (int i = 0; i < want.length(); i++) {
            got.append(Camera.Parameters.FLASH_MODE_TORCH.equals(flash()) ? '1' : '0');
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(want, got.toString());
        // Destroy must turn the torch off and release the camera, checked on the saved instance.
        c.destroy();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void feedbackNeedsText() {
        YiJianFanKuiActivity a = Robolectric.buildActivity(YiJianFanKuiActivity.class).setup().get();
        // An empty submit must show the empty-text toast and leave the screen open.
        a.findViewById(R.id.feedback_submit).performClick();
        assertEquals(app.getString(R.string.home_feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.feedback_et)).setText("太亮了");
        // With text entered, the same button must show the thanks toast and finish.
        a.findViewById(R.id.feedback_submit).performClick();
        assertEquals(app.getString(R.string.home_feedback_thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
