package com.bridanix.wxgl.bean;

/**
 * A person or an outsourcer in the pickers' lists: {id, name}.
 */
public class IdNameBean {
    /**
     * List entries such as OutsourceBean.Result.Data extend this class so the name pickers read id
     * and name the same way.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
