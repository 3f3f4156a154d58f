/*
 * Carries the three query values used to request the latest spot-stock pictures: block number,
 * product name and batch number, each a String that stays null if not set.
 */
package com.belrenix.www.appstonemarket.model.perWms.spotShow;

import java.io.Serializable;

/**
 * 对应最新现货图的变量
 *  请求最新现货图传入的参数
 */

public class SpotShowArr implements Serializable{
    private String blockNo;//荒料号
    private String mtlName;//品名
    private String turnsNo;//出批次号

    public String getBlockNo() {
        return blockNo;
    }

    public String getMtlName() {
        return mtlName;
    }

    public String getTurnsNo() {
        return turnsNo;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public void setMtlName(String mtlName) {
        this.mtlName = mtlName;
    }

    public void setTurnsNo(String turnsNo) {
        this.turnsNo = turnsNo;
    }
}
