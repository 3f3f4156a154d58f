/*
 * Holds one image string, set once in the constructor and read back through getImg with no setter.
 */
package com.belrenix.www.appstonemarket.model;

public class AderviseModel {

    String img;

    public AderviseModel(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
