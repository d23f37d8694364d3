/*
 * Collects a consumer-finance order through chained setters and turns it into an encrypted request
 * body. encryptBuild takes the JSON assembled by the parent class and adds an "hmac" from this
 * class's override. It then hands the result to CipherWrapper for the merchant given at
 * construction or by setMerchantId. The override signs the parent's hmac string with MD5 under
 * that merchant's configured key.
 */
package com.galriria.sdk.consumerFinance.v_2.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.consumerFinance.v_2.entity.PersonalInfo;
import com.galriria.sdk.consumerFinance.v_2.entity.ProductDetail;

import java.util.LinkedList;
import java.util.List;

public final class OrderBuilder extends BuilderSupport {
	
	private String merchantId;
	
	private String requestId;
	
	private String amount;
	
	private String notifyUrl;
	
	private String remark;
	
	private PersonalInfo personalInfo;
	
	/**
	 * Starts empty and keeps products in the order they are added; adding the same product twice
	 * appends it twice.
	 */
	private List<ProductDetail> productDetails = new LinkedList<ProductDetail>();
	
	public OrderBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		
		System.out.println("sdk 签名 :" + super.orderGenerateHmac());
		
		// Uses this class's keyed override, so the stored value differs from the parent's unkeyed
		// string printed above.
		json.put("hmac", orderGenerateHmac());// 调用自己的hmac签名
		return CipherWrapper.encryptWrap(merchantId, json);
	}
	
	@Override
	protected String orderGenerateHmac() {
		// The key is looked up by merchantId at call time, so a later setMerchantId changes the
		// key as well as the encryption target.
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}
	
	public OrderBuilder setMerchantId(String merchantId) {
		this.merchantId = merchantId;
		return this;
	}
	
	public OrderBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}
	
	public OrderBuilder setAmount(String amount) {
		this.amount = amount;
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
	
	public OrderBuilder setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
		return this;
	}

	public OrderBuilder addProductDetail(ProductDetail productDetail) {
		productDetails.add(productDetail);
		return this;
	}
}
