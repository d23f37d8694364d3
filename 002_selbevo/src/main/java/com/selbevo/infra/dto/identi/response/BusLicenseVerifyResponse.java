/*
 * Carries the outcome of a business licence check: the shared base response fields plus a string
 * result, a channel number and a verification source.
 */
package com.selbevo.infra.dto.identi.response;

/**
 * 工商认证返回对象
 */
public class BusLicenseVerifyResponse extends BaseVerifyResponse {
	
	private String result; // 验证结果
	private String channelOrgNo; // 渠道编号
	private String authSource; // 验证来源

	public BusLicenseVerifyResponse() {
		super();
	}

	/**
	 * Sets only code and message; result, channel number and source stay null until their setters
	 * run.
	 */
	public BusLicenseVerifyResponse(String rspCd, String rspMsg) {
		super(rspCd, rspMsg);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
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
}
