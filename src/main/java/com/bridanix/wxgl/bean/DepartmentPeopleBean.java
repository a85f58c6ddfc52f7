/*
 * Holds the department and people answer. Unlike the other beans, DataBean and UsersBean are
 * nested directly in the outer class rather than inside ResultBean, so they are referred to as
 * DepartmentPeopleBean.DataBean and DepartmentPeopleBean.UsersBean.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * The hotel's departments and their people:
 * {success, result:{data:[{deptName, users:[{userId, realName}]}]}}.
 */
public class DepartmentPeopleBean {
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
    }

    public static class DataBean {
        private String deptName;
        private List<UsersBean> users;

        public String getDeptName() {
            return deptName;
        }

        public List<UsersBean> getUsers() {
            return users;
        }
    }

    public static class UsersBean {
        /**
         * userId is a String, so ids must be compared with equals rather than ==.
         */
        private String userId;
        private String realName;

        public String getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }
    }
}
