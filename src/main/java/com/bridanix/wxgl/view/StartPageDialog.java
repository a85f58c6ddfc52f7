package com.bridanix.wxgl.view;

import android.content.Context;

/**
 * The notice shown at the first start of a version: agree continues, disagree leaves the app.
 */
public class StartPageDialog extends UpdateDialog {

    public StartPageDialog(Context context, int theme) {
        super(context, theme);
        setContent("欢迎使用！使用前请阅读并同意《用户协议》和《隐私条款》，同意后继续使用，不同意将退出应用。");
        // Back and outside taps do not close it, so one of the two buttons must be chosen.
        setCancelable(false);
    }
}
