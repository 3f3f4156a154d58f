/*
 * Read-only record of six strings with getters only. Nothing here assigns the package-private
 * fields, so each getter returns null until they are set from outside the class.
 */
package com.belrenix.www.appstonemarket.model;

/**
 * 已出库历史中出库单细节Model
 */

public class OutstoreHistoryDetialModel {
    String blockName;
    String blockNo;
    String blockNum;
    String blockTurns;
    String locationName;
    String turnsNo;

    public String getBlockName() {
        return blockName;
    }

    public String getBlockNo() {
        return blockNo;
    }

    public String getBlockNum() {
        return blockNum;
    }

    public String getBlockTurns() {
        return blockTurns;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getTurnsNo() {
        return turnsNo;
    }
}
