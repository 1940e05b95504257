/*
 * Splash screen that opens FlashHomeActivity after a delay and then finishes. A first-launch flag
 * in the "sp_files" preferences picks the delay. On first launch the splash layout shows for the
 * longer delay. On later launches it is hidden and the shorter delay applies.
 */
package com.elvitor.cn.xqe02af.act;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvitor.cn.xqe02af.FlashHomeActivity;
import com.elvitor.cn.xqe02af.R;

public class FlashActivity extends Activity {

    boolean firstBoolean = true;

    /**
     * Replaced in both branches of onCreate before the delay is scheduled.
     */
    private int time = 3023;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        SharedPreferences spPreferences = getSharedPreferences("sp_files", MODE_PRIVATE);
        firstBoolean = spPreferences.getBoolean("FirstBoolean", true);
        // The flag is written synchronously before the timer starts, so even a launch left early
        // counts as seen.
        spPreferences.edit().putBoolean("FirstBoolean", false).commit();

        RelativeLayout relativeLayout = findViewById(R.id.rl_splash);
        if (firstBoolean) {
            time = 3123;
        } else {    // 不是第一次
            relativeLayout.setVisibility(View.GONE);
            time = 234;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(FlashActivity.this, FlashHomeActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the home screen
                // does not return here.
                FlashActivity.this.finish();
            }
        }, time);// 延迟后跳入首页
    }

}
