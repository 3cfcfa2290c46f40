/*
 * Drives LoginActivity against the local test API server. A verified account saves its token and
 * opens MainActivity. An empty password, a wrong password and an unverified account each toast
 * their reason and open nothing. An expired token is dropped and leads back to login, and the two
 * voice-check links speak their amounts.
 */
package net.a856918.biz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import net.a856918.biz.activity.LoginActivity;
import net.a856918.biz.activity.MainActivity;
import net.a856918.biz.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends RunsApp {

    private LoginActivity login(String account, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        // Every login case tested here ends in a toast, so the first toast marks the point where
        // the answer has been handled.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        return activity;
    }

    private static boolean dialogShowing() {
        // getLatestDialog is null when no dialog has been shown, hence the null check before
        // isShowing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void verifiedLoginSavesTheTokenAndOpensMain() throws Exception {
        login("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), openedScreen());
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertFalse(BaseConfig.TOKEN.isEmpty());
        assertEquals(BaseConfig.TOKEN, Hawk.get("token"));
        assertFalse(dialogShowing());
    }

    @Test
    public void nextLaunchOfAVerifiedUserOpensMain() throws Exception {
        login("13800000001", "123456");
        // Takes the MainActivity start of the first login off the queue, so the next openedScreen
        // sees only what the relaunch opens.
        openedScreen();
        // the app starts again
        BaseConfig.TOKEN = "";
        // Clearing TOKEN and rerunning onCreate mimics a new process: the token has to come back
        // from Hawk for SplashActivity to go straight to MainActivity.
        RuntimeEnvironment.getApplication().onCreate();
        allowPermissions(Robolectric.setupActivity(SplashActivity.class));
        assertEquals(MainActivity.class.getName(), openedScreen());
    }

    @Test
    public void refusedLoginsToastAndCloseTheDialog() throws Exception {
        login("13800000001", "");
        assertTrue(ShadowToast.showedToast("账号和密码不能为空"));
        assertFalse(dialogShowing());

        // Resets the toasts so the wait inside login stops at this attempt's toast, not at the
        // previous one.
        ShadowToast.reset();
        login("13800000001", "wrong");
        assertTrue(ShadowToast.showedToast("账号或密码错误"));
        assertFalse(dialogShowing());

        ShadowToast.reset();
        login("13800000002", "123456");
        assertTrue(ShadowToast.showedToast("您还没有进行实名认证"));
        assertFalse(dialogShowing());
        assertNull(openedScreen());
    }

    @Test
    public void expiredLoginForgetsTheTokenAndReturnsToLogin() throws Exception {
        Hawk.put("token", "expired");
        BaseConfig.TOKEN = "expired";
        // Requests the info endpoint directly with a token the server never issued, which it
        // answers with error 101; the test expects that to clear the token and restart at
        // LoginActivity.
        Robolectric.setupActivity(LoginActivity.class).onRequestStatus("biz/waimai/info/index");
        assertEquals(LoginActivity.class.getName(), openedScreen());
        assertNull(Hawk.get("token"));
        assertEquals("", BaseConfig.TOKEN);
    }

    @Test
    public void voiceCheckLinksSpeakTheirAmounts() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.tv_forget_password).performClick();
        assertEquals(asList("收款100.2元"), spokenText());
        // Runs what the first click queued, among it the re-enabling of clicks, so the second
        // click is not dropped.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_apply_shop).performClick();
        // spokenText reports everything the shared engine has said, so the first amount is still
        // listed.
        assertEquals(asList("收款100.2元", "收款100元"), spokenText());
    }
}
