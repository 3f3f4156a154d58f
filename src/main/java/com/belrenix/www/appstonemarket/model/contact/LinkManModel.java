/*
 * Holds one contact's address, name, phone, numeric ID and default flag as plain mutable fields.
 * Each field is read and written through its own getter and setter with no checks, so nulls and
 * any int value are stored exactly as given.
 */
package com.belrenix.www.appstonemarket.model.contact;

/**
 * 联系人实体类
 */

public class LinkManModel {
    private String CONTACTS_ADDRESS;//联系人地址
    private String CONTACTS_NAME;//联系人姓名
    private String CONTACTS_PHONE;//联系人电话
    private int ID;//联系人ID
    /**
     * Stored as an int rather than a boolean; this class does not define which values mean
     * default, and a flag that was never set reads as 0.
     */
    private int IS_DEFAULT;//是否默认联系人


    public String getCONTACTS_ADDRESS() {
        return CONTACTS_ADDRESS;
    }

    public void setCONTACTS_ADDRESS(String CONTACTS_ADDRESS) {
        this.CONTACTS_ADDRESS = CONTACTS_ADDRESS;
    }

    public String getCONTACTS_NAME() {
        return CONTACTS_NAME;
    }

    public void setCONTACTS_NAME(String CONTACTS_NAME) {
        this.CONTACTS_NAME = CONTACTS_NAME;
    }

    public String getCONTACTS_PHONE() {
        return CONTACTS_PHONE;
    }

    public void setCONTACTS_PHONE(String CONTACTS_PHONE) {
        this.CONTACTS_PHONE = CONTACTS_PHONE;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getIS_DEFAULT() {
        return IS_DEFAULT;
    }

    public void setIS_DEFAULT(int IS_DEFAULT) {
        this.IS_DEFAULT = IS_DEFAULT;
    }
}
