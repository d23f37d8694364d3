/*
 * Builds a billing order for a sub merchant as JSON with an hmac field. A caller creates it with
 * the merchant id, fills the order values through chained setters, then calls bothEncryptBuild.
 * That method takes the base JSON from BuilderSupport and adds an encryptSHA digest under "hmac".
 * It returns what CipherWrapper.bothEncryptWrap produces for the merchant id.
 */
package com.galriria.sdk.declaration.v_3.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 账单订单
 */
public final class BillingOrderBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 子商户ID */
	private String subMerchantId;
	/** 金额 */
	private String amount;
	/** 币种 */
	private String currency;
	/** 通知地址 */
	private String notifyUrl;
	/** 备注 */
	private String remark;

	public BillingOrderBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public BillingOrderBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public BillingOrderBuilder setSubMerchantId(String subMerchantId) {
		this.subMerchantId = subMerchantId;
		return this;
	}

	/**
	 * Amount is a String here, unlike the Long amounts in the entity classes, so nothing in this
	 * class checks its range or scale.
	 */
	public BillingOrderBuilder setAmount(String amount) {
		this.amount = amount;
		return this;
	}

	public BillingOrderBuilder setCurrency(String currency) {
		this.currency = currency;
		return this;
	}

	/**
	 * The URL is stored as given; its syntax is not checked.
	 */
	public BillingOrderBuilder setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
		return this;
	}

	public BillingOrderBuilder setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	/**
	 * 组装请求, 摘要签名后双钥加密
	 */
	public JSONObject bothEncryptBuild() {
		JSONObject json = super.assembleBuild();
		try {
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
