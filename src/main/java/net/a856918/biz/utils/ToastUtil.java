/*
 * Shows a short toast with the given text in the given context.
 */
package net.a856918.biz.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 帮助类
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
