/*
 * One search hint for a block: erpid, id, name, volume and area, all strings with getters only and
 * null until filled from outside.
 */
package com.belrenix.www.appstonemarket.model;

public class HaiXiSearchBlockHintModel {
    String erpid,blockID,blockName,blockVolume,area;

    public String getErpid() {
        return erpid;
    }

    public String getArea() {
        return area;
    }

    public String getBlockID() {
        return blockID;
    }

    public String getBlockVolume() {
        return blockVolume;
    }

    public String getBlockName() {
        return blockName;
    }
}
