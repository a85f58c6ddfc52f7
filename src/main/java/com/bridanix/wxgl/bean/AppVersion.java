/*
 * Holds the newest-version answer. There are only getters, so every value comes from parsing the
 * answer. A caller has to check getResult and then getData for null before it reads code, name or
 * desc.
 */
package com.bridanix.wxgl.bean;

/**
 * The newest app version: {success, result:{data:{code, name, desc}}}; data may be null.
 */
public class AppVersion {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private int code;
            private String name;
            private String desc;

            public int getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
