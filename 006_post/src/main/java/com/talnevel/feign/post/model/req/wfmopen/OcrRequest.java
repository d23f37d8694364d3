/*
 * Image recognition request holding a Base64 image string and an ID card side string on top of the
 * base fields. No field is marked for encryption.
 */
package com.talnevel.feign.post.model.req.wfmopen;

/**
 * 证照识别、人脸图片检测
 */
public class OcrRequest extends WfmOpenBaseRequest {

    /**
     * 图片（Base64）
     */
    private String imageFile;

    /**
     * 身份证正反面
     */
    private String side;

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }
}
