/*
 * Shows the launch screen and routes the user after startup checks. initView records the WebView
 * user agent, reads the saved is_verify flag and calls biz/app/info; only a successful reply leads
 * to the runtime permission request. Once permissions are granted, startAny picks MainActivity
 * when BaseConfig.TOKEN is non-empty and is_verify is "1", otherwise LoginActivity, then animates
 * the logo and starts that screen three seconds later. On denial the missing-permission dialog is
 * shown, and onResume asks again when the inherited toSet flag is true.
 */
package net.a856918.biz.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.a856918.biz.BaseApplication;
import net.a856918.biz.BaseConfig;
import net.a856918.biz.R;
import net.a856918.biz.bean.HttpResponse;
import net.a856918.biz.http.HttpHandler;
import net.a856918.biz.http.HttpHandlerCallback;
import net.a856918.biz.utils.ToastUtil;

/**
 * 欢迎页面
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;

    /**
     * Defaults to "0" when nothing has been saved, which sends the user to login.
     */
    private String is_verify;
    /**
     * Storage, phone-state, camera and location permissions, requested as one batch in
     * requestPermission.
     */
    private String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // 使用ButterKnife
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Stored in a static field of the application before the info request below is made.
        BaseApplication.userAgent = getUserAgent();

        is_verify = Hawk.get("is_verify", "0");

        // Sends a null body; on failure the user only sees a toast and stays on the splash screen,
        // since permissions and routing are never reached.
        HttpHandler.request("biz/app/info", null, new HttpHandlerCallback() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                ToastUtil.show(BaseApplication.getContext(), "请求权限");
                requestPermission();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.show(BaseApplication.getContext(), "解析异常");
            }
        });
    }

    private void requestPermission() {
        requestRuntimePermission(permission, new PermissionListener() {
            @Override
            public void onGranted() {
                ToastUtil.show(BaseApplication.getContext(), "2");
                startAny(is_verify);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtil.show(BaseApplication.getContext(), "1");
                showMissingPermissionDialog();
            }
        });
    }

    /**
     * 获取UserAgent
     *
     * @return
     */
    public String getUserAgent() {
        // 获取UA
        WebView webView = new WebView(this);
        String userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();

        return userAgent;
    }

    /**
     * 定时启动页面
     */
    private void startAny(final String is_verify) {
        final Intent intent = new Intent();
        // 有Token且已实名认证则进入主页面，否则转到登陆页面
        if (!TextUtils.isEmpty(BaseConfig.TOKEN) && !TextUtils.isEmpty(is_verify) && is_verify.equals("1")) {
            ToastUtil.show(BaseApplication.getContext(), "3");
            intent.setClass(this, MainActivity.class);
        } else {
            ToastUtil.show(BaseApplication.getContext(), "4");
            intent.setClass(this, LoginActivity.class);
        }

        // 闪屏的动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_launcher_anim);
        ivSplash.startAnimation(animation);

        // 定时任务
        Timer timer = new Timer();
        // The task runs on the timer's own thread after 3000 ms, and cancelling the timer inside
        // it ends that thread after the single launch.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before asking again, so each return to this screen with it set leads
        // to one new permission request.
        if (toSet) {
            toSet = false;
            requestPermission();
        }
    }
}
