/*
 * Three package-private strings exposed through getters only. Nothing here assigns them, so each
 * reads as null until set from outside the class.
 */
package com.belrenix.www.appstonemarket.model;

public class SearchStoneTotalCountModel {
    String erpId;
    String erpName;
    String stoneTotalMessage;

    public String getErpId() {
        return erpId;
    }

    public String getErpName() {
        return erpName;
    }

    public String getStoneTotalMessage() {
        return stoneTotalMessage;
    }
}
