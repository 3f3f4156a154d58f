/*
 * Immutable holder for one system message, set wholly through the constructor and read through
 * getters.
 */
package com.belrenix.www.appstonemarket.model.pushmodel;

public class PushSysMsgModel {
    int type;
    String title;
    String content;
    String time;
    String msgId;

    /**
     * type is the only numeric value and comes first. The four strings follow in the order title,
     * content, time, msgId.
     */
    public PushSysMsgModel(int type, String title, String content, String time, String msgId) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.time = time;
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
