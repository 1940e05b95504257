/*
 * Serves as the app's home screen: tiles and text links open other screens, and two checkboxes
 * save auto-start and start-sound choices as 1 or 0 in SharedPreferences. On creation it checks
 * the camera permission and either opens the camera at once through openCameraOperation or asks
 * for it, continuing in onRequestPermissionsResult. The camera lives in the static
 * FlashLed.m_Camera, which is attached to the SurfaceView as preview display. The static isSos
 * flag links the lifecycle: the SOS tile and onPause release the camera and set it, and onResume
 * reopens the camera and clears it, relighting a torch that was on.
 */
package com.elvitor.cn.xqe02af;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elvitor.cn.xqe02af.act.ActivityAid;
import com.elvitor.cn.xqe02af.act.ActivityLight;
import com.elvitor.cn.xqe02af.act.ActivitySos;
import com.elvitor.cn.xqe02af.act.ActivityTra;
import com.elvitor.cn.xqe02af.act.BaseActivity;
import com.elvitor.cn.xqe02af.act.CompassActivity;
import com.elvitor.cn.xqe02af.act.SelectLedActivity;
import com.elvitor.cn.xqe02af.activity.PrivacyServiceActivity;
import com.elvitor.cn.xqe02af.activity.YiJianFanKuiActivity;
import com.elvitor.cn.xqe02af.read.ReadListActivity;

import java.util.ArrayList;
import java.util.List;

public class FlashHomeActivity extends BaseActivity implements SurfaceHolder.Callback {
    // 定义处理对象
    private static String Setting_Info = "setting_infos";
    /**
     * Both keys store an int, 1 for on and 0 for off, read with a default of 1.
     */
    private static final String Auto_Start_LED = "autostartled";
    private static final String Open_Sound = "opensound";
    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult matches on them to
     * choose what follows a grant.
     */
    private static final int REQUEST_CODE_INIT = 273;
    private static final int REQUEST_CODE_ACTIVITY = 274;
    private static final int REQUEST_CODE_OPEN = 352;

