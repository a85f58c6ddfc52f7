/*
 * Stand-in for vivo push's PushClient (not served by any registry): no push service, so no
 * registration id is ever assigned and getRegId() answers null.
 */
package com.vivo.push;

import android.content.Context;

public final class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegId() {
        return null;
    }
}
