/*
 * Groups a name with a list of image items. The accessor names differ from the fields: getImgs and
 * setImgs work on photos, and getStoneName and setStoneName work on proName.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

public class UploadStoneImageModel {
    String sysUserId;

    List<UploadStoneImageItemModel> photos;

    String proName;

    /**
     * Stores the caller's list by reference, so later changes to data also appear through getImgs.
     * The constructor leaves sysUserId null.
     */
    public UploadStoneImageModel(String name, List<UploadStoneImageItemModel> data) {
        this.proName = name;
        this.photos = data;
    }

    public List<UploadStoneImageItemModel> getImgs() {
        return photos;
    }

    public String getStoneName() {
        return proName;
    }

    public void setImgs(List<UploadStoneImageItemModel> imgs) {
        this.photos = imgs;
    }

    public void setStoneName(String stoneName) {
        this.proName = stoneName;
    }
}
