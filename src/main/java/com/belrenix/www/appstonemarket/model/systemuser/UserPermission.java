/*
 * Holds twelve app-side permission flags, each read through a boolean getter.
 */
package com.belrenix.www.appstonemarket.model.systemuser;

import java.io.Serializable;

/**
 * The fields have package access and no setters, so they are written directly by code in this
 * package or filled by deserialization; each is false until then.
 */
public class UserPermission implements Serializable{
    boolean appManage_sc;
    boolean appManage_tppp;
    boolean appManage_wdfw;//我的服务页
    boolean appManage_fwfp;//服务分配页
    boolean appManage_qxgl;
    boolean appManage_sq;
    boolean appManage_gcal;
    boolean appManage_ywbl;
    boolean appManage_ywbl_ckjl;//出库记录
    boolean appManage_ywbl_hlck;//荒料出库
    boolean appManage_ywbl_dbck;
    boolean appManage_ywbl_bbzx;//报表中心

    /**
     * This getter reads appManage_gcal but uses an id prefix rather than is, so callers must use
     * this exact name.
     */
    public boolean idAppManage_gcal() {
        return appManage_gcal;
    }

    public boolean isAppManage_fwfp() {
        return appManage_fwfp;
    }

    public boolean isAppManage_qxgl() {
        return appManage_qxgl;
    }

    public boolean isAppManage_sc() {
        return appManage_sc;
    }

    public boolean isAppManage_sq() {
        return appManage_sq;
    }

    public boolean isAppManage_tppp() {
        return appManage_tppp;
    }

    public boolean isAppManage_wdfw() {
        return appManage_wdfw;
    }

    public boolean isAppManage_ywbl() {
        return appManage_ywbl;
    }

    public boolean isAppManage_ywbl_bbzx() {
        return appManage_ywbl_bbzx;
    }

    public boolean isAppManage_ywbl_ckjl() {
        return appManage_ywbl_ckjl;
    }

    public boolean isAppManage_ywbl_dbck() {
        return appManage_ywbl_dbck;
    }

    public boolean isAppManage_ywbl_hlck() {
        return appManage_ywbl_hlck;
    }
}
