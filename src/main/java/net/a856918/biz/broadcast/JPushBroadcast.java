/*
 * Receives JPush broadcasts and logs each action. Only custom messages get further handling:
 * processCustomMessage parses the extras JSON and, when its type is "scanpay", passes the money
 * value to SoundPlay for playback. Registration, notification and notification-open events are
 * only logged.
 */
package net.a856918.biz.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;

import net.a856918.biz.play.SoundPlay;

import org.json.JSONObject;

public class JPushBroadcast extends BroadcastReceiver {

    private static final String TAG = "JPushBroadcast";
    private NotificationManager nm;

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            // Created on the first broadcast this receiver instance handles and reused for later
            // ones.
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); //消息管理器
        }
        // The bundle is logged for every action but read only in the custom-message branch.
        Bundle bundle = intent.getExtras();
        Logger.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Logger.d(TAG, "JPush 用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的自定义消息");
            processCustomMessage(context, bundle);

            /**
             * 赋值给全局的Context上下文变量
             */
            mContext = context;
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.d(TAG, "用户点击打开了通知");
        } else {
            Logger.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Logger.d(title);
        Logger.d(message);


        JSONObject obj;
        String type, money;
        try {
            // optString returns an empty string for missing keys, so a message without type skips
            // playback; extras that are not JSON throw here and reach the catch, which takes any
            // Exception.
            obj = new JSONObject(extras);
            type = obj.optString("type");
            money = obj.optString("money");

            Logger.d(obj);
            Logger.d(type);
            Logger.d(money);

            // 扫码收款时播报金额
            if (type.equals("scanpay")) {
                Logger.d("播放");
                SoundPlay.with(context).play(money);
            }
        } catch (Exception e) {
            Logger.d(TAG, "Unexpected: extras is not a valid json", e);
        }
    }

}
