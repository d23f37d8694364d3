/*
 * Identifies one sub order by its own request id and amount. The amount is a boxed Long and may be
 * null.
 */
package com.galriria.sdk.entity;

/**
 * 子订单实体
 *
 */
public class SubOrder {

	/** 子订单请求号 */
	private String requestId;
	/** 子订单金额 */
	private Long orderAmount;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Long getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(Long orderAmount) {
		this.orderAmount = orderAmount;
	}

}
