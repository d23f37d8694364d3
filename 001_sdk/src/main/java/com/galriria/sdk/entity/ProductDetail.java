/*
 * Holds one line of goods with its name, quantity, amount, receiver and description. The consumer
 * finance ProductDetail extends this class without adding fields.
 */
package com.galriria.sdk.entity;

/**
 * 商品明细实体
 *
 */
public class ProductDetail {

	/** 商品名称 */
	private String name;
	/** 数量 */
	private Long quantity;
	/** 金额 */
	private Long amount;
	/** 收货人 */
	private String receiver;
	/** 描述 */
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getQuantity() {
		return quantity;
	}

	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}

	public Long getAmount() {
		return amount;
	}

	/**
	 * Quantity and amount are set separately, and nothing here multiplies them, so amount is
	 * whatever the caller supplies.
	 */
	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
