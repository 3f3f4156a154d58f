/*
 * Operations a web-page host offers for image upload: gallery or camera pick, upload target, JS
 * callback name and result.
 */
package com.belrenix.www.appstonemarket.htmlViews;

/**
 * h5获得资源图片时
 */
public interface ImageUploader {
    /**
     * 图库选择图片并上传至控件
     */
    void doImgUploadByGallery();

    /**
     * 拍照上传
     */
    void doImgUploadByCamera();

    /**
     * 图片上传接口
     */
    void setUploadUrl(String url);

    /**
     * 图片上传回调接口
     */
    void setCallbackFounction(String callback);

    void onImgUploadResult(String state, String data);

}
