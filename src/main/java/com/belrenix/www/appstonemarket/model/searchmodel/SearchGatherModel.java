/*
 * Row model for a search result list that mixes stock data with layout markers. The constructor
 * sets only the three list flags and type. Every other String stays null and every number stays 0
 * until the setters fill them, so a header, footer or empty row can be built without any stock
 * data. Every field has a getter and a setter, and the flag setters drop the "is" prefix
 * (setEmpty, setHeader, setFooter).
 */
package com.belrenix.www.appstonemarket.model.searchmodel;

public class SearchGatherModel {
    String stockType;      //库存类型
    String stoneId;
    String companyName;    //公司名称
    String phone;          // 手机号
    String imgUrl;
    String friendId;
    String erpCode;
    String blockId;
    int qty;               //数量
    /**
     * vaqty is a double while qty and turnsQty are ints, so only vaqty and weight can hold
     * fractional amounts.
     */
    double vaqty;
    double weight;         //重量
    int turnsQty;
    /**
     * type is the one non-flag value the constructor takes, so it is known even for marker rows
     * that carry no stock data.
     */
    int type;
    String createTime;     //创建的时间
    String content;        //发布的内容
    //列表显示用的标记
    boolean isEmpty;
    boolean isHeader;
    boolean isFooter;

    /**
     * The three flags are independent booleans, and nothing here stops more than one from being
     * true. Callers that choose a row layout decide which flag takes precedence.
     */
    public SearchGatherModel(boolean isEmpty, boolean isHeader, boolean isFooter, int type) {
        this.isEmpty = isEmpty;
        this.isHeader = isHeader;
        this.isFooter = isFooter;
        this.type = type;

    }

    public String getBlockId() {
        return blockId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getErpCode() {
        return erpCode;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getQty() {
        return qty;
    }

    public String getStockType() {
        return stockType;
    }

    public String getStoneId() {
        return stoneId;
    }

    public int getTurnsQty() {
        return turnsQty;
    }

    public int getType() {
        return type;
    }

    public double getVaqty() {
        return vaqty;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Named after the field, this reports the list marker, not whether the stock fields are blank.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public void setFooter(boolean footer) {
        isFooter = footer;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setStoneId(String stoneId) {
        this.stoneId = stoneId;
    }

    public void setTurnsQty(int turnsQty) {
        this.turnsQty = turnsQty;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVaqty(double vaqty) {
        this.vaqty = vaqty;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
