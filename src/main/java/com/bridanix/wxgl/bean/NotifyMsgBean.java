/*
 * Holds one page of messages plus two client-side states for each message. status comes from the
 * server, but setStatus can change it so a message marked read locally shows as read without a
 * reload. openFlag never comes from the server and stays false until it is set. Both live only in
 * this object, so a freshly parsed page starts again from the server's status and an openFlag of
 * false.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * A page of the user's messages: {success, result:{records:{tp, beanList:[{id, title, content, createTime,
 * status}]}}}; status 0 unread, 1 read.
 */
public class NotifyMsgBean {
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
            private int tp;
            private List<BeanListBean> beanList;

            public int getTp() {
                return tp;
            }

            public List<BeanListBean> getBeanList() {
                return beanList;
            }

            public static class BeanListBean {
                private String id;
                private String title;
                private String content;
                private String createTime;
                private int status;
                /**
                 * Not from the server: whether the row shows the whole content.
                 */
                private boolean openFlag;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * This changes only the local copy; the server's status stays as it is unless it
                 * is updated separately.
                 */
                public void setStatus(int status) {
                    this.status = status;
                }

                public boolean isOpenFlag() {
                    return openFlag;
                }

                /**
                 * The flag is kept on the message rather than on a row, so the expanded state
                 * follows the message and not whichever recycled row happens to show it.
                 */
                public void setOpenFlag(boolean openFlag) {
                    this.openFlag = openFlag;
                }
            }
        }
    }
}
