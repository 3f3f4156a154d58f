/*
 * Holds two counts as strings and a list of AderviseModel, all set once by the constructor. They
 * are read through getters whose names differ from the upper-case fields, for example getPhotos
 * returning PATHLIST.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

/**
 * 排行榜详情头部的图片Model
 */

public class RankingDetailHeaderModel {
    List<AderviseModel> PATHLIST;
    String BLOCKNUM;
    String SLABNUM;

    public RankingDetailHeaderModel(String blockNum, String slabNum, List<AderviseModel> pathList) {
        BLOCKNUM = blockNum;
        SLABNUM = slabNum;
        PATHLIST = pathList;
    }

    public String getBlockNum() {
        return BLOCKNUM;
    }

    public List<AderviseModel> getPhotos() {
        return PATHLIST;
    }

    public String getSlabNum() {
        return SLABNUM;
    }
}
