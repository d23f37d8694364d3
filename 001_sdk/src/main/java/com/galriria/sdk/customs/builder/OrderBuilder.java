/*
 * Builds a customs declaration request in one of two forms. build gives plain JSON: the parent's
 * base fields for this merchant, paySerialNumber and notifyUrl only when not blank, payer and
 * customs entries always, and an MD5 hmac over their concatenation. bothEncryptBuild puts an
 * RSAUtils.encryptSHA digest of the parent's hmac string into the parent's assembled JSON and
 * wraps it with CipherWrapper.bothEncryptWrap. Both read the fields at call time, so all setters
 * must run first.
 */
package com.galriria.sdk.customs.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.entity.CustomsInfo;
import com.galriria.sdk.entity.CustomsPayer;
import com.galriria.sdk.exception.UnknownException;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public final class OrderBuilder extends BuilderSupport {
	
	private String merchantId;
	
	private String paySerialNumber;
	
	private String notifyUrl;
	
	private CustomsPayer payer;
	
	private List<CustomsInfo> customsInfos = new LinkedList<CustomsInfo>();
	
	public OrderBuilder(String merchantId) {
		this.merchantId = merchantId;
	}
	
	public OrderBuilder setPaySerialNumber(String paySerialNumber) {
		this.paySerialNumber = paySerialNumber;
		return this;
	}
	
	public OrderBuilder setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
		return this;
	}
	
	/**
	 * Stores the caller's list itself rather than a copy, and returns nothing, so it cannot be
	 * chained. After a null list is passed, addCustomsInfo throws NullPointerException, while the
	 * hmac loop skips the list.
	 */
	public void setCustomsInfos(List<CustomsInfo> customsInfos) {
		this.customsInfos = customsInfos;
	}
	
	public OrderBuilder addCustomsInfo(CustomsInfo customsInfo) {
		customsInfos.add(customsInfo);
		return this;
	}

	public OrderBuilder setPayer(CustomsPayer payer) {
		this.payer = payer;
		return this;
	}
	
	public JSONObject build() {
		JSONObject json = super.build(merchantId);
		
		if (StringUtils.isNotBlank(paySerialNumber)) {
			json.put("paySerialNumber", paySerialNumber);
		}
		
		if (StringUtils.isNotBlank(notifyUrl)) {
			json.put("notifyUrl", notifyUrl);
		}
		
		// Put even when null, unlike the two strings above.
		json.put("payer", payer);
		json.put("customsInfos", customsInfos);
		
		json.put("hmac", generateHmac());
		
		return json;
	}
	
	/**
	 * 将商户号、支付流水号、通知地址、付款人信息和报关信息拼接后，用商户密钥进行签名得到hmac
	 */
	private String generateHmac() {
		// Values are joined with no separator, and null or empty ones add nothing. For example,
		// merchantId "M1", paySerialNumber "P9", no notifyUrl, no payer and an empty list give the
		// source "M1P9".
		StringBuilder hmacSource = new StringBuilder();
		hmacSource.append(StringUtils.defaultString(merchantId))
			.append(StringUtils.defaultString(paySerialNumber, ""))
			.append(StringUtils.defaultString(notifyUrl, ""));
		
		if (payer != null) {
			hmacSource.append(StringUtils.defaultString(payer.getPayerName()))
				.append(StringUtils.defaultString(payer.getIdNum()))
				.append(StringUtils.defaultString(payer.getPhoneNum()));
		}
		
		if (customsInfos != null) {
			// Entries are appended in list order, so reordering them changes the hmac. A null
			// entry throws NullPointerException.
			for (CustomsInfo customsInfo : customsInfos) {
				hmacSource.append(StringUtils.defaultString(customsInfo.getCustomsChannel()))
					.append(ObjectUtils.defaultIfNull(customsInfo.getAmount(), ""))
					.append(ObjectUtils.defaultIfNull(customsInfo.getFreight(), ""))
					.append(ObjectUtils.defaultIfNull(customsInfo.getGoodsAmount(), ""))
					.append(ObjectUtils.defaultIfNull(customsInfo.getTax(), ""))
					.append(ObjectUtils.defaultIfNull(customsInfo.getInsuredAmount(), ""))
					.append(StringUtils.defaultString(customsInfo.getMerchantCommerceName()))
					.append(StringUtils.defaultString(customsInfo.getMerchantCommerceCode()))
					.append(StringUtils.defaultString(customsInfo.getStoreHouse()))
					.append(StringUtils.defaultString(customsInfo.getCustomsCode()))
					.append(StringUtils.defaultString(customsInfo.getFunctionCode()))
					.append(StringUtils.defaultString(customsInfo.getBusinessType()))
					.append(StringUtils.defaultString(customsInfo.getDxpid()));
			}
		}
		
		System.out.println("===========" + hmacSource.toString());
		
		return SignUtils.signMd5(hmacSource.toString(), ConfigurationUtils.getHmacKey(merchantId));
	}
	
	/**
	 *  双向加密的生成签名
	 */
	public JSONObject bothEncryptBuild() {
		JSONObject json = super.assembleBuild();
		
		try {
			json.put("hmac", bothOrderGenerateHmac());// 调用自己的hmac签名
		} catch (Exception e) {
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}
	
	/**
	 *  双向加密的后台签名
	 */
	protected byte[] bothOrderGenerateHmac() throws Exception {
		// Unlike generateHmac, no merchant key is used here.
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
	
}
