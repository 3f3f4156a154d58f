/*
 * Serializable product summary with a product name, a user name, block and plate total messages
 * and a list of image URLs, each with a getter and setter.
 */
package com.belrenix.www.appstonemarket.model;

import java.io.Serializable;
import java.util.List;

public class MainProductStoneModel implements Serializable {

    private String blockTotalMessage;
    private String erpUserName;
    private String plateTotalMessage;
    private String proName;
    /**
     * The list reference is stored and returned as given, so edits made through getImgUrl change
     * this object's list; serializing succeeds only if the list implementation is itself
     * Serializable, as ArrayList is.
     */
    private List<String> imgUrl;


    public String getBlockTotalMessage() {
        return blockTotalMessage;
    }

    public String getErpUserName() {
        return erpUserName;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getPlateTotalMessage() {
        return plateTotalMessage;
    }

    public String getProName() {
        return proName;
    }

    public void setBlockTotalMessage(String blockTotalMessage) {
        this.blockTotalMessage = blockTotalMessage;
    }

    public void setErpUserName(String erpUserName) {
        this.erpUserName = erpUserName;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPlateTotalMessage(String plateTotalMessage) {
        this.plateTotalMessage = plateTotalMessage;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }
}
