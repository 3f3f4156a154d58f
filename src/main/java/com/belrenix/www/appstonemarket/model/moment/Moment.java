/*
 * Carries one moment post with its author, likes and comments, and turns it into an Android Parcel
 * and back so it can travel in an Intent. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. The like
 * and comment lists go through writeList, which stores each element as a Serializable.
 */
package com.belrenix.www.appstonemarket.model.moment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈动态 (showfriends.do): the post, its author, and its likes and comments. Fields are public
 * and named as the server's keys. Parcelable, so a moment can be handed to the detail screen.
 */
public class Moment implements Parcelable {
    public String friendId;
    public String content;
    /**
     * Starts empty so a Moment from the no-argument constructor already has a list to fill.
     */
    public ArrayList<String> newphotos = new ArrayList<>();
    public String video;
    public String cover;
    public String viewType;
    public String create_user;
    public String create_time;
    public String HZName;
    public String HZLogo;
    public String erpCode;
    public String userType;
    public String likenum;
    public String likestatus;
    public String attstatus;
    public String actenum;
    public List<MomentLike> likeList = new ArrayList<>();
    public List<MomentComment> comment = new ArrayList<>();

    public Moment() {
    }

    protected Moment(Parcel in) {
        friendId = in.readString();
        content = in.readString();
        // If newphotos was null when written, this reads back null rather than an empty list.
        newphotos = in.createStringArrayList();
        video = in.readString();
        cover = in.readString();
        viewType = in.readString();
        create_user = in.readString();
        create_time = in.readString();
        HZName = in.readString();
        HZLogo = in.readString();
        erpCode = in.readString();
        userType = in.readString();
        likenum = in.readString();
        likestatus = in.readString();
        attstatus = in.readString();
        actenum = in.readString();
        // readList appends to the list it is given, so a fresh list is made first. The class
        // loader lets each Serializable element be rebuilt.
        likeList = new ArrayList<>();
        in.readList(likeList, MomentLike.class.getClassLoader());
        comment = new ArrayList<>();
        in.readList(comment, MomentComment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order exactly, or every later field is
        // read into the wrong place.
        dest.writeString(friendId);
        dest.writeString(content);
        dest.writeStringList(newphotos);
        dest.writeString(video);
        dest.writeString(cover);
        dest.writeString(viewType);
        dest.writeString(create_user);
        dest.writeString(create_time);
        dest.writeString(HZName);
        dest.writeString(HZLogo);
        dest.writeString(erpCode);
        dest.writeString(userType);
        dest.writeString(likenum);
        dest.writeString(likestatus);
        dest.writeString(attstatus);
        dest.writeString(actenum);
        dest.writeList(likeList);
        dest.writeList(comment);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public static final Creator<Moment> CREATOR = new Creator<Moment>() {
        @Override
        public Moment createFromParcel(Parcel in) {
            return new Moment(in);
        }

        @Override
        public Moment[] newArray(int size) {
            return new Moment[size];
        }
    };
}
