package net.a856918.biz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start, not a test: launches the app as Android's launcher does against the stand-in API server,
 * allows the permissions it asks for, and prints each toast and the screen that opens.
 */
public class StartApp extends RunsApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the launcher's intent, so whichever activity the manifest marks as launcher is
        // started.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash either asks for permissions or, when app info fails, only toasts; whichever
        // comes first ends the wait.
        waitUntil(() -> shadowOf(splash).getLastRequestedPermission() != null || ShadowToast.shownToastCount() > 0);
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            allowPermissions(splash);
        }
        String opened = openedScreen();
        for (Toast toast : shadowOf(app).getShownToasts()) {
            // The shadow keeps the toast's text in a field named text, read here by reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        System.out.println("opened: " + (opened == null ? "nothing, the splash stays" : opened));
    }
}
