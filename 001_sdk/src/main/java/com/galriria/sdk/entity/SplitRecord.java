/*
 * Describes one party's share in a split payment: who receives it, a marker, a remark and the
 * amount.
 */
package com.galriria.sdk.entity;

/**
 * 分账记录实体
 *
 */
public class SplitRecord {

	/** 分账方 */
	private String merchantInfo;
	/** 分账方标识 */
	private String merchantMark;
	/** 分账备注 */
	private String splitRemark;
	/** 分账金额 */
	private Long splitAmount;

	public String getMerchantInfo() {
		return merchantInfo;
	}

	public void setMerchantInfo(String merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public String getMerchantMark() {
		return merchantMark;
	}

	public void setMerchantMark(String merchantMark) {
		this.merchantMark = merchantMark;
	}

	public String getSplitRemark() {
		return splitRemark;
	}

	public void setSplitRemark(String splitRemark) {
		this.splitRemark = splitRemark;
	}

	public Long getSplitAmount() {
		return splitAmount;
	}

	/**
	 * The amount is a boxed Long and may be null. This class does not check it against an order
	 * total or against other records.
	 */
	public void setSplitAmount(Long splitAmount) {
		this.splitAmount = splitAmount;
	}

}
