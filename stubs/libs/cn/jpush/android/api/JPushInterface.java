/*
 * Stand-in for JPush's JPushInterface (not served by any registry): remembers only whether push
 * was started; no push service, no network.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    // The app calls these from worker threads too, so the flag is volatile.
    private static volatile boolean running;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        running = true;
    }

    // A push that was never started counts as stopped.
    public static boolean isPushStopped(Context context) {
        return !running;
    }

    public static void resumePush(Context context) {
        running = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
    }
}
