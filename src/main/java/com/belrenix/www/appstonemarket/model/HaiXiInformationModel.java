/*
 * Holds one information item: title, type and url have setters, while newsId, publishTime and
 * publisher have getters only.
 */
package com.belrenix.www.appstonemarket.model;

public class HaiXiInformationModel {

    String title, type, url;
    String newsId, publishTime, publisher;

    /**
     * Accessor names differ from the fields: getNewid reads newsId, getPerson reads publisher,
     * getTime reads publishTime and getTitle_content reads title.
     */
    public String getNewid() {
        return newsId;
    }

    public String getPerson() {
        return publisher;
    }

    public String getTime() {
        return publishTime;
    }

    public String getTitle_content() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle_content(String title_content) {
        this.title = title_content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
