/*
 * Read-only view of one page of part names within a type. Unlike the other page answers, this page
 * sits under materials, not records, so getResult().getMaterials() gives tp and the rows.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * One page of the part names of a type: {success, result:{materials:{tp, beanList:[{name, imageUrl}]}}}.
 */
public class SparePartTotalBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private MaterialsBean materials;

        public MaterialsBean getMaterials() {
            return materials;
        }

        public static class MaterialsBean {
            /**
             * Number of pages of names, not the count of names.
             */
            private int tp;
            private List<BeanListBean> beanList;

            public int getTp() {
                return tp;
            }

            public List<BeanListBean> getBeanList() {
                return beanList;
            }

            /**
             * Only a name and a picture per row; no id, stock or type is carried here.
             */
            public static class BeanListBean {
                private String name;
                private String imageUrl;

                public String getName() {
                    return name;
                }

                public String getImageUrl() {
                    return imageUrl;
                }
            }
        }
    }
}
