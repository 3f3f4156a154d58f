/*
 * Holds the fields printed for one block row as plain strings, all set together by the constructor
 * and each readable or replaceable through its accessors. Nothing is parsed, checked or formatted
 * here, so a quantity arrives and leaves as the exact text the caller gave. PrintModel keeps a
 * list of these as its rows.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.Print;

/**
 *  WMS  打印模板
 */

public class PrintBlockModel {
    /**
     * All fields are package-private, so classes in this package can read them directly as well as
     * through the accessors.
     */
    String blockNo;
    String blockName;
    String csid;
    String slno;
    String turnsNo;
    String qty;
    String blockNum;
    String locationName;

    /**
     *
     * @param blockNo   荒料编码
     * @param blockName    荒料名称
     * @param csid        荒料csid
     * @param slno        版号
     * @param turnsNo    翻板号
     * @param qty       面积
     * @param blockNum   荒料批编号
     * @param locationName    库区货位名称
     */
    public PrintBlockModel(String blockNo, String blockName, String csid, String slno,
                           String turnsNo, String qty, String blockNum, String locationName) {
        this.blockNo = blockNo;
        this.blockName = blockName;
        this.csid = csid;
        this.slno = slno;
        this.turnsNo = turnsNo;
        this.qty = qty;
        this.blockNum = blockNum;
        this.locationName = locationName;
    }

    /**
     * Reads locationName; the address accessors and the location field are one and the same value.
     */
    public String getAdress() {
        return locationName;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getBlockNo() {
        return blockNo;
    }

    public String getBlockNum() {
        return blockNum;
    }

    public String getCsid() {
        return csid;
    }

    public String getQty() {
        return qty;
    }

    public String getSlno() {
        return slno;
    }

    public String getTurnsNo() {
        return turnsNo;
    }

    /**
     * Writes locationName, replacing the value given as the constructor's last argument.
     */
    public void setAdress(String adress) {
        this.locationName = adress;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public void setBlockNum(String blockNum) {
        this.blockNum = blockNum;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public void setTurnsNo(String turnsNo) {
        this.turnsNo = turnsNo;
    }
}
