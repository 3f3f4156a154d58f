/*
 * Holds an image string and a URL string, readable only through getters.
 */
package com.belrenix.www.appstonemarket.model;

public class StatementShareModel {
    String img;
    String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
