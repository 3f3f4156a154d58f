/*
 * Plain data holder for a web page's display options: target URL, title, title bar style and
 * background, left and right button images, pop menu item strings with their scripts, refreshAgus,
 * animationStyle and id.
 */
package com.belrenix.www.appstonemarket.htmlViews;

public class HtmlArguments {
    public String animationStyle;
    public int id;
    public int refreshAgus;
    public String rightTitle;
    public String targetUrl;
    public String title;
    public TitleBarStyleCompat titleBarStyleCompat;
    public String titleBarBackgroud;
    public String titleLeftButtonImg;
    public String titlePopMenuItemImgs;
    public String titlePopMenuItems;
    public String titlePopMenuItemOptionsJSs;
    public String titleRightButtonImg;


}
