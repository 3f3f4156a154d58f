/*
 * Mutable record of one message entry with twelve fields. There is no explicit constructor, so the
 * implicit no-argument one leaves every String null and every int 0, and the instance is then
 * filled field by field through setters. Every field has a getter, and all but userName have a
 * setter. Because the ids and the read value are plain ints, an unset value looks the same as a
 * real zero.
 */
package com.belrenix.www.appstonemarket.model.pushmodel;

public class PushDetailModel {
    /**
     * The fields have package-private access, so other classes in this package can read or write
     * them directly, bypassing the accessors.
     */
    int id;
    String messageType;
    int friendsId;
    int sysMessageId;
    String userName;
    String messageTitle;
    String messageContent;
    String imgUrl;
    String createTime;
    int messageRead;
    int messageUserId;
    String operationName;


    public String getCreateTime() {
        return createTime;
    }

    public int getFriendsId() {
        return friendsId;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getMessageRead() {
        return messageRead;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getMessageUserId() {
        return messageUserId;
    }

    public String getOperationName() {
        return operationName;
    }

    public int getSysMessageId() {
        return sysMessageId;
    }
    /**
     * userName is the only field with a getter but no setter. Unless the field is written
     * directly, from package code or by reflection, this returns null.
     */
    public String getUserName() {
        return userName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFriendsId(int friendsId) {
        this.friendsId = friendsId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageRead(int messageRead) {
        this.messageRead = messageRead;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMessageUserId(int messageUserId) {
        this.messageUserId = messageUserId;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setSysMessageId(int sysMessageId) {
        this.sysMessageId = sysMessageId;
    }
}
