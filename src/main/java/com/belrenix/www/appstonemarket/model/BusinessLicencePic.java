/*
 * Serializable pair of picture strings, urlOrigin and url, with getters, setters and a toString
 * for logging.
 */
package com.belrenix.www.appstonemarket.model;

import java.io.Serializable;

public class BusinessLicencePic implements Serializable {

    private String urlOrigin;
    private String url;

    /**
     * Each value is wrapped in single quotes, so a null field prints as url='null'.
     */
    @Override
    public String toString() {
        return "BusinessLicencePic{" +
                "urlOrigin='" + urlOrigin + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public String getUrlOrigin() {
        return urlOrigin;
    }

    public void setUrlOrigin(String urlOrigin) {
        this.urlOrigin = urlOrigin;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
