/*
 * Wraps android.util.Log so each message gets the "_tlq" tag suffix and is printed only while flag
 * is true; with flag false as set here, all four methods do nothing.
 */
package com.bridanix.wxgl.utils;

import android.util.Log;

public class LogCatUtil {
    private static boolean flag = false ; //是否打印Log
    

    public static void v(String tag, String msg){
        if(flag){
            Log.v(tag + "_tlq", msg);
        }
    }
    
    public static void d(String tag, String msg){
        if(flag){
            Log.d(tag + "_tlq", msg);
        }
    }
    
    public static void e(String tag, String msg){
        if(flag){
            Log.e(tag + "_tlq", msg);
        }
    }
    
    public static void w(String tag, String msg){
        if(flag){
            Log.w(tag + "_tlq", msg);
        }
    }
}
