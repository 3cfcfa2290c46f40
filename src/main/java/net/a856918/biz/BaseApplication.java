/*
 * Sets up the process once: keeps the application context for static access, initializes Hawk
 * storage and logging, restores the saved login token into BaseConfig, and hands HttpHandler an
 * Auth callback that forgets the token and restarts at the login screen.
 */
package net.a856918.biz;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import net.a856918.biz.activity.LoginActivity;
import net.a856918.biz.http.Auth;
import net.a856918.biz.http.HttpHandler;

/**
 * Application
 */
public class BaseApplication extends Application {

    private static Context mContext;

    /**
     * WebView 的 UserAgent，由欢迎页面读取，请求时作为 User-Agent 发送
     */
    public static String userAgent;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Hawk has to be built before anything reads from it, so this comes before the token is
        // restored below.
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // 登陆时保存的 Token
        BaseConfig.TOKEN = Hawk.get("token", "");

        // 登陆失效时清除 Token，回到登陆页面
        new HttpHandler(new Auth() {
            @Override
            public void onLogin() {
                Hawk.delete("token");
                BaseConfig.TOKEN = "";
                Intent intent = new Intent(mContext, LoginActivity.class);
                // NEW_TASK is needed because the start comes from the application, not from an
                // activity; CLEAR_TASK drops the old back stack, so Back cannot return to screens
                // of the expired session.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
