/*
 * Plain data holder for one split entry: the sub-merchant id, the split amount and a remark.
 */
package com.galriria.sdk.entity;

/**
 * 分账信息实体
 *
 */
public class OrderSplitInfo {

	/** 子商户id */
	private String subMerchantId;
	/** 分账金额 */
	private long splitValue;
	/** 分账备注 */
	private String splitRemark;

	public String getSubMerchantId() {
		return subMerchantId;
	}

	public void setSubMerchantId(String subMerchantId) {
		this.subMerchantId = subMerchantId;
	}

	public long getSplitValue() {
		return splitValue;
	}

	/**
	 * splitValue is a primitive long, so an entry that is never set carries 0 rather than null.
	 */
	public void setSplitValue(long splitValue) {
		this.splitValue = splitValue;
	}

	public String getSplitRemark() {
		return splitRemark;
	}

	public void setSplitRemark(String splitRemark) {
		this.splitRemark = splitRemark;
	}

}
