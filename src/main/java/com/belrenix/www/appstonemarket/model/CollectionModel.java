/*
 * Describes one stone entry in a collection list: company, stone names and numbers, volume, weight
 * and message as strings, plus a numeric type and a phone. Only the collection id, the isCollect
 * string and the isCollected flag have setters, so those three are the only values that can change
 * through its public methods.
 */
package com.belrenix.www.appstonemarket.model;

public class CollectionModel {

    String companyName;
    String stoneName;
    String storerreaName;
    String stoneblno;
    String stoneturnsno;
    String stoneslno;
    String stoneVolume;
    String stoneWeight;
    String stoneId;
    String collectionID;
    String stoneMessage;
    /**
     * Primitive, so it reads 0 when no value was supplied.
     */
    int stoneType;
    /**
     * String form of the collected state, kept apart from the boolean isCollected; setting one
     * does not update the other, so callers must keep both in step.
     */
    String isCollect;
    String phone;
    /**
     * Exposed as isCollected and setCollected, and false by default.
     */
    boolean isCollected;

    public String getCompanyName() {
        return companyName;
    }

    public String getStoneName() {
        return stoneName;
    }

    public String getStorerreaName() {
        return storerreaName;
    }

    public String getStoneblno() {
        return stoneblno;
    }

    public String getStoneturnsno() {
        return stoneturnsno;
    }

    public String getStoneslno() {
        return stoneslno;
    }

    public String getStoneVolume() {
        return stoneVolume;
    }

    public String getStoneWeight() {
        return stoneWeight;
    }

    public String getStoneId() {
        return stoneId;
    }

    public String getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(String collectionID) {
        this.collectionID = collectionID;
    }

    public String getStoneMessage() {
        return stoneMessage;
    }

    public int getStoneType() {
        return stoneType;
    }
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getPhone() {
        return phone;
    }
}
