package com.bridanix.wxgl.view;

import android.content.Context;

/**
 * A yes/no question: whether the repair is finished, unless setContent asks another.
 */
public class RepairConfirmDialog extends UpdateDialog {

    public RepairConfirmDialog(Context context, int theme) {
        super(context, theme);
        // This is the default question; a later setContent replaces it.
        setContent("确定已完成维修吗？");
    }
}
