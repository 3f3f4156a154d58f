/*
 * Plain bean for one material dictionary entry. It holds a name and code, a color and a kind each
 * kept as both text and a numeric id, the owning pwms user id, and create and update stamps. Every
 * setter stores its value as given, with no checks, so nulls and zeros pass through unchanged.
 */
package com.belrenix.www.appstonemarket.model.perWms.dic;

import java.io.Serializable;

/**
 * 物料字典的实体类 (dicLoad.do "Material"; cached in tb_materiel_name)
 */
public class DicMateriel implements Serializable {
    private int id;
    private String name;//物料名
    private String code;
    /**
     * Color and type each come as a name plus an id. No setter keeps a pair in step, so code that
     * changes one half must set the other too.
     */
    private String color;//颜色
    private int colorId;
    private String type;//种类
    private int typeId;
    /**
     * A bare int with no check on its range; it reads 0 when never set.
     */
    private int status;
    private int pwmsUserId;
    /**
     * Times are kept as the strings received, unparsed. The user fields beside them are int ids
     * that read 0 when unset.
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

    public String getColor() {
        return color;
    }

    public int getColorId() {
        return colorId;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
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

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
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
