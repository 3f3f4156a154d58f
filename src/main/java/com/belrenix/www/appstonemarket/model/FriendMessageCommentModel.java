/*
 * Read-only comment record of thirteen strings; status is the only field with a setter.
 */
package com.belrenix.www.appstonemarket.model;

public class FriendMessageCommentModel {

    String comment;
    String HZLogo;
    String status;
    String commentName;
    String commentUserId;
    String userLogo;
    String userId;
    String userName;
    String day;
    String month;
    String timedate;
    String userType;
    String year;

    public String getComment() {
        return comment;
    }
    public String getHZLogo() {
        return HZLogo;
    }
    public String getStatus() {
        return status;
    }

    /**
     * Returns the commentName field, not userName.
     */
    public String getUserName() {
        return commentName;
    }
    public String getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }
    /**
     * Returns the userName field, while getUserName returns commentName, so callers wanting
     * userName must use this method.
     */
    public String getLikeName() {
        return userName;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    /**
     * year, month, day and timedate are separate strings and nothing here parses or combines them.
     */
    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getTimedate() {
        return timedate;
    }

    public String getUserType() {
        return userType;
    }

    public String getYear() {
        return year;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
