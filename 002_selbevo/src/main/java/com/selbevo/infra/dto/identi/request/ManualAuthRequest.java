/*
 * Adds a channel number and an auth type string to BankCardFourAuthRequest. It has no toString of
 * its own, so printing it shows only the inherited fields.
 */
package com.selbevo.infra.dto.identi.request;

/**
 * 个人四要素认证请求实体类
 *
 */
public class ManualAuthRequest extends BankCardFourAuthRequest {

	/**
	 * 渠道号
	 */
	private String channelOrgNo;

	/**
	 * 认证类型
	 */
	private String authType;

	public String getChannelOrgNo() {
		return channelOrgNo;
	}

	public void setChannelOrgNo(String channelOrgNo) {
		this.channelOrgNo = channelOrgNo;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

}
