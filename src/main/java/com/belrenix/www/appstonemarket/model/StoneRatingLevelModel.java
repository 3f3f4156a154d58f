/*
 * Rating record with an int level and string details. stoneLevel is the only field with a setter,
 * so the others are read-only through the public methods.
 */
package com.belrenix.www.appstonemarket.model;

public class StoneRatingLevelModel {
    /**
     * An int field defaults to 0, so a level that was never set reads the same as a level of 0.
     */
    int stoneLevel;
    String stoneId;
    String stoneType;
    String stoneWeight;
    String stoneMessage;
    String id;

    public String getId() {
        return id;
    }


    public String getStoneId() {
        return stoneId;
    }

    public int getStoneLevel() {
        return stoneLevel;
    }

    public String getStoneMessage() {
        return stoneMessage;
    }

    public String getStoneType() {
        return stoneType;
    }

    public String getStoneWeight() {
        return stoneWeight;
    }

    public void setStoneLevel(int stoneLevel) {
        this.stoneLevel = stoneLevel;
    }
}
