/*
 * Read-only view of an action answer. The outer success is a boolean, while result.success and
 * result.error are message strings, so getResult().getSuccess() gives text, not the outcome.
 */
package com.bridanix.wxgl.bean;

/**
 * Answer of the server's actions: {success, result:{success:"message", error:"message"}}.
 */
public class UniversalBen {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String success;
        private String error;

        public String getSuccess() {
            return success;
        }

        public String getError() {
            return error;
        }
    }
}
