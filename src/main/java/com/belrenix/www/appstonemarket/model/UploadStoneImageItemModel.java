/*
 * Describes one image entry: a URL, an id, a check message and two int flags, each with a getter
 * and setter. The fields are declared after the methods, which Java allows.
 */
package com.belrenix.www.appstonemarket.model;

public class UploadStoneImageItemModel {
    public String getCheckMessage() {
        return checkMessage;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getId() {
        return id;
    }

    public int getIsAddButton() {
        return isAddButton;
    }

    public String getUrl() {
        return url;
    }

    public void setCheckMessage(String checkMessage) {
        this.checkMessage = checkMessage;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAddButton(int isAddButton) {
        this.isAddButton = isAddButton;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    String url;
    String checkMessage; // 图片审核信息
    /**
     * The class gives no meaning to particular values of either flag. Both default to 0 until set.
     */
    int checkStatus;
    int isAddButton;
    String id;
}
