/*
 * Read-only summary of block and plate movements for one time value: counts plus volume or area,
 * for both instore and outstore, all kept as strings.
 */
package com.belrenix.www.appstonemarket.model;

public class HaixiOutInstoreSummaryModel {
    /**
     * No format is applied to time here, and all nine fields stay null until same-package code or
     * reflection sets them.
     */
    String time, plateOutstoreNum,plateOutstoreArea, blockOutstoreNum,blockOutstoreVolume,plateInstoreNum,plateInstoreArea,blockInstoreNum,  blockInstoreVolume;

    public String getBlockInstoreNum() {
        return blockInstoreNum;
    }

    public String getBlockInstoreVolume() {
        return blockInstoreVolume;
    }

    public String getBlockOutstoreNum() {
        return blockOutstoreNum;
    }

    public String getBlockOutstoreVolume() {
        return blockOutstoreVolume;
    }

    public String getPlateInstoreArea() {
        return plateInstoreArea;
    }

    public String getPlateInstoreNum() {
        return plateInstoreNum;
    }

    public String getPlateOutstoreArea() {
        return plateOutstoreArea;
    }

    public String getPlateOutstoreNum() {
        return plateOutstoreNum;
    }

    public String getTime() {
        return time;
    }
}
