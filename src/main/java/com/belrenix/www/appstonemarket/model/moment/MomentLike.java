package com.belrenix.www.appstonemarket.model.moment;

import java.io.Serializable;

/**
 * One like of a Moment: the user who liked it.
 */
public class MomentLike implements Serializable {
    private String userId;
    private String userName;
    private String userType;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }
}
