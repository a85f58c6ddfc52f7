/*
 * Holds the upload answer. A caller first checks that result is non-null, then reads key or error
 * from it; either of these may be null.
 */
package com.bridanix.wxgl.bean;

/**
 * Answer of an upload: {success, result:{key, error}}.
 */
public class ImgBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String key;
        private String error;

        public String getKey() {
            return key;
        }

        public String getError() {
            return error;
        }
    }
}
