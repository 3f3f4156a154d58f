package com.umeng;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int root = 2131297771;
        public static final int umeng_title = 2131298573;

        public static final int umeng_del = 2131298562;
        public static final int umeng_back = 2131298561;
        // 网页标题
        public static final int umeng_web_title = 2131298574;

        public static final int socialize_text_view = 2131297843;
        public static final int socialize_image_view = 2131297842;
        public static final int umeng_socialize_follow_check = 2131298567;
        public static final int umeng_socialize_follow = 2131298566;

        public static final int umeng_share_icon = 2131298565;
        public static final int umeng_image_edge = 2131298563;


        public static final int progress_bar_parent = 2131297668;
        public static final int umeng_share_btn = 2131298564;

        public static final int umeng_socialize_share_edittext = 2131298569;
        public static final int umeng_socialize_share_word_num = 2131298571;
        public static final int umeng_socialize_share_bottom_area = 2131298568;
        public static final int umeng_socialize_share_titlebar = 2131298570;
        public static final int umeng_socialize_titlebar = 2131298572;
        // 网页WebView
        public static final int webView = 2131298626;

        private id() {
        }
    }

    public static final class drawable {
        // 返回图标
        public static final int umeng_socialize_back_icon = 2131232619;

        public static final int umeng_socialize_btn_bg = 2131232620;


        public static final int umeng_socialize_copy = 2131232621;
        public static final int umeng_socialize_copyurl = 2131232622;
        public static final int umeng_socialize_delete = 2131232623;

        public static final int umeng_socialize_edit_bg = 2131232624;

        public static final int umeng_socialize_menu_default = 2131232626;

        public static final int umeng_socialize_more = 2131232627;


        public static final int umeng_socialize_share_music = 2131232630;
        public static final int umeng_socialize_share_video = 2131232631;
        public static final int umeng_socialize_share_web = 2131232632;

        private drawable() {
        }
    }

    public static final class layout {
        // 分享item
        public static final int socialize_share_menu_item = 2131493464;
        public static final int umeng_socialize_oauth_dialog = 2131493472;
        public static final int umeng_socialize_share = 2131493473;

        private layout() {
        }
    }

    public static final class string {
        public static final int umeng_socialize_sharetodouban = 2131821061;
        public static final int umeng_socialize_sharetolinkin = 2131821062;
        public static final int umeng_socialize_sharetorenren = 2131821063;
        public static final int umeng_socialize_sharetosina = 2131821064;
        public static final int umeng_socialize_sharetotencent = 2131821065;
        public static final int umeng_socialize_sharetotwitter = 2131821066;

        public static final int app_name = 2131820631;

        private string() {
        }
    }

    public static final class style {
        public static final int umeng_socialize_popup_dialog = 2131886919;
        public static final int Theme_UMDefault = 2131886740;

        private style() {
        }
    }

}
