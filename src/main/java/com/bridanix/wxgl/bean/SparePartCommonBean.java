/*
 * Read-only view of the common-parts answer. After isSuccess, getResult().getMaterials() gives the
 * SparePartBean list in one piece, with no page count.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * The common spare parts: {success, result:{materials:[SparePartBean]}}.
 */
public class SparePartCommonBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<SparePartBean> materials;

        public List<SparePartBean> getMaterials() {
            return materials;
        }
    }
}
