/*
 * Keeps at most one loading dialog in a static field: showing a new one first dismisses the
 * previous one, and dismiss does nothing when no dialog is held.
 */
package net.a856918.biz.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框帮助类，同一时间只显示一个
 */
public class ProgressDialogUtil {

    private static ProgressDialog mProgressDialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        mProgressDialog = ProgressDialog.show(context, null, "加载中...");
    }

    public static void dismiss() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
