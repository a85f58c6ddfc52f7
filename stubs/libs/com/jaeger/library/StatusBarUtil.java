/*
 * Stand-in for jaeger's StatusBarUtil (not served by any registry): setLightMode gives the status
 * bar dark icons (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR).
 */
package com.jaeger.library;

import android.app.Activity;
import android.os.Build;
import android.view.View;

@SuppressWarnings("deprecation")
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
