/*
 * Holds one feed post: the constructor sets its day and month strings, the timeMark values, text,
 * photo list, video, cover and viewType, while the author, like and time strings are never
 * assigned by any method here. Getters return the stored references directly, so the photo list is
 * shared with whoever passed it in.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

public class FriendMessage {

    List<String> newphotos;
    int timeMark;
    int timeMarkYear;
    /**
     * Of these, only day, month and content are set by the constructor; the rest stay null unless
     * same-package code or reflection writes them.
     */
    String day,month,content,create_time,likestatus,likenum,HZName,HZLogo,actenum,friendId;
    int id,status;
    public String video;
    /**
     * video, cover and viewType are public, so they can also be changed directly without a setter.
     */
    public String cover;
    public String viewType;

    /**
     * The first argument is status, not timeMark, and the parameter order differs from the field
     * order, so match arguments by name when calling.
     */
    public FriendMessage(int status, int timeMark, int timeMarkYear, String day, String month, String content, List<String> newphotos, String video, String cover, String viewType) {
        this.timeMark = timeMark;
        this.timeMarkYear = timeMarkYear;
        this.day = day;
        this.month = month;
        this.content = content;
        this.newphotos = newphotos;
        this.status = status;
        this.video = video;
        this.cover = cover;
        this.viewType = viewType;
    }

    public String getActenum() {
        return actenum;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDay() {
        return day;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getHZLogo() {
        return HZLogo;
    }

    public String getHZName() {
        return HZName;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getLikestatus() {
        return likestatus;
    }

    public String getMonth() {
        return month;
    }

    public List<String> getNewphotos() {
        return newphotos;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeMark() {
        return timeMark;
    }

    public int getTimeMarkYear() {
        return timeMarkYear;
    }

    public String getVideo() {
        return video;
    }

    public String getCover() {
        return cover;
    }

    public String getViewType() {
        return viewType;
    }
}
