/*
 * Read-only view of one page of repair orders. After isSuccess, getResult().getRecords() gives the
 * page count and the orders on that page as RepairBean entries; a later page comes from a separate
 * answer.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * A page of repair orders: {success, result:{records:{tp, beanList:[RepairBean…]}}}; tp is the number of pages.
 */
public class RepairListBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private RecordsBean records;

        public RecordsBean getRecords() {
            return records;
        }

        public static class RecordsBean {
            /**
             * Total number of pages, not of orders; an int field, so it stays 0 until set.
             */
            private int tp;
            private List<RepairBean> beanList;

            public int getTp() {
                return tp;
            }

            public List<RepairBean> getBeanList() {
                return beanList;
            }
        }
    }
}
