/*
 * Stand-in for JPush's JPushInterface (not served by any registry): keeps the alias and the
 * notification builders it is given; no push service, no network.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JPushInterface {

    // The app calls these from worker threads, so the state is volatile or a concurrent map.
    private static volatile boolean debugMode;
    private static volatile boolean running;
    private static volatile String alias;
    private static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new ConcurrentHashMap<>();

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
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
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        if (id == null) {
            return;
        }
        if (builder == null) {
            BUILDERS.remove(id);
        } else {
            BUILDERS.put(id, builder);
        }
    }
}
