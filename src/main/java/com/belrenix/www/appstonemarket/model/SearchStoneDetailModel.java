/*
 * Holds six strings and a list of CollectionModel, each set once by the seven-argument constructor
 * and read through getters. No setters exist.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

/**
 *
 * 搜索结果界面中Adapter数据获取Model中的 点击某一条数据的响应界面（图片未添加）
 */

public class SearchStoneDetailModel {
    String stoneName;
    String stoneNum;
    String totalMessage;
    String stoneWeight;
    String companyName;
    String phoneNum;

    /**
     * Declared ahead of its field, getModels returns the list reference passed to the constructor,
     * not a copy, so later edits to that list show up here.
     */
    public List<CollectionModel> getModels() {
        return models;
    }

    List<CollectionModel> models;

    /**
     * Parameters follow the field declaration order, with models last. Null arguments are stored
     * as given.
     */
    public SearchStoneDetailModel(String stoneName, String stoneNum, String totalMessage, String stoneWeight, String companyName, String phoneNum, List<CollectionModel> models) {
        this.stoneName = stoneName;
        this.stoneNum = stoneNum;
        this.totalMessage = totalMessage;
        this.stoneWeight = stoneWeight;
        this.companyName = companyName;
        this.phoneNum = phoneNum;
        this.models = models;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getStoneName() {
        return stoneName;
    }

    public String getStoneNum() {
        return stoneNum;
    }

    public String getStoneWeight() {
        return stoneWeight;
    }

    public String getTotalMessage() {
        return totalMessage;
    }
}
