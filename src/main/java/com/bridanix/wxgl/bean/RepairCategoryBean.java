/*
 * Holds one level of the repair category list. Unlike the answer's outer classes, RecordsBean has
 * setters, so a caller can build or change a category by hand before passing it on in the
 * "category" extra. Since every field is a String, the check for a top-level "-1" parent has to
 * use equals.
 */
package com.bridanix.wxgl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The repair categories under one parent: {success, result:{records:[{repairCategoryId, category, parent}]}}.
 * A top-level category has parent "-1".
 */
public class RepairCategoryBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /** One category; Serializable, as it travels in the "category" extra. */
        public static class RecordsBean implements Serializable {
            /**
             * The id is kept as a String, so ids are compared with equals rather than numerically.
             */
            private String repairCategoryId;
            private String category;
            private String parent;

            public String getRepairCategoryId() {
                return repairCategoryId;
            }

            public void setRepairCategoryId(String repairCategoryId) {
                this.repairCategoryId = repairCategoryId;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getParent() {
                return parent;
            }

            /**
             * Setting parent to "-1" makes the record a top-level category, following the rule
             * stated above.
             */
            public void setParent(String parent) {
                this.parent = parent;
            }
        }
    }
}
