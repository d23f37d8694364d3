/*
 * Carries the result of an unbind-card request, adding a merchant user id, card number, name and
 * bind status to the fields inherited from BindCardCommonResponse.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.bindcard;

/**
 * unBindCard 解绑卡响应
 * 
 *
 */
public class UnBindCardResponse extends BindCardCommonResponse {

	private String merchantUserId;

	private String bankCardNumber;

	private String name;
	
	/**
	 * 绑卡状态
	 * B-解绑成功
	 * F-已解绑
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBindStatus() {
		return bindStatus;
	}

	/**
	 * The status is stored as received; neither this setter nor the getter checks it against the B
	 * and F codes, so an unexpected value reaches callers unchanged.
	 */
	public void setBindStatus(String bindStatus) {
		this.bindStatus = bindStatus;
	}
}
