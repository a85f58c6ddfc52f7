/*
 * Holds one page of the coupon list answer. Every field is read-only here, so each value comes
 * from parsing. A caller walks result, pageBean and beanList, each of which stays null if the
 * answer leaves it out, and picks how to show each coupon from its status code. expireSoonCount
 * sits on the result rather than on the page, so it is read once per answer, not once per coupon.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * A page of coupons: {success, result:{expireSoonCount, pageBean:{tp, beanList:[{name, amount, condition,
 * endTime, status}]}}}; status 0 to use, 1 used, 2 expired.
 */
public class CouponBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int expireSoonCount;
        private PageBeanBean pageBean;

        public int getExpireSoonCount() {
            return expireSoonCount;
        }

        public PageBeanBean getPageBean() {
            return pageBean;
        }

        public static class PageBeanBean {
            private int tp;
            private List<BeanListBean> beanList;

            public int getTp() {
                return tp;
            }

            public List<BeanListBean> getBeanList() {
                return beanList;
            }

            public static class BeanListBean {
                private String name;
                /**
                 * amount is an int, so it holds whole numbers only.
                 */
                private int amount;
                private String condition;
                private String endTime;
                /**
                 * Only the codes 0, 1 and 2 have a meaning given above; any other value is left to
                 * the caller.
                 */
                private int status;

                public String getName() {
                    return name;
                }

                public int getAmount() {
                    return amount;
                }

                public String getCondition() {
                    return condition;
                }

                public String getEndTime() {
                    return endTime;
                }

                public int getStatus() {
                    return status;
                }
            }
        }
    }
}
