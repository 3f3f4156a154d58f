package com.belrenix.www.appstonemarket.model.perWms;

import java.io.Serializable;

/**
 * An OCR bill template (modelList.do): modelType "BL" or "SL", status 1 = in use; image is the
 * sample picture's path on the server.
 */
public class TableModel implements Serializable {
    private int id;
    private String modelName;
    private String modelType;
    private int status;
    private String image;

    public int getId() {
        return id;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelType() {
        return modelType;
    }

    public int getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
