/*
 * Read-only view of one page of a name search. After isSuccess, getResult().getRecords() gives tp
 * and that page's parts as full SparePartBean entries.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * One page of the parts found by name: {success, result:{records:{tp, beanList:[SparePartBean]}}}.
 */
public class SparePartSearchBean {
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
             * Number of pages of results, not the count of parts; 0 until set.
             */
            private int tp;
            private List<SparePartBean> beanList;

            public int getTp() {
                return tp;
            }

            public List<SparePartBean> getBeanList() {
                return beanList;
            }
        }
    }
}
