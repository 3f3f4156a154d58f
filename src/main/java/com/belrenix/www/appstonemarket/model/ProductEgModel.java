/*
 * Read-only set of six package-private fields, five strings and a list of ImgModel, with getters
 * only. Nothing here assigns them, so each getter returns null until they are filled from outside
 * the class.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

/**
 * 产品案例的Model
 */

public class ProductEgModel {
    String ID;
    String TITLE;
    String CONTENT;
    String CREATE_TIME;
    String UPDATE_TIME;
    List<ImgModel> IMG;

    public String getCONTENT() {
        return CONTENT;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public String getID() {
        return ID;
    }

    public List<ImgModel> getIMG() {
        return IMG;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }
}
