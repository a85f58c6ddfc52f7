package com.bridanix.tlqimagevideo.utils;

import com.bridanix.wxgl.utils.LogCatUtil;

/**
 * The app's log switch (LogCatUtil) under this package's name.
 */
public class LogUtils extends LogCatUtil {
}
