/*
 * Checks the launch screen against the local test server. A normal launch records the WebView user
 * agent, asks for six permissions, animates and opens login. A failing app-info request toasts and
 * asks nothing. A refused permission shows the settings dialog, and login opens once the
 * permissions are granted there and the screen resumes.
 */
package net.a856918.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import net.a856918.biz.activity.LoginActivity;
import net.a856918.biz.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends RunsApp {

    @Test
    public void launchAsksTheSixPermissionsThenOpensLogin() throws Exception {
        // Cleared first, so the assertion below proves that this launch sets it.
        BaseApplication.userAgent = null;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNotNull(BaseApplication.userAgent);
        waitUntil(() -> shadowOf(splash).getLastRequestedPermission() != null);
        assertEquals(6, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        allowPermissions(splash);
        assertNotNull(splash.findViewById(R.id.iv_splash).getAnimation());
        assertEquals(LoginActivity.class.getName(), openedScreen());
    }

    @Test
    public void failedAppInfoToastsAndAsksNothing() throws Exception {
        // With the server stopped the app-info request fails in transport; the test expects the
        // toast 解析异常 and no permission request.
        server.stop();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.showedToast("解析异常"));
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void refusedPermissionLeadsToSettingsAndIsAskedAgainOnReturn() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        waitUntil(() -> shadowOf(splash).getLastRequestedPermission() != null);
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only the first
        // permission counts as refused.
        int[] refused = new int[request.requestedPermissions.length];
        refused[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clears earlier starts so that the next started activity is the settings intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click queued, so the settings start gets recorded.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The app's package is net.a856918.biz, so the URI names this app's own settings page.
        assertEquals("package:net.a856918.biz", settings.getDataString());

        // granted in the settings page, then back on the splash
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Pausing and resuming mimics coming back from settings; the test expects the splash to
        // ask again and, with everything granted now, go to login.
        controller.pause().resume();
        assertEquals(LoginActivity.class.getName(), openedScreen());
    }
}
