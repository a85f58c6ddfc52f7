/*
 * Wraps CommonUtil.changeTime for a long count of seconds by narrowing it to int first.
 */
package com.bridanix.tlqimagevideo.utils;

import com.bridanix.wxgl.utils.CommonUtil;

public class Timeutils {

    /** seconds → "mm:ss" */
    public static String changeTime(long seconds) {
        return CommonUtil.changeTime((int) seconds);
    }
}
