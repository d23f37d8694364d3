/*
 * Builds the e-shopping order request in its two-key form. The superclass assembles the JSON body
 * and supplies the source string for signing. bothOrderGenerateHmac turns that string's UTF-8
 * bytes into a byte array through RSAUtils.encryptSHA, and bothEncryptBuild stores it under "hmac"
 * before CipherWrapper.bothEncryptWrap seals the object for merchantId. The setters only store a
 * value and return this, so they chain; call them before bothEncryptBuild, which is where the body
 * and the signature are produced.
 */
package com.galriria.sdk.eshopping.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 电子商城下单
 */
public final class OrderBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 产品编码 */
	private String productCode;
	/** 数量 */
	private String quantity;
	/** 金额 */
	private String amount;
	/** 联系人 */
	private String contactName;
	/** 联系电话 */
	private String contactPhone;
	/** 通知地址 */
	private String notifyUrl;
	/** 备注 */
	private String remark;

	/**
	 * merchantId is kept apart from the setters because it is passed to
	 * CipherWrapper.bothEncryptWrap together with the finished body.
	 */
	public OrderBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public OrderBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public OrderBuilder setProductCode(String productCode) {
		this.productCode = productCode;
		return this;
	}

	public OrderBuilder setQuantity(String quantity) {
		this.quantity = quantity;
		return this;
	}

	public OrderBuilder setAmount(String amount) {
		this.amount = amount;
		return this;
	}

	public OrderBuilder setContactName(String contactName) {
		this.contactName = contactName;
		return this;
	}

	public OrderBuilder setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
		return this;
	}

	public OrderBuilder setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
		return this;
	}

	public OrderBuilder setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	/**
	 * 组装请求, 摘要签名后双钥加密
	 */
	public JSONObject bothEncryptBuild() {
		JSONObject json = super.assembleBuild();
		try {
			// The hmac is put into the body before wrapping, so it is sealed together with the
			// fields it signs.
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			// Any checked exception from bothOrderGenerateHmac becomes the unchecked
			// UnknownException, with the original kept as cause, so callers need no throws clause.
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		// The explicit UTF-8 charset makes non-ASCII values such as Chinese contact names give the
		// same bytes whatever the platform default charset is.
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
