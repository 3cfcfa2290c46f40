/*
 * Checks that a JPush custom-message broadcast whose extras have type scanpay makes the app speak
 * its money amount, while other types and extras that are not JSON make it speak nothing.
 */
package net.a856918.biz;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class JPushBroadcastTest extends RunsApp {

    private static void push(String extras) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extras);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Runs the main looper so the receiver has handled the broadcast before the assertions
        // look at the speech engine.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void scanpaySpeaksTheAmount() {
        push("{\"type\":\"scanpay\",\"money\":\"12.5\"}");
        assertEquals(asList("收款12.5元"), spokenText());
    }

    @Test
    public void otherTypesAndBadExtrasSayNothing() {
        push("{\"type\":\"order\",\"money\":\"12.5\"}");
        push("not json");
        assertTrue(spokenText().isEmpty());
    }
}
