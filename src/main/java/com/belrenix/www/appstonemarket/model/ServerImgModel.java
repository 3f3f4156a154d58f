/*
 * Pair of an id string and an image string with getters only. Both are null until assigned from
 * outside the class.
 */
package com.belrenix.www.appstonemarket.model;

public class ServerImgModel {

    /**
     * id : 33928f22e3784b5er275f85d1e0642ac
     * img : http://203.0.113.30/up/stoneimg/20180326144006820.jpg
     */

    String id;
    String img;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

}
