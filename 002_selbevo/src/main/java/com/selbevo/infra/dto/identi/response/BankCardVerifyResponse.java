/*
 * Carries the outcome of a bank card check. It has the shared code, message, order number and uuid
 * from the base class, plus a trade serial number, a channel number and a verification source.
 */
package com.selbevo.infra.dto.identi.response;

public class BankCardVerifyResponse extends BaseVerifyResponse {

	private String tradeNo; // 交易流水号
	private String channelOrgNo; // 渠道编号
	private String authSource; // 验证来源

	public BankCardVerifyResponse() {
		super();
	}

	/**
	 * Sets only the code and message; the three card fields stay null until their setters run.
	 */
	public BankCardVerifyResponse(String rspCd, String rspMsg) {
		super(rspCd, rspMsg);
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
}
