/*
 * Mutable holder of an ERP code, a letter and a user name, each with a getter and setter. The
 * class does not derive the letter from the name, so callers set each one separately.
 */
package com.belrenix.www.appstonemarket.model;

public class StoneOwnerLetterModel {
    String erpCode;
    String letter;
    String userName;

    public String getErpCode() {
        return erpCode;
    }

    public String getLetter() {
        return letter;
    }

    public String getUserName() {
        return userName;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
