/*
 * Holds static state shared across the app: package, category and user-type constants, a mutable
 * current-activity reference, and one user message bean. setUserAll stores the bean, and getUser
 * reads the first user from it.
 */
package com.bridanix.wxgl.bean;

import android.app.Activity;

public class CommonData {
    public static final String APP_PACKGE = "com.bridanix.wxgl";
    public static final String APP_DOLOAD = "https://www.vendor.example/content/maintenance";
    /**
     * Every caller shares this through the static accessors; it stays null until setUserAll runs.
     */
    private static UserMsgBean userMsgBean;
    public static Activity mCurrentActivity;
    public static final String CATEGORY_MOULD = "WXGL_INIT_CATEGORY_MOULD";
    public static final String CATEGORY_QUALITY = "WXGL_INIT_CATEGORY_QUALITY";
    public static final String CATEGORY_DELIVERY_DATE = "WXGL_INIT_CATEGORY_DELIVERY_TIME";
    public static final int USER_TYPE_HOTEL = 2;
    public static final int USER_TYPE_OUT_COMPANY = 3;
    public static final int USER_TYPE_OUT_PERSONAL = 4;
    public static final int USER_TYPE_BRIDANIX = 8;

    public static UserMsgBean getUserAll() {
        return userMsgBean;
    }

    public static void setUserAll(UserMsgBean bean) {
        userMsgBean = bean;
    }

    public static UserMsgBean.ResultBean.UserBean getUser() {
        if (userMsgBean == null) {
            return null;
        }
        // Once a bean is stored, its result must hold at least one user, because the first entry
        // is taken without checks.
        return userMsgBean.getResult().getUser().get(0);
    }
}
