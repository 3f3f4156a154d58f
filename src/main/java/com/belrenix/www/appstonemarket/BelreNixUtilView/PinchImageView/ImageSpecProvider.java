/*
 * Serializable source of ImageSpec values: a default one, or one for a given width and height.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView;

import java.io.Serializable;

public interface ImageSpecProvider extends Serializable {
    ImageSpec getDefaultSpec();

    ImageSpec getSpec(int width, int height);
}
