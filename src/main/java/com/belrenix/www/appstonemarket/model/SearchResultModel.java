/*
 * Serializable record built through an eleven-argument constructor that fills every field except
 * companyId and companyUrl. Setters exist for companyId, dataSource, imgUrl, stoneId, stoneName,
 * stoneNum, stoneTotalMessage and stoneWeight. None exist for companyName, erpCode, totalNum,
 * phone or companyUrl, so no method here changes those after construction. Every value is a string
 * or a list of strings, including counts and the phone number.
 */
package com.belrenix.www.appstonemarket.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果界面中Adapter数据获取Model
 */

public class SearchResultModel implements Serializable {
    /**
     * companyName comes eighth in the constructor, between stoneWeight and totalNum, even though
     * it is declared first. Swapping neighbouring String arguments still compiles, so call sites
     * must follow the parameter order exactly.
     */
    String companyName;
    /**
     * companyId is not a constructor argument. It stays null until setCompanyId is called.
     */
    String companyId;
    /**
     *"stoneId": "20180306154245225",
     "erpCode": "4554684",
     "imgUrl": [
     "http://203.0.113.20:9401/up//stoneimg/201716147146.png",
     "http://203.0.113.20:9401/up//stoneimg/55131ad3bf091a6556309e73.jpg"
     ],
     "stoneName": "石材名字",
     "stoneNum": " 99|1大理石岩板",
     "stoneTotalMessage": crm 256*120/30",
     "companyName": "20180322175723102",
     "totalNum": 99,
     "phone": 13000000000,
     "dataSource":"舟山"
     */

    String stoneId;
    String erpCode;
    /**
     * The constructor and setImgUrl keep the caller's list reference, and getImgUrl returns that
     * same list rather than a copy.
     */
    List<String> imgUrl;
    String stoneName;
    String stoneNum;
    String stoneTotalMessage;
    String stoneWeight;
    /**
     * totalNum and phone are held as strings, so numeric values must be turned into text before
     * construction and parsed again for arithmetic.
     */
    String totalNum;
    String phone;
    String dataSource;
    /**
     * Neither the constructor nor any setter here assigns companyUrl, so getCompanyUrl returns
     * null unless the package-private field is set from outside.
     */
    String companyUrl;

    public SearchResultModel(String stoneId, String erpCode, List<String> imgUrl, String stoneName, String stoneNum, String stoneTotalMessage, String stoneWeight, String companyName, String totalNum, String phone,String dataSource) {
        this.stoneId = stoneId;
        this.erpCode = erpCode;
        this.imgUrl = imgUrl;
        this.stoneName = stoneName;
        this.stoneNum = stoneNum;
        this.stoneTotalMessage = stoneTotalMessage;
        this.stoneWeight = stoneWeight;
        this.companyName = companyName;
        this.totalNum = totalNum;
        this.phone = phone;
        this.dataSource = dataSource;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getErpCode() {
        return erpCode;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getStoneId() {
        return stoneId;
    }

    public String getStoneName() {
        return stoneName;
    }

    public String getStoneNum() {
        return stoneNum;
    }

    public String getStoneTotalMessage() {
        return stoneTotalMessage;
    }

    public String getStoneWeight() {
        return stoneWeight;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStoneId(String stoneId) {
        this.stoneId = stoneId;
    }

    public void setStoneName(String stoneName) {
        this.stoneName = stoneName;
    }

    public void setStoneNum(String stoneNum) {
        this.stoneNum = stoneNum;
    }

    public void setStoneTotalMessage(String stoneTotalMessage) {
        this.stoneTotalMessage = stoneTotalMessage;
    }

    public void setStoneWeight(String stoneWeight) {
        this.stoneWeight = stoneWeight;
    }
}
