/*
 * Groups home-page content by a TYPE string into three lists: header ads, stone entries and office
 * entries, each using its own nested model type. Only HomePageOfficeModel is static and has public
 * fields; the other two are inner classes tied to an outer instance. The office model builds image
 * and share URLs by appending query parameters to its stored URLs.
 */
package com.belrenix.www.appstonemarket.model;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrenix.www.appstonemarket.htmlViews.HtmlShareWindowParams;

import java.util.List;

public class HomePageModel {
    private String TYPE;
    private List<HomePageHeaderModel> ads;
    private List<HomePageStoneModel> stones;
    private List<HomePageOfficeModel> offices;

    public String getTYPE() {
        return TYPE;
    }

    public List<HomePageHeaderModel> getAds() {
        return ads;
    }

    public List<HomePageOfficeModel> getOffices() {
        return offices;
    }

    public List<HomePageStoneModel> getStones() {
        return stones;
    }

    /**
     * Inner class, so instances need an outer HomePageModel; the constructor sets only imgUrl and
     * leaves officeUrl null.
     */
    public class HomePageHeaderModel {
        String imgUrl, officeUrl;

        public HomePageHeaderModel(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getOfficeUrl() {
            return officeUrl;
        }
    }

    public static class HomePageOfficeModel {
        public String mainBusiness,officeUrl,imgUrl,title;
        public int id;
        public HtmlShareWindowParams shareWindowParams;

        /**
         * Appends the view's layout width and height to imgUrl as query parameters, e.g. imgUrl
         * "a?id=1" with a 300x200 layout gives "a?id=1&width=300&height=200&type=1&". Negative
         * constants such as MATCH_PARENT (-1) are appended as they are, and a view with no layout
         * params makes getLayoutParams return null, so this throws.
         */
        public String getReadUrl(ImageView image) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            StringBuilder sb = new StringBuilder();
            sb.append(imgUrl);
            sb.append("&width=");
            sb.append(params.width);
            sb.append("&height=");
            sb.append(params.height);
            sb.append("&type=1");
            sb.append("&");
            return sb.toString();
        }

        /**
         * Uses a fixed 200x200 size, unlike getReadUrl, and adds no trailing ampersand; a null
         * officeUrl yields "null&width=200&height=200&type=1".
         */
        public String getShareUrl() {
            StringBuilder sb = new StringBuilder();
            sb.append(officeUrl);
            sb.append("&width=200");
            sb.append("&height=200");
            sb.append("&type=1");
            return sb.toString();
        }
    }

    /**
     * Inner class like HomePageHeaderModel; only shareWindowParams is public, and nothing here
     * assigns the three strings.
     */
    public class HomePageStoneModel {
        String title, imgUrl, officeUrl;
        public HtmlShareWindowParams shareWindowParams;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getOfficeUrl() {
            return officeUrl;
        }

        public String getTitle() {
            return title;
        }

        public HtmlShareWindowParams getShareWindowParams() {
            return shareWindowParams;
        }
    }

}
