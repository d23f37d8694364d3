/*
 * Holds a server-side verification result. It has this system's own response code and message,
 * then the result fields: request id, business number, time used, result code and message,
 * verification, attack result, images, video key, error and charge flag. It does not extend the
 * base verification response, so it declares its own rspCd, rspMsg and video_key. toString lists
 * every field in declaration order.
 */
package com.selbevo.infra.dto.identi.response;

import java.math.BigDecimal;

/**
 * @brief 服务端校验body。
 */
public class MegviiVerifyRes {

    /**
     * 认证管理系统返回码
     */
    private String rspCd;

    /**
     * 认证管理系统返回信息
     */
    private String rspMsg;


    private String request_id;

    private String biz_no;

    /**
     * BigDecimal holds a fractional time value without rounding.
     */
    private BigDecimal time_used;

    /**
     * Compare this with compareTo, not equals: new BigDecimal("1000") and new BigDecimal("1000.0")
     * are unequal under equals because their scales differ, but compareTo returns 0.
     */
    private BigDecimal result_code;

    private String result_message;

    /**
     * Kept as a raw string; any structure inside it is not parsed here.
     */
    private String verification;

    private String attack_result;

    /**
     * A single string; if it holds large encoded images, toString copies all of it into the log
     * line.
     */
    private String images;

    private String video_key;
    
    private String error;

    /**
     * A String rather than a boolean, so callers test its text, and null means it was never set.
     */
    private String isCharge;

    public MegviiVerifyRes() {
    }

    /**
     * Fills only the system's code and message; every other field stays null and prints as null in
     * toString.
     */
    public MegviiVerifyRes(String rspCd, String rspMsg) {
    	this.rspCd = rspCd;
        this.rspMsg = rspMsg;
    }

	public String getRspCd() {
		return rspCd;
	}

	public void setRspCd(String rspCd) {
		this.rspCd = rspCd;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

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

	public String getIsCharge() {
		return isCharge;
	}

	public void setIsCharge(String isCharge) {
		this.isCharge = isCharge;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("MegviiVerifyRes{");
		sb.append("rspCd='").append(rspCd).append('\'');
		sb.append(", rspMsg='").append(rspMsg).append('\'');
		sb.append(", request_id='").append(request_id).append('\'');
		sb.append(", biz_no='").append(biz_no).append('\'');
		sb.append(", time_used=").append(time_used);
		sb.append(", result_code=").append(result_code);
		sb.append(", result_message='").append(result_message).append('\'');
		sb.append(", verification='").append(verification).append('\'');
		sb.append(", attack_result='").append(attack_result).append('\'');
		sb.append(", images='").append(images).append('\'');
		sb.append(", video_key='").append(video_key).append('\'');
		sb.append(", error='").append(error).append('\'');
		sb.append(", isCharge='").append(isCharge).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
