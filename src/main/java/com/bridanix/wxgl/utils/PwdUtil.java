/*
 * Converts a password to and from a text form in which each character code is multiplied by 2 to a
 * random power and the power is appended last; getSecretPwd builds it and interceptionString
 * reverses it.
 */
package com.bridanix.wxgl.utils;

import java.security.SecureRandom;

public class PwdUtil {

    /**
     * Parses comma-separated decimal codes, so "72,105" gives "Hi"; a part that is not a number
     * throws NumberFormatException.
     */
    public static String asciiToString(String values) {
        StringBuffer sbu = new StringBuffer();
        String[] chars = values.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }
    //接口密码解密
    public static String interceptionString(String str) {
        return interceptionStringToArray(str);
    }

    public static String interceptionStringToArray(String encoded) {

        StringBuffer sb = new StringBuffer();
        String[] parts = encoded.split("_");
        LogCatUtil.d("PwdUtil", parts.toString());
        if (parts.length <= 0) {
            LogCatUtil.d("PwdUtil", "密码错误");
            return "";
        }
        // 最后一段是指数，其余每段除以 2 的该次幂得到字符码
        for (int i = 0; i < parts.length-1; i++) {
            // Worked example: "520_3" gives 2^3 = 8, and 520 / 8 = 65, which asciiToString turns
            // into "A".
            long t= (long) Math.pow(2, Long.parseLong(parts[parts.length-1]));
            t=(long) Math.ceil(Long.parseLong(parts[i]) / t);
            sb.append( asciiToString(t+""));

        }
        return sb.toString();
    }



    /*
    获取加密密码
     */
    public static String getSecretPwd(String pwd){
        SecureRandom sr = new SecureRandom();
        // The exponent runs from 1 to 50; encoding "A" with exponent 3 gives 65 × 8, so the result
        // is "520_3".
        int exponent = sr.nextInt(50)+1;
        long factor = 1;
        for (int i = 0; i < exponent; i++) {
            factor *= 2;
        }
        String encoded = "";
        for (int j = 0; j < pwd.length(); j++) {
            int code = pwd.charAt(j);
            long scaled = code * factor;
            encoded += scaled + "_";
        }
        encoded+= exponent;
        return encoded;
    }
}
