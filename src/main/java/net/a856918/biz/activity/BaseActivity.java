/*
 * Base activity that asks for Android runtime permissions and reports the outcome through one
 * PermissionListener. requestRuntimePermission stores the listener, then either answers at once or
 * hands the missing permissions to the system, whose answer arrives in onRequestPermissionsResult
 * and goes to that same listener. showMissingPermissionDialog lets the user quit or open this
 * app's settings page, and marks toSet when settings is chosen.
 */
package net.a856918.biz.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import net.a856918.biz.R;

/**
 * Activity 基类，处理运行时权限
 */
public class BaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * 是否去了设置页面打开权限
     */
    protected boolean toSet;

    private PermissionListener mPermissionListener;

    /**
     * 申请运行时权限，只申请还没有授予的权限
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        // Kept in a field because the system's answer comes back later, through
        // onRequestPermissionsResult; a second request made before that answer replaces the
        // listener.
        mPermissionListener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        // When nothing is missing, for example because everything was granted earlier, the
        // listener is called right away and no system dialog shows.
        if (needed.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[needed.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> deniedPermission = new ArrayList<>();
        // grantResults runs parallel to permissions; for example [CAMERA, STORAGE] with [GRANTED,
        // DENIED] gives deniedPermission [STORAGE].
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermission.add(permissions[i]);
            }
        }
        // The listener gets exactly one call: onGranted when nothing was refused, otherwise
        // onDenied with the refused names.
        if (deniedPermission.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(deniedPermission);
        }
    }

    /**
     * 缺少权限时的提示对话框，可去设置页面打开权限
     */
    public void showMissingPermissionDialog() {
        // Not cancelable, so the user has to pick either quit, which finishes this activity, or
        // settings.
        new AlertDialog.Builder(this)
                .setTitle(R.string.missing_permission_title)
                .setMessage(R.string.missing_permission)
                .setCancelable(false)
                .setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toSet = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI opens this app's own details page in the system
                        // settings.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 权限申请结果
     */
    public interface PermissionListener {

        void onGranted();

        void onDenied(List<String> deniedPermission);
    }
}
