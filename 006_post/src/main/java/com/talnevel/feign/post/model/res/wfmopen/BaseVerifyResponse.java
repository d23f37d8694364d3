/*
 * Models the reply of verification calls on top of WfmOpenBaseResponse. It holds order and trade
 * numbers, identifiers, channel fields, the check result and a face image quality score. All
 * fields are plain values set and read without checks, so absent ones stay null.
 */
package com.talnevel.feign.post.model.res.wfmopen;

import java.math.BigDecimal;

/**
 * 认证类接口返回
 */
public class BaseVerifyResponse extends WfmOpenBaseResponse {

    /**
     * 系统订单号
     */
    private String sysOrderNum;

    /**
     * 唯一标识
     */
    private String uuid;

    /**
     * 视频标识
     */
    private String video_key;

    /**
     * 渠道编号
     */
    private String chnnelNo;

    /**
     * 刷脸记录更新次数
     */
    private Integer updateFaceRecordNum;

    /**
     * 交易流水号
     */
    private String tradeNo;

    /**
     * 渠道编号
     */
    private String channelOrgNo;

    /**
     * 验证来源
     */
    private String authSource;

    /**
     * 验证结果
     */
    private String result;

    /**
     * 人脸图片质量分
     */
    private BigDecimal quality;

    public String getSysOrderNum() {
        return sysOrderNum;
    }

    public void setSysOrderNum(String sysOrderNum) {
        this.sysOrderNum = sysOrderNum;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The getter and setter keep the underscore, so under JavaBeans naming the property is
     * video_key, not videoKey. Renaming them changes the property name.
     */
    public String getVideo_key() {
        return video_key;
    }

    public void setVideo_key(String video_key) {
        this.video_key = video_key;
    }

    /**
     * chnnelNo and channelOrgNo are two distinct properties that both hold a channel number.
     * Setting one leaves the other unchanged.
     */
    public String getChnnelNo() {
        return chnnelNo;
    }

    public void setChnnelNo(String chnnelNo) {
        this.chnnelNo = chnnelNo;
    }

    public Integer getUpdateFaceRecordNum() {
        return updateFaceRecordNum;
    }

    public void setUpdateFaceRecordNum(Integer updateFaceRecordNum) {
        this.updateFaceRecordNum = updateFaceRecordNum;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getChannelOrgNo() {
        return channelOrgNo;
    }

    public void setChannelOrgNo(String channelOrgNo) {
        this.channelOrgNo = channelOrgNo;
    }

    public String getAuthSource() {
        return authSource;
    }

    public void setAuthSource(String authSource) {
        this.authSource = authSource;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * quality is a BigDecimal, so threshold checks should use compareTo. For example, 0.80 and 0.8
     * compare as 0, but equals returns false because their scales differ.
     */
    public BigDecimal getQuality() {
        return quality;
    }

    public void setQuality(BigDecimal quality) {
        this.quality = quality;
    }
}
