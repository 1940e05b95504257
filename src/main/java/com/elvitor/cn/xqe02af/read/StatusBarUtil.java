/*
 * Sets the status bar colour and the light-status-bar flag together so the icons stay readable:
 * white with dark icons, or black with light icons. Both public methods call one helper, which
 * does nothing below API 23.
 */
package com.elvitor.cn.xqe02af.read;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/** Switches the status bar between light with dark icons and dark with light icons (API 23+). */
public class StatusBarUtil {

    public static void setLightColorStatusBar(Activity activity) {
        setStatusBar(activity, true);
    }

    public static void setDarkColorStatusBar(Activity activity) {
        setStatusBar(activity, false);
    }

    private static void setStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(light ? Color.WHITE : Color.BLACK);
        View decor = window.getDecorView();
        // The current flags are read first so only this one bit is set or cleared and the other
        // system UI flags are kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
