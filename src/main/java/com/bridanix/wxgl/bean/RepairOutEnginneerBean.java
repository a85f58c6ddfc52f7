package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * The repairers an outsourcer can give an order to: {success, result:{data:[{id, name}]}}.
 */
public class RepairOutEnginneerBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * The same id and name shape as the hotel's repairers, but the list sits under data rather
         * than users.
         */
        public static class DataBean extends IdNameBean {
        }
    }
}
