/*
 * Holds one record of nine package-private fields, all filled by the single constructor and read
 * back through getters. No setters exist, so a value changes after construction only if
 * same-package code writes a field directly.
 */
package com.belrenix.www.appstonemarket.model;

/**
 * 用户舟山出库单Model
 */

public class NewHomeOutstoreModel {
    String deaname;
    String deacode;
    String billtime;
    String num;
    String message;
    String mtlname;
    int type;//类别：1料码、2块码
    int mtltype;//材质：2荒料 1大板
    String imgUrl;

    /**
     * Takes mtlname last even though its field is declared before type, so positional callers must
     * place it after imgUrl. Every argument is stored as given, with no null check and no range
     * check on type or mtltype.
     */
    public NewHomeOutstoreModel(String deaname, String deacode, String billtime, String num, String message, int type,
                                int mtltype, String imgUrl, String mtlname) {
        this.deaname = deaname;
        this.deacode = deacode;
        this.billtime = billtime;
        this.num = num;
        this.message = message;
        this.type = type;
        this.mtltype = mtltype;
        this.imgUrl = imgUrl;
        this.mtlname = mtlname;
    }

    public String getDeaname() {
        return deaname;
    }

    public String getDeacode() {
        return deacode;
    }

    public String getBilltime() {
        return billtime;
    }

    public String getNum() {
        return num;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public int getMtltype() {
        return mtltype;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMtlname() {
        return mtlname;
    }
}
