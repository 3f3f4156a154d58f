/*
 * Holds ten fields, but the constructor sets only serviceUserId and name, and edInput is the only
 * field with a setter. The rest keep their defaults, 0 for the two ints and null for the strings,
 * unless assigned from outside the class.
 */
package com.belrenix.www.appstonemarket.model;

/**
 * 提供增值服务详情界面和人员选择界面的Model
 */

public class ServicePersonModel {
    int isChose;//是否选中
    String edInput;//评论栏的输入框
    String name;//用户名字
    String serviceUserId;//用户ID
    int ID;//本地用户ID
    String USER_NAME;//用户名字
    String userName;//用户名字
    String user_phone;//用户电话
    String phone;
    String img;//用户头像

    public ServicePersonModel(String serviceUserId, String name) {
        this.serviceUserId = serviceUserId;
        this.name = name;
    }

    public String getEdInput() {
        return edInput;
    }

    public int getID() {
        return ID;
    }

    /**
     * getId returns the string serviceUserId, while getID returns the int field ID. These are
     * separate values despite the near-identical names.
     */
    public String getId() {
        return serviceUserId;
    }

    public String getImg() {
        return img;
    }

    public int getIsChose() {
        return isChose;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public String getUserName() {
        return userName;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setEdInput(String edInput) {
        this.edInput = edInput;
    }
}
