/*
 * Plain data holder pairing an image url with its width and height.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView;

public class ImageSpec {
    public int width;
    public int height;
    public String url;
}
