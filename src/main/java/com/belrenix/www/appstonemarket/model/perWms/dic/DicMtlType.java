/*
 * Holds one entry of the variety dictionary as a serializable bean with an id, name, code, status
 * and audit fields, all read and written through plain accessors. The create-user setter is the
 * only one that changes its input: it turns an int into text, so the creator is stored as a String
 * while the updater stays an int.
 */
package com.belrenix.www.appstonemarket.model.perWms.dic;

import java.io.Serializable;

/**
 * 品种字典的实体类
 */

public class DicMtlType implements Serializable{
    private int id;
    private String name;//品种名
    private String code;//码
    /**
     * Status is an int, so an object whose status was never set reports 0 rather than null.
     */
    private int status;
    private String createTime;
    private int updateUser;
    private String updateTime;
    private String createUser;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    // The cache keeps createUser as an integer column.
    public void setCreateUser(int createUser) {
        this.createUser = String.valueOf(createUser);
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }
}