    /**
     * Only the camera permission; isHavePermission and every request use this same array.
     */
    private static final String permissions[] = new String[]{Manifest.permission.CAMERA};
    private Button powerbtn;
    /**
     * Stays null until openCameraOperation runs after the permission is granted, hence the null
     * checks before each use.
     */
    private FlashLed powerled;
    private SurfaceHolder mSurfaceHolder;
    private SharedPreferences settings_info;// 初始化 SharedPreferences记录按钮模式
    private int autostarled;// 自动执行闪光灯
    private int opensoundint;//开启启动音效
    private MediaPlayer mMediaPlayer;
    private CheckBox autocheck;
    private CheckBox opensound;
    private SurfaceView surface_view;
    private RelativeLayout rl_icon1;
    private RelativeLayout rl_icon2;
    private RelativeLayout rl_icon3;
    private RelativeLayout rl_icon4;
    private RelativeLayout rl_icon5;
    private RelativeLayout rl_icon6;
    private RelativeLayout rl_icon7;
    private RelativeLayout rl_icon8;
    /**
     * Reused for every navigation; each click replaces it.
     */
    private Intent intent;
    /**
     * Static, so it keeps its value when this activity is recreated. It marks that the camera was
     * released, for the SOS screen or in onPause, and has to be reopened in onResume.
     */
    private static boolean isSos = false;
    private TextView me_yijian;
    private TextView me_yinsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // Cleared because the static value may survive from an earlier instance, and this instance
        // opens the camera itself; left true, the onResume that follows onCreate would call
        // Camera.open a second time.
        isSos = false;
        powerbtn = findViewById(R.id.powerbtn);
        // Replaced by a new player each time playSounds plays.
        mMediaPlayer = new MediaPlayer();
        autocheck = findViewById(R.id.autocheck);
        opensound = findViewById(R.id.opensound);
        rl_icon1 = findViewById(R.id.rl_icon1);
        rl_icon2 = findViewById(R.id.rl_icon2);
        rl_icon3 = findViewById(R.id.rl_icon3);
        rl_icon4 = findViewById(R.id.rl_icon4);
        rl_icon5 = findViewById(R.id.rl_icon5);
        rl_icon6 = findViewById(R.id.rl_icon6);
        rl_icon7 = findViewById(R.id.rl_icon7);
        rl_icon8 = findViewById(R.id.rl_icon8);
        // 获取偏好设置
        settings_info = getSharedPreferences(Setting_Info, MODE_PRIVATE);
        // With the default of 1, a first run has auto-start and start sound both on.
        autostarled = settings_info.getInt(Auto_Start_LED, 1);
        opensoundint = settings_info.getInt(Open_Sound, 1);
        surface_view = findViewById(R.id.surface_view);
        // One listener serves every clickable view and dispatches on the view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_icon1:
                        intent = new Intent(FlashHomeActivity.this, ActivityLight.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_icon2:
                        intent = new Intent(FlashHomeActivity.this, ActivityTra.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_icon3:
                        intent = new Intent(FlashHomeActivity.this, ActivityAid.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_icon5:
                        intent = new Intent(FlashHomeActivity.this, ActivityLight.class);
                        startActivity(intent);
                        break;
                    case R.id.powerbtn:
                        intent = new Intent(FlashHomeActivity.this, ReadListActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_icon7:
                        intent = new Intent(FlashHomeActivity.this, SelectLedActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_icon4:
                        // Below API 23 permissions are granted at install, so only newer versions
                        // check at runtime.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 动态获取权限
                            if (!isHavePermission(permissions, FlashHomeActivity.this)) {
                                ActivityCompat.requestPermissions(FlashHomeActivity.this, permissions, REQUEST_CODE_ACTIVITY);
                                // The SOS screen is then opened from onRequestPermissionsResult
                                // under REQUEST_CODE_ACTIVITY, once the grant arrives.
                                return;
                            }
                        }
                        // Set before the release so onPause does not release again and onResume
                        // reopens the camera when the user comes back.
                        isSos = true;
                        if (null != powerled) {
                            // Turning off also sets m_isOn to false, so onResume will not relight
                            // the torch after the SOS screen.
                            if (powerled.m_isOn) {// 状态为开的话
                                powerled.turnOff();// 关
                                AnimationUtils.loadAnimation(FlashHomeActivity.this, R.anim.turnoff).setFillAfter(true);
                            }
                            // Lets go of the camera so the SOS screen can open it.
                            powerled.Destroy();
                        }
                        intent = new Intent(FlashHomeActivity.this, ActivitySos.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_icon6:
                        intent = new Intent(FlashHomeActivity.this, CompassActivity.class);
                        startActivity(intent);
                        break;
                    // Only the saved preference changes; autostarled is read in onCreate, so the
                    // new choice applies from the next creation.
                    case R.id.autocheck:
                        if (autocheck.isChecked()) {
                            settings_info.edit().putInt(Auto_Start_LED, 1).commit();// 存入偏好设置
                        } else {
                            settings_info.edit().putInt(Auto_Start_LED, 0).commit();// 存入偏好设置
                        }
                        break;
                    // Unlike the auto-start box, the in-memory flag is updated too, so later
                    // playSounds calls follow it at once.
                    case R.id.opensound:
                        if (opensound.isChecked()) {
                            opensoundint = 1;
                            settings_info.edit().putInt(Open_Sound, 1).commit();
                        } else {
                            opensoundint = 0;
                            settings_info.edit().putInt(Open_Sound, 0).commit();
                        }
                        break;
                    case R.id.rl_icon8:
                        intent = new Intent(FlashHomeActivity.this, ShuiPingYiAct.class);
                        startActivity(intent);
                        break;
                    case R.id.me_yijian:
                        intent = new Intent(FlashHomeActivity.this, YiJianFanKuiActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.me_yinsi:
                        intent = new Intent(FlashHomeActivity.this, PrivacyServiceActivity.class);
                        startActivity(intent);
                        break;
                }
            }

        };

        powerbtn.setOnClickListener(listener);
        rl_icon1.setOnClickListener(listener);
        rl_icon2.setOnClickListener(listener);
        rl_icon3.setOnClickListener(listener);
        rl_icon5.setOnClickListener(listener);
        rl_icon4.setOnClickListener(listener);
        rl_icon6.setOnClickListener(listener);
        autocheck.setOnClickListener(listener);
        opensound.setOnClickListener(listener);
        rl_icon7.setOnClickListener(listener);
        rl_icon8.setOnClickListener(listener);
        findViewById(R.id.me_yijian).setOnClickListener(listener);
        findViewById(R.id.me_yinsi).setOnClickListener(listener);
        // With the permission already held the camera opens now; otherwise openCameraOperation
        // runs from the REQUEST_CODE_INIT result.
        if (isHavePermission(permissions, this)) {
            openCameraOperation();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_INIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data are ignored; a result for request code 4 with data replaces
        // powerled with a new FlashLed, which opens the camera again.
        if (null != data) {
            switch (requestCode) {
                case 4:
                    powerled = new FlashLed();
                    break;
            }
        }
    }

    /**
     * Gathers the permissions not granted and returns true only when none are left; below API 23
     * nothing is added, so the result is always true there, as it is for an empty array.
     */
    public boolean isHavePermission(String[] permissions, Activity activity) {
        List<String> permissionlist = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionlist.add(permission);
                }
            }
        }
        if (permissionlist.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Needs the camera permission; the FlashLed constructor opens the camera into the static
     * field, leaving it null if the open fails.
     */
    public void openCameraOperation() {
        powerled = new FlashLed();
        // The start sound needs auto-start on, and playSounds then plays only when opensoundint is
        // also 1.
        if (autostarled == 1) {
            playSounds(R.raw.turnon, opensoundint);
        }
        mSurfaceHolder = surface_view.getHolder();
        // surfaceCreated attaches the preview once the surface exists, covering the case where it
        // is not ready yet.
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // A new FlashLed always starts with m_isOn false, so this branch depends only on
        // autostarled; the checkbox is ticked to match the saved choice.
        if (!powerled.m_isOn && autostarled == 1) {
            autocheck.setChecked(true);
            powerled.turnOn();// 开
        } else {
            AnimationUtils.loadAnimation(this, R.anim.turnoff).setFillAfter(true);
        }
        try {
            // Attaches the preview now as well, in case the surface already exists; skipped when
            // the camera failed to open.
            if (null != FlashLed.m_Camera) {
                FlashLed.m_Camera.setPreviewDisplay(mSurfaceHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {// 处理权限申请的返回值,根据requestCode匹配是INIT还是ACTIVITY
            case REQUEST_CODE_INIT:
                // Every permission must be granted; the first denial shows a toast and stops.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(FlashHomeActivity.this, "" + getResources().getString(R.string.open_camera_fail), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                openCameraOperation();
                break;
            case REQUEST_CODE_ACTIVITY:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(FlashHomeActivity.this, "" + getResources().getString(R.string.open_camera_fail), Toast.LENGTH_LONG).show();
                        return;// 若有权限没申请通过,这里直接return
                    }
                }
                // Marks the camera for reopening in onResume when the user returns from the SOS
                // screen, as the click path does.
                isSos = true;
                intent = new Intent(FlashHomeActivity.this, ActivitySos.class);
                startActivity(intent);
                break;
            // Same as the INIT case, but a denial shows no toast.
            case REQUEST_CODE_OPEN:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                openCameraOperation();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is let go while another app or screen is in front, so it can use it.
        if (null != powerled && !isSos) {
            isSos = true;
            powerled.Destroy();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the camera and then the media player before the activity is torn down.
        if (null != powerled) {
            powerled.Destroy();
        }
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);// 获取手机系统相关音频信息
        // The volume keys are consumed so that only the music stream changes, with the system
        // volume UI shown.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);// 音量减小一格，并有显示在界面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);// 音量加一格，并有显示在界面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Switches the torch off before the default back handling closes the screen.
            if (null != powerled) {
                powerled.turnOff();// 关
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the camera was released for the SOS screen or in onPause. The camera is
        // reopened directly without making a new FlashLed, and a torch that was on is lit again.
        if (isSos) {
            isSos = false;
            try {
                // Assigns the static field directly, so powerled keeps its m_isOn from before the
                // release.
                FlashLed.m_Camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != powerled && powerled.m_isOn) {
                // Cleared first because turnOn does nothing while the flag is true; for example
                // true becomes false, then turnOn sets torch mode and restarts the preview.
                powerled.m_isOn = false;
                powerled.turnOn();
            }
        }
    }

    /**
     * Plays only when mplay is 1; the old player is stopped and released, and a fresh one is
     * created from the resource rather than reused.
     */
    private void playSounds(int resID, int mplay) {
        if (mplay == 1) {
            if (mMediaPlayer != null) { /* 重置音频文件，准备播放新音频*/
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.stop();
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
            // MediaPlayer.create returns a player already prepared, so start can follow at once.
            mMediaPlayer = MediaPlayer.create(this, resID);
            mMediaPlayer.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (null != FlashLed.m_Camera) {
                FlashLed.m_Camera.setPreviewDisplay(mSurfaceHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
