/*
 * Checks that opening MainActivity places a MineFragment in its fl_content container.
 */
package net.a856918.biz;

import static org.junit.Assert.assertTrue;

import net.a856918.biz.activity.MainActivity;
import net.a856918.biz.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends RunsApp {

    @Test
    public void showsMine() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MineFragment);
    }
}
