/*
 * Bean pairing a before- or after-processing picture with the block bill row it belongs to,
 * through billdtlid.
 */
package com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl;

import java.io.Serializable;

/**
 * processPicList的加工前后对照图的Vo对象
 */

public class ProcessPic implements Serializable{
    /**
     * id has a getter but no setter, so objects built through the setters keep it at 0.
     */
    private int id;//图片id
    private int billdtlid;//荒料单id标识
    private String name;//图片说明
    private String filePath;//服务器上的图片路径

    public int getBilldtlid() {
        return billdtlid;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setBilldtlid(int billdtlid) {
        this.billdtlid = billdtlid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
