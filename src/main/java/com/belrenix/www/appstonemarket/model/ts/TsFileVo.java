package com.belrenix.www.appstonemarket.model.ts;

import java.io.Serializable;

/**
 * A picture or a video (with its cover picture) of a listing; an id of 0 means "none".
 */
public class TsFileVo implements Serializable {
    private int imageId;
    private int videoId;
    private String imageUrl;
    private String videoUrl;

    public int getImageId() {
        return imageId;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
