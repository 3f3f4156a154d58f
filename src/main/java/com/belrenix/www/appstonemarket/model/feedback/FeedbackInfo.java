/*
 * Carries one feedback entry: contact number, text content, creation time, status, type and a list
 * of attachment objects, all set and read through plain accessors with no validation. Because the
 * class is Serializable, Java serialization also needs every AttachmentDTO in imageList to be
 * serializable.
 */
package com.belrenix.www.appstonemarket.model.feedback;

import java.io.Serializable;
import java.util.List;

public class FeedbackInfo implements Serializable {

    private String createTime;//创建时间
    private String contactNumber;//联系人电话
    private String content;//反馈内容
    private List<AttachmentDTO> imageList;//图片列表
    private String status;//状态
    private String type;//类型


    public String getContactNumber() {
        return contactNumber;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object; it
     * is null until setImageList is called.
     */
    public List<AttachmentDTO> getImageList() {
        return imageList;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImageList(List<AttachmentDTO> imageList) {
        this.imageList = imageList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FeedbackInfo{" +
                "contactNumber='" + contactNumber + '\'' +
                ", content='" + content + '\'' +
                ", imageList='" + imageList + '\'' +
                ", createTime='" + createTime + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
