/*
 * Read-only view of the spare-part type list, apart from selectFlag. After isSuccess,
 * getResult().getTypes() gives each type's id and display name in the server's order.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * The spare-part types: {success, result:{types:[{typeId, typeName}]}}; selectFlag is the menu's own.
 */
public class TypeBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<TypesBean> types;

        public List<TypesBean> getTypes() {
            return types;
        }

        public static class TypesBean {
            private String typeId;
            private String typeName;
            /**
             * Not in the answer's documented shape, so it starts false. A menu sets it through
             * setSelectFlag to mark the chosen type, and the mark lasts only as long as these
             * objects.
             */
            private boolean selectFlag;

            public String getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public boolean isSelectFlag() {
                return selectFlag;
            }

            public void setSelectFlag(boolean selectFlag) {
                this.selectFlag = selectFlag;
            }
        }
    }
}
