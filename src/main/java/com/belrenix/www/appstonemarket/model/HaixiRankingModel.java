/*
 * Ranking row built in one constructor call from eight strings, with a getter for each and no
 * setters, so its values cannot change through its public methods.
 */
package com.belrenix.www.appstonemarket.model;

public class HaixiRankingModel {
    String monthRank;
    String VAQty;
    String period;//年月
    String deaCode, deaName;//经销商编号、名称
    String mtlCode, mtlName, mtlType;//物料编号、名称、类型

    /**
     * All eight values are strings, including monthRank and VAQty, so ordering by rank needs
     * numeric parsing; compared as text, "10" sorts before "9".
     */
    public HaixiRankingModel(String monthRank, String VAQty, String period, String deaCode, String deaName, String mtlCode, String mtlName, String mtlType) {
        this.monthRank = monthRank;
        this.VAQty = VAQty;
        this.period = period;
        this.deaCode = deaCode;
        this.deaName = deaName;
        this.mtlCode = mtlCode;
        this.mtlName = mtlName;
        this.mtlType = mtlType;
    }

    public String getDeaCode() {
        return deaCode;
    }

    public String getDeaName() {
        return deaName;
    }

    public String getMonthRank() {
        return monthRank;
    }

    public String getMtlCode() {
        return mtlCode;
    }

    public String getMtlName() {
        return mtlName;
    }

    public String getMtlType() {
        return mtlType;
    }

    public String getPeriod() {
        return period;
    }

    public String getVAQty() {
        return VAQty;
    }
}
