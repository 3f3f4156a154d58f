/*
 * Describes one stored material image: the block, stock type, product name and batch number it
 * belongs to, the file's path and name, a status, the creator, the creation time and an owner user
 * id. Its numeric fields are Integer wrappers, so each reads as null until set instead of
 * defaulting to 0, and callers unboxing them must handle that null.
 */
package com.belrenix.www.appstonemarket.model.perWms.spotShow;

import java.io.Serializable;

/**
 * PwmsMtlImgsVo
 */

public class PwmsMtlImgs implements Serializable{
    private Integer id;
    private String blockNo;
    private String stockType;
    private String mtlName;
    private String turnsNo;
    /**
     * The path and the file name are separate strings; the class does not join them, so any full
     * location is built by the caller.
     */
    private String path;
    private String fileName;
    private Integer status;
    /**
     * The creator is an Integer here, whereas DicMtlType keeps its creator as a String.
     */
    private Integer createUser;
    private String createTime;
    private Integer pwmsUserId;

    public String getBlockNo() {
        return blockNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getCreateUser() {
        return createUser;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getId() {
        return id;
    }

    public String getMtlName() {
        return mtlName;
    }

    public String getPath() {
        return path;
    }

    public Integer getPwmsUserId() {
        return pwmsUserId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStockType() {
        return stockType;
    }

    public String getTurnsNo() {
        return turnsNo;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(Integer createUser) {
        this.createUser = createUser;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMtlName(String mtlName) {
        this.mtlName = mtlName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPwmsUserId(Integer pwmsUserId) {
        this.pwmsUserId = pwmsUserId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setTurnsNo(String turnsNo) {
        this.turnsNo = turnsNo;
    }
}
