/*
 * Read-only view of the repairer answer: check isSuccess, then read getResult().getUsers(). With
 * no setters or constructors, the fields hold only what the parser writes into them.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * The hotel's repairers: {success, result:{users:[{id, name}]}}.
 */
public class RepairEnginneerBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<UsersBean> users;

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean extends IdNameBean {
        }
    }
}
