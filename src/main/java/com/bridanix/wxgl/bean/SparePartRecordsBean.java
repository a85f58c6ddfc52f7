/*
 * Read-only view of one page of a user's collect records, with one writable flag. Each
 * BeanListBean row describes one collected part: its picture, quantity, people, times and return
 * state. Its put list holds the return registrations made against that row. A list screen can flip
 * openFlag on the first PutBean to remember whether the row is unfolded. The flag lives in these
 * parsed objects, so it lasts only as long as they do.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * One page of the user's collect records: {success, result:{records:{tp, beanList:[record]}}}; a record's
 * returns are in put[], whose first entry keeps the row's unfolded state (openFlag, the list's own).
 */
public class SparePartRecordsBean {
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
             * Number of pages, not of rows; 0 until set.
             */
            private int tp;
            private List<BeanListBean> beanList;

            public int getTp() {
                return tp;
            }

            public List<BeanListBean> getBeanList() {
                return beanList;
            }

            public static class BeanListBean {
                private String imageUrl;
                private String materialName;
                private String specification;
                private String typeName;
                /**
                 * How many of the part were collected, as a whole number.
                 */
                private int useNum;
                /**
                 * Times such as this one are kept as the server's text and are not parsed in this
                 * class.
                 */
                private String applyTime;
                private String usePerson;
                private String purpose;
                /**
                 * Return state as a number from the server; this class gives its codes no meaning.
                 */
                private int returnStatus;
                private String stockRemoval;
                private String useTime;
                private String rejectPerson;
                private String rejectTime;
                /**
                 * Null if the answer lacks the field and empty if it has no entries. Check both
                 * before put.get(0), the entry that carries the row's openFlag.
                 */
                private List<PutBean> put;

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getMaterialName() {
                    return materialName;
                }

                public String getSpecification() {
                    return specification;
                }

                public String getTypeName() {
                    return typeName;
                }

                public int getUseNum() {
                    return useNum;
                }

                public String getApplyTime() {
                    return applyTime;
                }

                public String getUsePerson() {
                    return usePerson;
                }

                public String getPurpose() {
                    return purpose;
                }

                public int getReturnStatus() {
                    return returnStatus;
                }

                public String getStockRemoval() {
                    return stockRemoval;
                }

                public String getUseTime() {
                    return useTime;
                }

                public String getRejectPerson() {
                    return rejectPerson;
                }

                public String getRejectTime() {
                    return rejectTime;
                }

                public List<PutBean> getPut() {
                    return put;
                }

                /**
                 * One return registration, with its registrant, its two counts and its time as
                 * text.
                 */
                public static class PutBean {
                    private String registrant;
                    private int returnNum;
                    private int spareNum;
                    private String putTime;
                    /**
                     * Not part of the answer's documented shape, so it starts false and every row
                     * starts folded until setOpenFlag is called.
                     */
                    private boolean openFlag;

                    public String getRegistrant() {
                        return registrant;
                    }

                    public int getReturnNum() {
                        return returnNum;
                    }

                    public int getSpareNum() {
                        return spareNum;
                    }

                    public String getPutTime() {
                        return putTime;
                    }

                    public boolean isOpenFlag() {
                        return openFlag;
                    }

                    /**
                     * The only setter in the record tree. Calling it on the first put entry keeps
                     * each row's state in one agreed place.
                     */
                    public void setOpenFlag(boolean openFlag) {
                        this.openFlag = openFlag;
                    }
                }
            }
        }
    }
}
