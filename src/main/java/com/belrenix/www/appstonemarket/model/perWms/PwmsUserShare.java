/*
 * Bean for a shared report page. Title, describe, content and shareType have setters and are
 * filled in before posting. imgUrl and shareUrl have getters only, so they are read back and never
 * set through this class.
 */
package com.belrenix.www.appstonemarket.model.perWms;

import java.io.Serializable;

/**
 * A shared report page (addPwmsUsrShare.do): what is posted, and the imgUrl/shareUrl the server
 * answers with.
 */
public class PwmsUserShare implements Serializable {
    private String title;
    private String describe;
    private String content;
    private String shareType;
    /**
     * These last two fields have no setters, so objects built with the setters alone leave them
     * null.
     */
    private String imgUrl;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getContent() {
        return content;
    }

    public String getShareType() {
        return shareType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
