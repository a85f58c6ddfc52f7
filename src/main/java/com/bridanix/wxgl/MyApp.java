/*
 * Keeps a static reference to the Application in onCreate and then sets up JPush: it starts the
 * push service, resumes it if it was stopped, and registers a notification style under builder id
 * 1. That style uses the app logo, auto-cancel, lights, sound and vibration.
 */
package com.bridanix.wxgl;

import android.app.Application;
import android.app.Notification;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.bridanix.wxgl.utils.LogCatUtil;

public class MyApp extends Application {

    /**
     * Set in onCreate, so getContext returns null until the Application has been created.
     */
    private static MyApp myApp;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        initJiGuang();
    }

    public static MyApp getContext() {
        return myApp;
    }

    // 极光推送
    private void initJiGuang() {
        //初始化JPush
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }

        LogCatUtil.d("MyApp", "极光初始化。。。");

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        // 状态栏图标
        builder.statusBarDrawable = R.mipmap.logo_app;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失和呼吸灯闪烁
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要

        JPushInterface.setPushNotificationBuilder(1, builder);

        LogCatUtil.d("MyApp", "极光 通知样式设置。。。");
    }

}
