/*
 * Immutable holder for one comment notification. The constructor takes all six values at once and
 * the class offers only getters, so an instance cannot change after it is created.
 */
package com.belrenix.www.appstonemarket.model.pushmodel;

public class PushCommentModel {

    String person;
    String content;
    int commentId;
    String time;
    String imgUrl;
    String msgId;

    /**
     * Parameter order differs from field order: commentId and msgId come last, after imgUrl, so
     * callers must pass the int as the fifth argument.
     */
    public PushCommentModel(String person, String content, String time, String imgUrl, int commentId, String msgId) {
        this.person = person;
        this.content = content;
        this.time = time;
        this.imgUrl = imgUrl;
        this.commentId = commentId;
        this.msgId = msgId;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getPerson() {
        return person;
    }

    public String getTime() {
        return time;
    }
}
