package com.elvitor.cn.xqe02af.act;

import android.os.Bundle;
import android.view.WindowManager;

import com.elvitor.cn.xqe02af.R;

/**
 * Help sign: a red cross and a call for help on a bright screen that stays on.
 */
public class ActivityAid extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on and at full brightness only while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 1f is full brightness for this window only; the system brightness setting is left as it
        // is.
        lp.screenBrightness = 1f;
        getWindow().setAttributes(lp);
        setContentView(R.layout.act_aid);
    }
}
