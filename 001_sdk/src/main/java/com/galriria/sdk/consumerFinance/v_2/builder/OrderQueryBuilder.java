/*
 * Builds a consumer finance order query keyed by request id. encryptBuild takes BuilderSupport's
 * JSON and adds an hmac made by signMd5 with the merchant's configured key. It then passes the
 * object to CipherWrapper.encryptWrap.
 */
package com.galriria.sdk.consumerFinance.v_2.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;

/**
 * 消费金融订单查询
 */
public final class OrderQueryBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;

	public OrderQueryBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public OrderQueryBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		json.put("hmac", orderGenerateHmac());
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	/**
	 * Because this overrides the base method, every call to orderGenerateHmac on this object,
	 * including any from BuilderSupport, yields the signed value. The inner super call keeps it
	 * from recursing.
	 */
	@Override
	protected String orderGenerateHmac() {
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}
}
