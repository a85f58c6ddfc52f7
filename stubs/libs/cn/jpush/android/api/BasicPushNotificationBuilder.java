/*
 * Stand-in for JPush's BasicPushNotificationBuilder (not served by any registry): holds the
 * notification style fields the app sets; nothing is ever shown, as there is no push service.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
