/*
 * Tells whether a connection is up, and keeps at most one NetWorkChangReceiver per slot, main or
 * login, in static fields. init and initLogin first undo their own slot's earlier registration, so
 * calling one twice does not leave two receivers registered. The unregister calls empty the slot
 * afterwards.
 */
package com.bridanix.wxgl.network_state;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state, and the NetWorkChangReceiver registrations of the main screen (init) and of the
 * login screen (initLogin), each undone by its own unregister call.
 */
public class NetworkUtils {
    private static NetWorkChangReceiver mainReceiver;
    private static NetWorkChangReceiver loginReceiver;

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static NetWorkChangReceiver register(Context context) {
        NetWorkChangReceiver receiver = new NetWorkChangReceiver();
        // Listens for the CONNECTIVITY_ACTION broadcast; a registration can be undone only through
        // the same context.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    private static void unregister(Context context, NetWorkChangReceiver receiver) {
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver not registered
            // with this context. Catching it makes a repeated unregister do nothing.
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered any more
            }
        }
    }

    public static void init(Context context) {
        // Runs before register, so the slot never holds two receivers.
        unregisterReceiver(context);
        mainReceiver = register(context);
    }

    public static void unregisterReceiver(Context context) {
        unregister(context, mainReceiver);
        mainReceiver = null;
    }

    public static void initLogin(Context context) {
        unregisterReceiverLogin(context);
        loginReceiver = register(context);
    }

    public static void unregisterReceiverLogin(Context context) {
        unregister(context, loginReceiver);
        loginReceiver = null;
    }
}
