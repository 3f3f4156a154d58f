/*
 * Holds the strings for a web page's title bar: the title, a right image URL, right text and its
 * JavaScript method, and a second right text with its method. It implements Parcelable so the
 * values can be passed in a Parcel and rebuilt through CREATOR. ToolBarCreator.createTitleBar
 * reads these fields to fill the bar and to run page JavaScript on taps.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleBarStyleCompat implements Parcelable {
    public String title, rightImageUrl, rightText, rightBtnJs,
            secondRightText,secondRightJs;


    /**
     * The parameter order (title, rightText, rightImageUrl, ...) differs from the field
     * declaration order, so callers passing positional strings must follow this list.
     */
    public TitleBarStyleCompat(String title, String rightText, String rightImageUrl, String rightBtnJs,
                               String secondRightText, String secondRightJs) {
        this.title = title;
        this.rightText = rightText;
        this.rightImageUrl = rightImageUrl;
        this.rightBtnJs = rightBtnJs;
        this.secondRightText = secondRightText;
        this.secondRightJs = secondRightJs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order title, rightText, rightImageUrl, rightBtnJs, secondRightText,
        // secondRightJs must match the reads in the Parcel constructor one for one.
        dest.writeString(this.title);
        dest.writeString(this.rightText);
        dest.writeString(this.rightImageUrl);
        dest.writeString(this.rightBtnJs);
        dest.writeString(this.secondRightText);
        dest.writeString(this.secondRightJs);
    }

    public static final Creator<TitleBarStyleCompat> CREATOR = new Creator<TitleBarStyleCompat>() {
        @Override
        public TitleBarStyleCompat createFromParcel(Parcel source) {
            return new TitleBarStyleCompat(source);
        }

        @Override
        public TitleBarStyleCompat[] newArray(int size) {
            return new TitleBarStyleCompat[size];
        }
    };

    protected TitleBarStyleCompat(Parcel in) {
        this.title = in.readString();
        this.rightText = in.readString();
        this.rightImageUrl = in.readString();
        this.rightBtnJs = in.readString();
        this.secondRightText = in.readString();
        this.secondRightJs = in.readString();
    }
}
