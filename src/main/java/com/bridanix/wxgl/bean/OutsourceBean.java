/*
 * Holds the outsourcer list. Data adds nothing to IdNameBean, so each entry offers just getId and
 * getName, and RepairWxAdapter lists these entries.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * The hotel's outsourcers: {success, result:{data:[{id, name}]}}.
 */
public class OutsourceBean {
    private boolean success;
    private Result result;

    public boolean isSuccess() {
        return success;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data extends IdNameBean {
        }
    }
}
