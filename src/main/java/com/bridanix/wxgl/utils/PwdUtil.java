package com.bridanix.wxgl.utils;

import java.security.SecureRandom;

public class PwdUtil {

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

    public static String interceptionStringToArray(String str2) {

        StringBuffer sb = new StringBuffer();
        String[] sss = str2.split("_");
        LogCatUtil.d("PwdUtil", sss.toString());
        if (sss.length <= 0) {
            LogCatUtil.d("PwdUtil", "密码错误");
            return "";
        }
        // 最后一段是指数，其余每段除以 2 的该次幂得到字符码
        for (int i = 0; i < sss.length-1; i++) {
            long t= (long) Math.pow(2, Long.parseLong(sss[sss.length-1]));
            t=(long) Math.ceil(Long.parseLong(sss[i]) / t);
            sb.append( asciiToString(t+""));

        }
        return sb.toString();
    }



    /*
    获取加密密码
     */
    public static String getSecretPwd(String pwd){
        SecureRandom sr = new SecureRandom();
        int r = sr.nextInt(50)+1;
        long t = 1;
        for (int mb = 0; mb < r; mb++) {
            t *= 2;
        }
        String str2 = "";
        for (int j = 0; j < pwd.length(); j++) {
            int kl = pwd.charAt(j);
            long red = kl * t;
            str2 += red + "_";
        }
        str2+= r;
        return str2;
    }
}
