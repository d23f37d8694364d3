/*
 * Carries the result of a bind-card confirmation, adding the merchant user id, card number and
 * bind status to the fields inherited from BindCardCommonResponse.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.bindcard;

/**
 * bindCardConfirm 签约确认响应
 * 
 *
 */
public class BindCardConfirmResponse extends BindCardCommonResponse {

	private String merchantUserId;

	private String bankCardNumber;

	/**
	 * 绑卡状态
	 * E-绑卡成功
	 * F-已绑定，无需绑定-已绑定该银行卡
	 */
	private String bindStatus;


	public String getMerchantUserId() {
		return merchantUserId;
	}

	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}

	public String getBindStatus() {
		return bindStatus;
	}

	/**
	 * The status is stored as received with no check against the E and F codes, so any other value
	 * passes through unchanged.
	 */
	public void setBindStatus(String bindStatus) {
		this.bindStatus = bindStatus;
	}
}
