package com.bridanix.wxgl.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.bridanix.wxgl.R;

/**
 * The one loading dialog of the app: showLoading replaces the one showing; dismiss may be called
 * from any thread, also when nothing shows.
 */
public class MyProgressDialog {
    /**
     * Static: this holds its activity until dismissed. Only one dialog is kept at a time.
     */
    private static Dialog dialog;

    public static void showLoading(Context context, String msg) {
        // Closes any dialog still showing, so two never stack.
        dismissNow();
        // Must run on the main thread with an activity context; a dialog cannot show in an
        // application context.
        dialog = new Dialog(context, R.style.img_select_dialog);
        dialog.setContentView(R.layout.dialog_loading);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) dialog.findViewById(R.id.dialog_loading_msg)).setText(msg);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only between showLoading and dismiss; otherwise dialog is null.
     */
    public static void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public static void dismiss() {
        // Dialog calls belong on the main thread. Other threads post the dismiss, which then also
        // closes any dialog shown before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissNow();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            });
        }
    }

    private static void dismissNow() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is gone with its activity
            }
            // Cleared even when dismiss threw, so a second dismiss does nothing.
            dialog = null;
        }
    }
}
