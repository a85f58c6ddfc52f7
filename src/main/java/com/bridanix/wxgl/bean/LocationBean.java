package com.bridanix.wxgl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The places whose name matches a search: {success, result:{data:[{id, name}]}}.
 */
public class LocationBean {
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

        /** One place; Serializable, as it travels in the "location" extra. */
        public static class DataBean implements Serializable {
            /**
             * Only the name is mapped, and that is all RepairLoctionAdapter shows.
             */
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
