/*
 * Builds a signed batch withholding request as a JSONObject. Chainable setters store values, and
 * build adds each non-blank field to BuilderSupport's base object for the merchant. Last, build
 * appends an MD5 hmac keyed by the merchant's configured key. That hmac is taken over merchantId,
 * requestId, feeBear, currency, detailPath, userIp, language and notifyUrl, in that order.
 */
package com.galriria.sdk.withholding.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrderBuilderBatch extends BuilderSupport{
	
	final static Logger LOGGER = LoggerFactory.getLogger(OrderBuilderBatch.class);
	
	private String requestId;
	private String merchantId;
	private String feeBear;
	private String currency;
	private String detailPath;
	private String notifyUrl;
	private String userIp;
	/**
	 * Defaults to "zh_CN", so it is emitted and signed even without setLanguage; setLanguage(null)
	 * drops it from the JSON and adds nothing to the signed string.
	 */
	private String language = "zh_CN";
	
	public OrderBuilderBatch(String merchantId){
		this.merchantId = merchantId;
	}
	
	public OrderBuilderBatch setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public OrderBuilderBatch setMerchantId(String merchantId){
		this.merchantId = merchantId;
		return this;
	}

	
	public OrderBuilderBatch setFeeBear(String feeBear) {
		this.feeBear = feeBear;
		return this;
	}

	public OrderBuilderBatch setCurrency(String currency) {
		this.currency = currency;
		return this;
	}

	public OrderBuilderBatch setDetailPath(String detailPath) {
		this.detailPath = detailPath;
		return this;
	}

	public OrderBuilderBatch setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
		return this;
	}

	public OrderBuilderBatch setLanguage(String language) {
		this.language = language;
		return this;
	}

	public OrderBuilderBatch setUserIp(String userIp) {
		this.userIp = userIp;
		return this;
	}

	/**
	 * Fields are put only when not blank (null, empty or whitespace), and the hmac is put last.
	 */
	public JSONObject build(){
		JSONObject json = super.build(merchantId);
		if(StringUtils.isNotBlank(requestId)){
			json.put("requestId", requestId);
		}
		if(StringUtils.isNotBlank(feeBear)){
			json.put("feeBear", feeBear);
		}
		
		if(StringUtils.isNotBlank(currency)){
			json.put("currency", currency);
		}
		
		if(StringUtils.isNotBlank(detailPath)){
			json.put("detailPath", detailPath);
		}
		
		
		if(StringUtils.isNotBlank(currency)){
			json.put("currency", currency);
		}
		
		if(StringUtils.isNotBlank(notifyUrl)){
			json.put("notifyUrl", notifyUrl);
		}
		
		if(StringUtils.isNotBlank(userIp)){
			json.put("userIp", userIp);
		}
		if(StringUtils.isNotBlank(language)){
			json.put("language", language);
		}

		
		json.put("hmac", generateHmac());
		return json;
	}

	/**
	 * No separators are used, and null becomes ""; notifyUrl is appended last here although build
	 * emits it before userIp and language, so the signing order does not follow the JSON order.
	 */
	private String generateHmac() {
		StringBuilder hmacSource = new StringBuilder();
		hmacSource.append(org.apache.commons.lang3.StringUtils.defaultString(merchantId))
			.append(org.apache.commons.lang3.StringUtils.defaultString(requestId))
			.append(org.apache.commons.lang3.StringUtils.defaultString(feeBear))
			.append(org.apache.commons.lang3.StringUtils.defaultString(currency))
			.append(org.apache.commons.lang3.StringUtils.defaultString(detailPath))
			.append(org.apache.commons.lang3.StringUtils.defaultString(userIp))
			.append(org.apache.commons.lang3.StringUtils.defaultString(language))
			.append(org.apache.commons.lang3.StringUtils.defaultString(notifyUrl));
		LOGGER.info("hmacSource:"+hmacSource);
		return SignUtils.signMd5(hmacSource.toString(), ConfigurationUtils.getHmacKey(merchantId));
	}
}
