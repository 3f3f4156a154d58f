/*
 * Holds fee and charge figures as strings: storage, machining and sl amounts with day, month and
 * over-fee variants, two current charges and a fee message. Only deaSlOverFee,
 * currentProcessCharge and currentWarehouseCharge have setters, so those are the only values
 * callers can replace; the rest are read-only and null until same-package code or reflection
 * assigns them.
 */
package com.belrenix.www.appstonemarket.model;

public class HzbalanceModel {

    /**
     * Values are text, so sums or comparisons need parsing, and a null or empty string must be
     * handled first.
     */
    String deaSlOverFee;
    String feeMsg;
    String currentProcessCharge;
    String deaMachiningDay;
    String deaStorageFee;
    String deaMachiningFee;
    String currentWarehouseCharge;
    String deaStorageOverFee;
    String deaMachiningMonth;
    String deaStorageDay;
    String deaStorageMonth;
    String deaMachiningOverFee;

    public String getDeaSlOverFee() {
        return deaSlOverFee;
    }

    public void setDeaSlOverFee(String deaSlOverFee) {
        this.deaSlOverFee = deaSlOverFee;
    }

    public String getFeeMsg() {
        return feeMsg;
    }

    public String getCurrentProcessCharge() {
        return currentProcessCharge;
    }

    public void setCurrentProcessCharge(String currentProcessCharge) {
        this.currentProcessCharge = currentProcessCharge;
    }

    public String getDeaMachiningDay() {
        return deaMachiningDay;
    }

    public String getDeaStorageFee() {
        return deaStorageFee;
    }

    public String getDeaMachiningFee() {
        return deaMachiningFee;
    }

    public String getCurrentWarehouseCharge() {
        return currentWarehouseCharge;
    }

    public void setCurrentWarehouseCharge(String currentWarehouseCharge) {
        this.currentWarehouseCharge = currentWarehouseCharge;
    }

    public String getDeaStorageOverFee() {
        return deaStorageOverFee;
    }

    public String getDeaMachiningMonth() {
        return deaMachiningMonth;
    }

    public String getDeaStorageDay() {
        return deaStorageDay;
    }

    public String getDeaStorageMonth() {
        return deaStorageMonth;
    }

    public String getDeaMachiningOverFee() {
        return deaMachiningOverFee;
    }
}
