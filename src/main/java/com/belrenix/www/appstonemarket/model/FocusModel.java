/*
 * One followed user: the constructor sets name, logo, id and int status, while attStatus and
 * userType start null.
 */
package com.belrenix.www.appstonemarket.model;

public class FocusModel {

    int status;
    String userLogo;
    int id;
    String userName;
    String attStatus;
    String userType;


    public FocusModel(String userName, String userLogo,int id, int status) {
        this.userName = userName;
        this.userLogo = userLogo;
        this.id = id;
        this.status = status;
    }

    public String getAttStatus() {
        return attStatus;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns userLogo; getImg and getName are the only accessors for the logo and the name.
     */
    public String getImg() {
        return userLogo;
    }

    public String getName() {
        return userName;
    }

    public int getStatus() {
        return status;
    }

    public String getUserType() {
        return userType;
    }

    public void setAttStatus(String attStatus) {
        this.attStatus = attStatus;
    }

    /**
     * status and attStatus are the only fields that can change after construction.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
