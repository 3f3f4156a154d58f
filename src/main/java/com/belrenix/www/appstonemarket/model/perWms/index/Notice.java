/*
 * Carries one home-page notice: its numeric id, title, link, the creator's display name and the
 * creation time, all exposed through plain getters and setters with no checks. The time is kept as
 * text, so whatever date format the caller supplies passes through unchanged.
 */
package com.belrenix.www.appstonemarket.model.perWms.index;

import java.io.Serializable;

/**
 * 主页数据封装类之--notice
 */

public class Notice implements Serializable{
    private String createTime;
    private String createUserName;
    /**
     * As an int, the id defaults to 0 on a fresh object, which cannot be told apart from a real id
     * of 0.
     */
    private int noticeId;
    private String title;
    private String url;

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
