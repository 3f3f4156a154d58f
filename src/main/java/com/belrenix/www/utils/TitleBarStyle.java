/*
 * Holds eight strings describing a title bar and makes them Parcelable, so the style can travel in
 * an Intent or Bundle. The parcel constructor reads the fields in exactly the order writeToParcel
 * writes them.
 */
package com.belrenix.www.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title bar of an H5 window (JsInteration CreateNormalWindow), read by ToolBarCreator.
 */
public class TitleBarStyle implements Parcelable {
    public String title;
    public String titleBarBackground;
    public String titleLeftButtonImg;
    public String titleRightButtonImg;
    public String titlePopMenuItems;
    public String titlePopMenuItemImgs;
    public String titlePopMenuItemOptionsJSs;
    public String rightText;

    public TitleBarStyle() {
    }

    /**
     * The read order must match writeToParcel. A field added to only one of the two methods, or in
     * another position, shifts every later value.
     */
    protected TitleBarStyle(Parcel in) {
        title = in.readString();
        titleBarBackground = in.readString();
        titleLeftButtonImg = in.readString();
        titleRightButtonImg = in.readString();
        titlePopMenuItems = in.readString();
        titlePopMenuItemImgs = in.readString();
        titlePopMenuItemOptionsJSs = in.readString();
        rightText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(titleBarBackground);
        dest.writeString(titleLeftButtonImg);
        dest.writeString(titleRightButtonImg);
        dest.writeString(titlePopMenuItems);
        dest.writeString(titlePopMenuItemImgs);
        dest.writeString(titlePopMenuItemOptionsJSs);
        dest.writeString(rightText);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the object from a
     * parcel.
     */
    public static final Creator<TitleBarStyle> CREATOR = new Creator<TitleBarStyle>() {
        @Override
        public TitleBarStyle createFromParcel(Parcel in) {
            return new TitleBarStyle(in);
        }

        @Override
        public TitleBarStyle[] newArray(int size) {
            return new TitleBarStyle[size];
        }
    };
}
