/*
 * Plain bean for one warehouse dictionary entry. It holds a name, code and warehouse type, a
 * status, the owning pwms user id, and create and update stamps. Each field has an unchecked
 * getter and setter.
 */
package com.belrenix.www.appstonemarket.model.perWms.dic;

import java.io.Serializable;

/**
 * 仓库字典的实体类 (dicLoad.do "WareHouse"; cached in tb_store_list, factories in tb_factory).
 * whstype: "BL" block or "SL" slab warehouse.
 */
public class DicStore implements Serializable {
    private int id;
    private String name;//仓库名
    private String code;
    /**
     * Free text: nothing here limits it to BL or SL, so a caller that branches on it must handle
     * other values and null.
     */
    private String whstype;//仓库类型
    private int status;
    private int pwmsUserId;
    /**
     * Stamps are stored as strings without parsing. The user fields are int ids, 0 when never set.
     */
    private String createTime;
    private int createUser;
    private String updateTime;
    private int updateUser;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getWhstype() {
        return whstype;
    }

    public int getStatus() {
        return status;
    }

    public int getPwmsUserId() {
        return pwmsUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUser() {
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

    public void setWhstype(String whstype) {
        this.whstype = whstype;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPwmsUserId(int pwmsUserId) {
        this.pwmsUserId = pwmsUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }
}
