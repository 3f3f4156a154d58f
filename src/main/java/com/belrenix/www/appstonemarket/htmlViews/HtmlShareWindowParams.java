/*
 * Carries share-window data between screens as a Parcelable, with a nested ShareParams holding the
 * share content itself. toString renders the whole object as JSON through the shared Gson
 * instance. In both classes the parcel write order and read order must match field by field, or
 * values land in the wrong fields.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrenix.www.appstonemarket.json.GsonHolder;

import java.util.List;

/**
 * html分享传递参数
 */

public class HtmlShareWindowParams implements Parcelable {
    public String type;
    public String favorKey;
    public int id;
    public String title;
    public String url;

    public ShareParams param;

    public HtmlShareWindowParams() {

    }

    /**
     * Sets only url and title; the other fields keep their defaults, null or 0.
     */
    public HtmlShareWindowParams(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public String toString() {
        return GsonHolder.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is type, favorKey, id, title, url, param. The Parcel constructor reads in
        // this same order, so a new field must be added at the same position in both.
        dest.writeString(this.type);
        dest.writeString(this.favorKey);
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        // writeParcelable records the class name and then the contents. A null param is written as
        // null and read back as null.
        dest.writeParcelable(this.param, 0);
    }

    protected HtmlShareWindowParams(Parcel in) {
        this.type = in.readString();
        this.favorKey = in.readString();
        this.id = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        // ShareParams' own class loader lets the nested type be resolved when unparceling.
        this.param = in.readParcelable(ShareParams.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, for example from Intent extras.
     */
    public static final Parcelable.Creator<HtmlShareWindowParams> CREATOR = new Parcelable.Creator<HtmlShareWindowParams>() {
        @Override
        public HtmlShareWindowParams createFromParcel(Parcel source) {
            return new HtmlShareWindowParams(source);
        }

        @Override
        public HtmlShareWindowParams[] newArray(int size) {
            return new HtmlShareWindowParams[size];
        }
    };

    public static class ShareParams implements Parcelable {
        public int type;
        public String shareTitle;
        public String shareTargetUrl;
        public String shareSummary;
        public String shareImageUrl;

        public List<String> shareImageUrls;

        public ShareParams() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.shareTitle);
            dest.writeString(this.shareTargetUrl);
            dest.writeString(this.shareSummary);
            dest.writeString(this.shareImageUrl);
            // Paired with createStringArrayList on read: a null list comes back null, and a
            // non-null list comes back as a new ArrayList.
            dest.writeStringList(this.shareImageUrls);
        }

        protected ShareParams(Parcel in) {
            this.type = in.readInt();
            this.shareTitle = in.readString();
            this.shareTargetUrl = in.readString();
            this.shareSummary = in.readString();
            this.shareImageUrl = in.readString();
            this.shareImageUrls = in.createStringArrayList();
        }

        public static final Parcelable.Creator<ShareParams> CREATOR = new Parcelable.Creator<ShareParams>() {
            @Override
            public ShareParams createFromParcel(Parcel source) {
                return new ShareParams(source);
            }

            @Override
            public ShareParams[] newArray(int size) {
                return new ShareParams[size];
            }
        };
    }
}
