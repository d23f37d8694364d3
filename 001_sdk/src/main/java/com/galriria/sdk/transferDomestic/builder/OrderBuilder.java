/*
 * Builds a transfer order request from chained setters that only store values; nothing is checked
 * until a build method runs. It uses the same three forms as the other domestic builders: plain
 * JSON with an MD5 hmac; an encryptWrap envelope whose hmac signs the BuilderSupport source; and a
 * bothEncryptWrap envelope whose hmac is an encryptSHA digest of that source.
 */
package com.galriria.sdk.transferDomestic.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class OrderBuilder extends BuilderSupport {

	private String merchantId;

	private String requestId;

	private String currency;

	private String amount;

	private String transferMode;

	private String detailPath;

	private String notifyUrl;

	private String callbackUrl;

	private String remark;

	public OrderBuilder(String merchantId){
		this.merchantId = merchantId;
	}


	public OrderBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public OrderBuilder setAmount(String amount) {
		this.amount = amount;
		return this;
	}

	public OrderBuilder setCurrency(String currency) {
		this.currency = currency;
		return this;
	}

	public OrderBuilder setTransferMode(String transferMode) {
		this.transferMode = transferMode;
		return this;
	}

	public OrderBuilder setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
		return this;
	}

	public OrderBuilder setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
		return this;
	}

	public OrderBuilder setDetailPath(String detailPath) {
		this.detailPath = detailPath;
		return this;
	}

	public OrderBuilder setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	/**
	 * Blank or null fields are left out of the map. The hmac is computed from the fields
	 * themselves, not from this map.
	 */
	public JSONObject build(){
		JSONObject json = super.build(merchantId);
		if(StringUtils.isNotBlank(requestId)){
			json.put("requestId", requestId);
		}

		if(StringUtils.isNotBlank(amount)){
			json.put("amount", amount);
		}
		if(StringUtils.isNotBlank(currency)){
			json.put("currency", currency);
		}
		if(StringUtils.isNotBlank(transferMode)){
			json.put("transferMode", transferMode);
		}
		if(StringUtils.isNotBlank(detailPath)){
			json.put("detailPath", detailPath);
		}
		if(StringUtils.isNotBlank(notifyUrl)){
			json.put("notifyUrl", notifyUrl);
		}
		if(StringUtils.isNotBlank(callbackUrl)){
			json.put("callbackUrl", callbackUrl);
		}
		if(StringUtils.isNotBlank(remark)){
			json.put("remark", remark);
		}
		json.put("hmac", generateHmac());
		return json;
	}

	/**
	 * Concatenates merchantId, requestId, amount, currency, transferMode, detailPath, notifyUrl,
	 * callbackUrl and remark in that fixed order, with no separators and with nulls as empty
	 * strings. For example, M1, R1, amount 10.00, currency CNY and nothing else give
	 * "M1R110.00CNY". Reordering the appends changes every signature.
	 */
	private String generateHmac(){
		StringBuilder hmacSource = new StringBuilder();
		hmacSource.append(StringUtils.defaultString(merchantId))
				.append(StringUtils.defaultString(requestId))
				.append(ObjectUtils.defaultIfNull(amount, ""))
				.append(StringUtils.defaultString(currency, ""))
				.append(StringUtils.defaultString(transferMode, ""))
				.append(StringUtils.defaultString(detailPath, ""))
				.append(StringUtils.defaultString(notifyUrl, ""))
				.append(StringUtils.defaultString(callbackUrl, ""))
				.append(StringUtils.defaultString(remark, ""));
		return SignUtils.signMd5(hmacSource.toString(),ConfigurationUtils.getHmacKey(merchantId));
	}

	public JSONObject encryptBuild(){
		JSONObject json = super.assembleBuild();
		System.out.println(new StringBuilder("transferDomestic builder sdk 签名 :").append(super.orderGenerateHmac()).toString());
		json.put("hmac",orderGenerateHmac());
		return CipherWrapper.encryptWrap(merchantId,json);
	}


	/**
	 * Signs the unsigned source string from BuilderSupport with this merchant's key; encryptBuild
	 * takes its hmac from this override.
	 */
	@Override
	protected String orderGenerateHmac() {
		return SignUtils.signMd5(super.orderGenerateHmac(),ConfigurationUtils.getHmacKey(merchantId));
	}


	/**
	 * The hmac here is a byte array from encryptSHA, not an MD5 string. Checked exceptions from
	 * getBytes and encryptSHA are rethrown as UnknownException.
	 */
	public JSONObject bothEncryptBuild(){
		JSONObject json = assembleBuild();
		try {
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId,json);
	}

	/**
	 * Digests super.orderGenerateHmac, the raw source, not the MD5-signed override.
	 */
	protected byte[] bothOrderGenerateHmac() throws Exception {
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}

}
