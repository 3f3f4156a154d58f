/*
 * Builds preset settings for a search bar shown over a web page: a URL, a hint string, the
 * method-name strings used for the search button, back button and label actions, and an open mode.
 * Each no-argument factory supplies a fixed URL and delegates to the overload that takes a URL,
 * which fills in the rest. Objects are Parcelable, so they can be carried in a Parcel and rebuilt
 * through CREATOR. The home preset is the only one that sets EDIT, and the offering preset is the
 * only one that sets the right-side text and its method.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchStyle implements Parcelable{
    public String url, searchHint,searachBtnJsMethod, backBtnJsMethod, searchLabelJsMethod,rightText,rightBtnJs
            ,rightImageUrl;
    /**
     * These are the two values the factories give openMode; a plain `new SearchStyle()` keeps
     * NOT_EDIT (0).
     */
    public static int EDIT = -1, NOT_EDIT = 0;
    public int openMode = NOT_EDIT;

    public SearchStyle() {
    }

    /**
     * Each no-argument preset passes a fixed URL to the matching String overload, so each preset's
     * hint and method names are set in one place only.
     */
    public static SearchStyle getHomeStyle() {
        return getHomeStyle("http://appapi.app.example/home/compositesearch");
    }

    public static SearchStyle getProductStyle() {
        return getProductStyle("http://appapi.app.example/company/productssearch");
    }

    public static SearchStyle getSpotGoodsStyle() {
        return getSpotGoodsStyle("http://appapi.app.example/spotgoods/spotgoodssearch");
    }

    public static SearchStyle getStoneStyle() {
        return getStoneStyle("http://appapi.app.example/spotgoods/stonesearch");
    }

    /**
     * isHuo only chooses between two fixed URLs; both branches build the same offering preset, so
     * the results differ only in url.
     */
    public static SearchStyle getOfferingStyle(boolean isHuo) {
        if (isHuo) {
            return getOfferingStyle("http://market.app.example/huozhu/");
        } else {
            return getOfferingStyle("http://market.app.example/stone/");
        }
    }

    public static SearchStyle getHomeStyle(String url){
        SearchStyle searchStyle = new SearchStyle();
        searchStyle.url = url;
        searchStyle.searchHint = "找石种/找企业/找供求/找现货/找产品";
        // EDIT (-1) is used only here; the product, spot-goods, stone and offering presets all set
        // NOT_EDIT (0).
        searchStyle.openMode = EDIT;
        searchStyle.backBtnJsMethod = "backToResultList";
        searchStyle.searchLabelJsMethod = "showHotLetterAndHistory";
        searchStyle.searachBtnJsMethod = "startSearch";
        return searchStyle;

    }

    public static SearchStyle getProductStyle(String url) {
        SearchStyle searchStyle = new SearchStyle();
        searchStyle.url = url;
        searchStyle.searchHint = "找产品";
        searchStyle.openMode = NOT_EDIT;
        searchStyle.backBtnJsMethod = "backToResultList";
        searchStyle.searchLabelJsMethod = "showHotLetterAndHistory";
        searchStyle.searachBtnJsMethod = "startSearch";
        return searchStyle;
    }

    public static SearchStyle getSpotGoodsStyle(String url) {
        SearchStyle searchStyle = new SearchStyle();
        searchStyle.url = url;
        searchStyle.searchHint = "找现货";
        searchStyle.openMode = NOT_EDIT;
        searchStyle.backBtnJsMethod = "backToResultList";
        searchStyle.searchLabelJsMethod = "showHotLetterAndHistory";
        searchStyle.searachBtnJsMethod = "startSearch";
        return searchStyle;
    }

    public static SearchStyle getStoneStyle(String url) {
        SearchStyle searchStyle = new SearchStyle();
        searchStyle.url = url;
        searchStyle.searchHint = "找石种";
        searchStyle.openMode = NOT_EDIT;
        searchStyle.backBtnJsMethod = "backToResultList";
        searchStyle.searchLabelJsMethod = "showHotLetterAndHistory";
        searchStyle.searachBtnJsMethod = "startSearch";
        return searchStyle;
    }

    /**
     * Uses the same hint and method names as the stone preset and also fills rightText and
     * rightBtnJs, which the other presets leave null; rightBtnJs reuses "startSearch", the
     * search-button method.
     */
    public static SearchStyle getOfferingStyle(String url) {
        SearchStyle searchStyle = new SearchStyle();
        searchStyle.url = url;
        searchStyle.searchHint = "找石种";
        searchStyle.openMode = NOT_EDIT;
        searchStyle.backBtnJsMethod = "backToResultList";
        searchStyle.searchLabelJsMethod = "showHotLetterAndHistory";
        searchStyle.searachBtnJsMethod = "startSearch";
        searchStyle.rightText = "搜索";
        searchStyle.rightBtnJs = "startSearch";
        return searchStyle;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in a fixed order that the Parcel constructor reads back in the
        // same order, so adding, removing or moving one write without the same change there shifts
        // every value after it.
        dest.writeString(this.searchHint);
        dest.writeString(this.url);
        dest.writeString(this.backBtnJsMethod);
        dest.writeString(this.searchLabelJsMethod);
        dest.writeString(this.searachBtnJsMethod);
        dest.writeInt(this.openMode);
        dest.writeString(this.rightText);
        dest.writeString(this.rightBtnJs);
    }

    public static final Creator<SearchStyle> CREATOR = new Creator<SearchStyle>() {
        @Override
        public SearchStyle createFromParcel(Parcel source) {
            return new SearchStyle(source);
        }

        @Override
        public SearchStyle[] newArray(int size) {
            return new SearchStyle[size];
        }
    };

    /**
     * Reached through CREATOR. It reads in exactly the order writeToParcel writes; openMode is the
     * only int among the strings, so its position in the sequence matters.
     */
    protected SearchStyle(Parcel in) {
        this.searchHint = in.readString();
        this.url = in.readString();
        this.backBtnJsMethod = in.readString();
        this.searchLabelJsMethod = in.readString();
        this.searachBtnJsMethod = in.readString();
        this.openMode = in.readInt();
        this.rightText = in.readString();
        this.rightBtnJs = in.readString();
    }
}
