package com.belrenix.www.appstonemarket.model.perWms;

import java.io.Serializable;

/**
 * A role of the personal warehouse (roleList.do).
 */
public class PwmsRoleInfo implements Serializable {
    private int id;
    private String roleName;

    public int getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }
}
