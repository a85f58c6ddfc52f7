/*
 * Read-only view of the user answer, with one setter. After isSuccess, getResult() carries the
 * alias, an error message, a numeric type, the function names granted to the user, and the user
 * details as a list. setUser lets a caller replace that list.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * The logged-in user (login, getBasicInfo):
 * {success, result:{alias, error, type, functions[], user:[{id, name, account, ...}]}}.
 */
public class UserMsgBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String alias;
        private String error;
        /**
         * A numeric code that this class does not interpret.
         */
        private int type;
        /**
         * Plain strings; any check against them is an exact string match, with no parsing here.
         */
        private List<String> functions;
        /**
         * A list even though it describes one user. Read getUser().get(0) only after checking that
         * the list is present and not empty.
         */
        private List<UserBean> user;

        public String getAlias() {
            return alias;
        }

        public String getError() {
            return error;
        }

        public int getType() {
            return type;
        }

        public List<String> getFunctions() {
            return functions;
        }

        public List<UserBean> getUser() {
            return user;
        }

        /**
         * The only setter in the tree; it swaps the whole list, not single fields.
         */
        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        public static class UserBean {
            private String id;
            private String name;
            private String account;
            private String hostName;
            private String hostId;
            private String telephone;
            private String headimg;
            private String invitationCode;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAccount() {
                return account;
            }

            public String getHostName() {
                return hostName;
            }

            public String getHostId() {
                return hostId;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getInvitationCode() {
                return invitationCode;
            }
        }
    }
}
