/*
 * Holds the fields that verification responses share: a response code and message, a system order
 * number, a uuid and a video key, all strings. Subclasses add their own fields and call these
 * constructors to fill the code and message.
 */
package com.selbevo.infra.dto.identi.response;

public class BaseVerifyResponse {

	private String rspCd;
	private String rspMsg;
	private String sysOrderNum;
	private String uuid;
	private String video_key;

	public BaseVerifyResponse() {
		super();
	}

	public BaseVerifyResponse(String rspCd, String rspMsg) {
		super();
		this.rspCd = rspCd;
		this.rspMsg = rspMsg;
	}

	public BaseVerifyResponse(String rspCd, String rspMsg, String video_key) {
		super();
		this.rspCd = rspCd;
		this.rspMsg = rspMsg;
		this.video_key = video_key;
	}


	/**
	 * The argument order puts uuid before video_key, and both are strings, so swapping them at a
	 * call site still compiles.
	 */
	public BaseVerifyResponse(String rspCd, String rspMsg, String uuid, String video_key) {
		super();
		this.rspCd = rspCd;
		this.rspMsg = rspMsg;
		this.video_key = video_key;
		this.uuid = uuid;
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

	public String getSysOrderNum() {
		return sysOrderNum;
	}

	public void setSysOrderNum(String sysOrderNum) {
		this.sysOrderNum = sysOrderNum;
	}

	public String getVideo_key() {
		return video_key;
	}

	public void setVideo_key(String video_key) {
		this.video_key = video_key;
	}
	
    public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	/**
	 * Uses the runtime class name, so subclasses that do not override toString print their own
	 * name. It still leaves out uuid, video_key and every subclass field.
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + " [rspCd=" + rspCd + ", rspMsg=" + rspMsg + ", sysOrderNum=" + sysOrderNum + "]";
	}
}
