/*
 * Handles JPush broadcasts. On every broadcast it first registers a notification style under
 * builder id 1: logo icon, auto-cancel on tap, and sound, vibration and lights. It then branches
 * on the intent action. Registration ids, custom messages, received notifications, rich-push
 * callbacks and connection changes are only logged. When the user opens a notification, the JSON
 * in its extras is parsed for an article id, title and image url. A complete set opens the news
 * detail screen with those values; anything else opens the splash screen.
 */
package com.jalsatix.tianjishuma.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.ShowNewsDetailActivity;
import com.jalsatix.tianjishuma.SplashActivity;

public class MyPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyPushReceiver";
    String msg = "";
    /**
     * 文章的id
     */
    private int articleid = 0;
    /**
     * 文章的标题
     */
    private String title = "";
    /**
     * 配图的url
     */
    private String img_url = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = null;
        // 设置显示样式
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND |
                Notification.DEFAULT_VIBRATE |
                Notification.DEFAULT_LIGHTS; // 设置为铃声、震动、呼吸灯闪烁都要

        // This runs before any action check, so the style is set again on every broadcast,
        // whatever its action.
        JPushInterface.setPushNotificationBuilder(1, builder);
        // Every branch but the connection one reads its data from this bundle; the connection
        // branch reads the intent directly.
        bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            //消息内容
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            //打开自定义的Activity
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // The extra holds a JSON object string, and getIntValue gives 0 for a missing
            // articleid, so such a push fails the positive-id check.
            JSONObject jsonObject = JSONObject.parseObject(json);
            articleid = jsonObject.getIntValue("articleid");
            title = jsonObject.getString("titleName");
            img_url = jsonObject.getString("img_url");
            // The detail screen opens only for a positive id with non-empty image and title. A
            // missing key yields null, which fails this test too.
            if(articleid>0&&!TextUtils.isEmpty(img_url)&&!TextUtils.isEmpty(title)){
                Intent i = new Intent(context, ShowNewsDetailActivity.class);
                // The id travels as a String, e.g. 42 becomes "42", so the detail screen has to
                // read it as a string extra.
                i.putExtra("articleid", "" + articleid);
                i.putExtra("titleName", title);
                i.putExtra("img_url", img_url);
                // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP
                // finishes any activities above an existing instance of the target in that task.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
            else{
                // Fallback for incomplete extras: the app starts from its splash screen with the
                // same flags.
                Intent i = new Intent(context, SplashActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A missing extra reads as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
