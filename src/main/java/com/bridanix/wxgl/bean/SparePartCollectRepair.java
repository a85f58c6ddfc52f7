package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * The repair orders a request can be tied to: {success, result:{data:["order id"]}}.
 */
public class SparePartCollectRepair {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Only the order ids, as strings, with nothing else about the orders.
         */
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
