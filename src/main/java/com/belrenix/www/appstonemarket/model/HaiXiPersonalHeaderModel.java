/*
 * Read-only summary of block and plate figures: counts, total volume and area, and instore and
 * outstore amounts, all kept as strings.
 */
package com.belrenix.www.appstonemarket.model;

public class HaiXiPersonalHeaderModel {
    /**
     * These are strings, not numbers, so callers that add or compare them must parse first; no
     * setter exists, so they stay null until filled from outside.
     */
    String blockInstoreVolume,blockNum,blockOutstoreVolume,blockVolume,plateArea,plateInstoreArea,plateNum,plateOutstoreArea;

    public String getBlockInstoreVolume() {
        return blockInstoreVolume;
    }

    public String getBlockNum() {
        return blockNum;
    }

    public String getBlockOutstoreVolume() {
        return blockOutstoreVolume;
    }

    public String getBlockVolume() {
        return blockVolume;
    }

    public String getPlateArea() {
        return plateArea;
    }

    public String getPlateInstoreArea() {
        return plateInstoreArea;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getPlateOutstoreArea() {
        return plateOutstoreArea;
    }
}
