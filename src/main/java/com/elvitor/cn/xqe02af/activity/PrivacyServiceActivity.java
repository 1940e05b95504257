/*
 * Shows the privacy policy screen by inflating its layout in onCreate, with no other logic.
 */
package com.elvitor.cn.xqe02af.activity;

import android.os.Bundle;

import com.elvitor.cn.xqe02af.R;
import com.elvitor.cn.xqe02af.act.BaseActivity;

/**
 * Shows the app's privacy policy.
 */
public class PrivacyServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_service);
    }
}
