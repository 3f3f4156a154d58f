/*
 * Holds summary text for one market entry: erpId, erpName, block and plate total messages and
 * stoneTypeNum, all kept as Strings with plain accessors and no validation, so each may be null.
 */
package com.belrenix.www.appstonemarket.model.market;

public class MarketInfoModel {
    private String blockTotalMessage;
    private String erpId;
    private String erpName;
    private String plateTotalMessage;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller, who must also handle null
     * or non-numeric text.
     */
    private String stoneTypeNum;

    public String getBlockTotalMessage() {
        return blockTotalMessage;
    }

    public String getErpId() {
        return erpId;
    }

    public String getErpName() {
        return erpName;
    }

    public String getPlateTotalMessage() {
        return plateTotalMessage;
    }

    public String getStoneTypeNum() {
        return stoneTypeNum;
    }

    public void setBlockTotalMessage(String blockTotalMessage) {
        this.blockTotalMessage = blockTotalMessage;
    }

    public void setErpId(String erpId) {
        this.erpId = erpId;
    }

    public void setErpName(String erpName) {
        this.erpName = erpName;
    }

    public void setPlateTotalMessage(String plateTotalMessage) {
        this.plateTotalMessage = plateTotalMessage;
    }

    public void setStoneTypeNum(String stoneTypeNum) {
        this.stoneTypeNum = stoneTypeNum;
    }
}
