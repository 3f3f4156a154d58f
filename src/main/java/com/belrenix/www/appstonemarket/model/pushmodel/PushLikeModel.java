/*
 * Immutable holder for one like notification: who, when, an image URL and a message id, all set
 * once by the constructor and read through getters.
 */
package com.belrenix.www.appstonemarket.model.pushmodel;

public class PushLikeModel {

    String person;
    String time;
    String imgUrl;
    String msgId;

    public PushLikeModel(String person, String time, String imgUrl, String msgId) {
        this.person = person;
        this.time = time;
        this.imgUrl = imgUrl;
        this.msgId = msgId;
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
