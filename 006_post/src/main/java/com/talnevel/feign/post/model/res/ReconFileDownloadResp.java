/*
 * Holds a download result: a result code, a description and the file bytes. It does not extend
 * CommonResponse, so it has none of the merchant or status fields.
 */
package com.talnevel.feign.post.model.res;

/**
 * 对账文件下载结果：responseCode 00000000 成功（bytes 为文件内容），99 失败。
 */
public class ReconFileDownloadResp {

    /**
     * 结果码
     */
    private String responseCode;

    /**
     * 结果描述
     */
    private String responseDesc;

    /**
     * 文件内容
     */
    private byte[] bytes;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }

    /**
     * The getter and setter pass the array reference through without copying, so a change to the
     * array on either side is visible on the other.
     */
    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
