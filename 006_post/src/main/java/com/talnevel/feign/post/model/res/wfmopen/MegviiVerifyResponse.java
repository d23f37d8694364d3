/*
 * Models a verification reply on top of WfmOpenBaseResponse. It holds the request and business
 * numbers, time used, a result code and message, comparison and attack results, images, a video
 * key, an error text and a charge flag. Field and accessor names keep their underscores, so
 * JavaBeans property names such as request_id and result_code match the field names.
 */
package com.talnevel.feign.post.model.res.wfmopen;

import java.math.BigDecimal;

/**
 * 活体检测核验返回
 */
public class MegviiVerifyResponse extends WfmOpenBaseResponse {

    /**
     * 请求编号
     */
    private String request_id;

    /**
     * 业务编号
     */
    private String biz_no;

    /**
     * 耗时
     */
    private BigDecimal time_used;

    /**
     * 结果码
     */
    private BigDecimal result_code;

    /**
     * 结果信息
     */
    private String result_message;

    /**
     * 比对结果
     */
    private String verification;

    /**
     * 攻击判定
     */
    private String attack_result;

    /**
     * 图片
     */
    private String images;

    /**
     * 视频标识
     */
    private String video_key;

    /**
     * 错误信息
     */
    private String error;

    /**
     * 是否收费
     */
    private String isCharge;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getBiz_no() {
        return biz_no;
    }

    public void setBiz_no(String biz_no) {
        this.biz_no = biz_no;
    }

    public BigDecimal getTime_used() {
        return time_used;
    }

    public void setTime_used(BigDecimal time_used) {
        this.time_used = time_used;
    }

    /**
     * The result code is a BigDecimal, so test it with compareTo. For example, a code read as 5
     * and one read as 5.0 compare as 0, while equals returns false.
     */
    public BigDecimal getResult_code() {
        return result_code;
    }

    public void setResult_code(BigDecimal result_code) {
        this.result_code = result_code;
    }

    public String getResult_message() {
        return result_message;
    }

    public void setResult_message(String result_message) {
        this.result_message = result_message;
    }

    /**
     * verification, attack_result and images are Strings kept as given. Any structure inside them
     * is left for callers to parse.
     */
    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public String getAttack_result() {
        return attack_result;
    }

    public void setAttack_result(String attack_result) {
        this.attack_result = attack_result;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVideo_key() {
        return video_key;
    }

    public void setVideo_key(String video_key) {
        this.video_key = video_key;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * isCharge is a String, not a boolean, so no true or false conversion happens here, and a null
     * stays null.
     */
    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }
}
