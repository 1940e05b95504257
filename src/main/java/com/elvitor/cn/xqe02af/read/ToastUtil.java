/*
 * Shows the given text as a short Toast, creating a new Toast on every call.
 */
package com.elvitor.cn.xqe02af.read;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;
    private static final String TAG = "fzh";

    public static void showToast(Context context, String text) {

                Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
    }

}
