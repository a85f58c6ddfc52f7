/*
 * Read-only view of the parts that share one name. After isSuccess, getResult().getRecords() gives
 * every SparePartBean in one list, with no page count.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * The parts of one name: {success, result:{records:[SparePartBean]}}.
 */
public class SparePartByNameBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<SparePartBean> records;

        public List<SparePartBean> getRecords() {
            return records;
        }
    }
}
