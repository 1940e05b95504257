/*
 * Keeps the Application instance in a static field so code without an Activity can reach a
 * Context.
 */
package com.elvitor.cn.xqe02af;

import android.app.Application;
import android.content.Context;

public class FlashApp extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
    }
}
