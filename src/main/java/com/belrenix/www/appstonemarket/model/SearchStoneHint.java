/*
 * Read-only record of fourteen strings, each with a getter. Nothing here assigns them, so every
 * getter returns null until the package-private fields are filled from outside the class.
 */
package com.belrenix.www.appstonemarket.model;

public class SearchStoneHint {

    /**
     * stoneId : 20180308133514335
     * erpCode : 20180214C105601-110256
     * mtlname : 天然石材板
     * weight : 256*100*20
     * turns_qty :
     * qty : 62
     * vaqty : 5.951300
     * type : 1
     * stockType : 0
     * createTime : 2018-03-08
     * companyName : 示例石材公司
     * phone : 13000000000
     * imgUrl : http://203.0.113.30/up/stoneimg/2018030816227060.jpg
     */
    String stoneId;
    String erpCode;
    String mtlname;
    String weight;
    String turnsQty;
    /**
     * qty, vaqty and type are strings even where the values are numeric, so callers must parse
     * them before comparing or summing. Integer.parseInt and Double.parseDouble throw on null or
     * empty text.
     */
    String qty;
    String vaqty;
    String type;
    String stockType;
    String createTime;
    String companyName;
    String phone;
    String imgUrl;


    /**
     * blockId is not in the sample above but is read the same way, through getBlockId, and is null
     * when not filled.
     */
    String blockId;

    public String getBlockId() {
        return blockId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getErpCode() {
        return erpCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMtlname() {
        return mtlname;
    }

    public String getPhone() {
        return phone;
    }

    public String getQty() {
        return qty;
    }

    public String getStockType() {
        return stockType;
    }

    public String getStoneId() {
        return stoneId;
    }

    public String getTurnsQty() {
        return turnsQty;
    }

    public String getType() {
        return type;
    }

    public String getVaqty() {
        return vaqty;
    }

    public String getWeight() {
        return weight;
    }
}
