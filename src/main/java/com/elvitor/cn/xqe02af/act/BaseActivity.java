package com.elvitor.cn.xqe02af.act;

import android.app.Activity;

/**
 * Base of the tool screens.
 */
public class BaseActivity extends Activity {
}
