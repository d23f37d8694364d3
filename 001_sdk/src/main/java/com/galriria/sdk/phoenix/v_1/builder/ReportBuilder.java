/*
 * Builds the Phoenix report request from requestId, report type and report data. encryptBuild adds
 * to the superclass body an MD5 hmac keyed by the merchant's configured hmac key, then seals the
 * body with CipherWrapper.encryptWrap. Set the fields before encryptBuild.
 */
package com.galriria.sdk.phoenix.v_1.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;

/**
 * 凤凰上报
 */
public final class ReportBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 上报类型 */
	private String reportType;
	/** 上报内容 */
	private String reportData;

	public ReportBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public ReportBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public ReportBuilder setReportType(String reportType) {
		this.reportType = reportType;
		return this;
	}

	public ReportBuilder setReportData(String reportData) {
		this.reportData = reportData;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		// Because orderGenerateHmac is overridden, hmac holds the keyed MD5 signature.
		json.put("hmac", orderGenerateHmac());
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The key is looked up per merchantId in configuration and used with SignUtils.signMd5 on
		// the superclass source string.
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}
}
