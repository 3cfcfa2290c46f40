package net.a856918.biz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import apiserver.ApiServer;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Runs the app under Robolectric against a new stand-in API server from stubs/ for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunsApp {

    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        // A new server per test, so tokens issued in one test are unknown in the next.
        server = new ApiServer();
        // Set before any activity starts, so every request goes to this server.
        BaseConfig.BASE_URL = server.url();
    }

    /** Also runs what the test left queued, ButterKnife's re-enabling of clicks among it. */
    @After
    public void stopServer() {
        shadowOf(getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until done, for five seconds at the most: requests are answered on other threads. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms make five seconds; on timeout it just returns and the caller's own
        // assertion fails.
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the activity's permission request, then answers it as a user tapping allow. */
    protected static void allowPermissions(Activity activity) throws InterruptedException {
        waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting in the shadow too makes later checkSelfPermission calls agree with the answer.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, and PERMISSION_GRANTED is 0, so every permission is answered as
        // allowed.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** Waits for the app's next screen, passing over Android's permission dialog; null if none opens. */
    protected static String openedScreen() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> {
            // Started intents without a component, as the permission dialog's is, are consumed and
            // skipped.
            while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
                app.getNextStartedActivity();
            }
            return app.peekNextStartedActivity() != null;
        });
        Intent next = app.getNextStartedActivity();
        // Null when five seconds pass with no screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Brings the speech engine up, as Android does, and tells what SoundPlay has spoken. */
    protected static List<String> spokenText() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == null) {
            return Collections.emptyList();
        }
        // SoundPlay clears its pending texts on init, so calling this again repeats nothing
        // already spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getSpokenTextList();
    }
}
