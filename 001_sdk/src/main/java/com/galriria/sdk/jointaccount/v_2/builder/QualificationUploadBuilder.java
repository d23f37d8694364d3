/*
 * Builds the request that uploads a qualification for a joint account. The fields carry the
 * request id, joint number, qualification type and file path. encryptBuild takes the body from the
 * superclass, adds an MD5 hmac keyed by the merchant's configured hmac key, and seals the result
 * with CipherWrapper.encryptWrap. Set the fields before encryptBuild, because that is where the
 * body and the signature are produced.
 */
package com.galriria.sdk.jointaccount.v_2.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;

/**
 * 联名账户资质上传
 */
public final class QualificationUploadBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 联名账户编号 */
	private String jointNumber;
	/** 资质类型 */
	private String qualificationType;
	/** 文件路径 */
	private String filePath;

	/**
	 * merchantId is used twice: to look up the hmac key and as the id passed to encryptWrap.
	 */
	public QualificationUploadBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public QualificationUploadBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public QualificationUploadBuilder setJointNumber(String jointNumber) {
		this.jointNumber = jointNumber;
		return this;
	}

	public QualificationUploadBuilder setQualificationType(String qualificationType) {
		this.qualificationType = qualificationType;
		return this;
	}

	public QualificationUploadBuilder setFilePath(String filePath) {
		this.filePath = filePath;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		// The override below is what fills hmac with the keyed MD5 signature.
		json.put("hmac", orderGenerateHmac());
		// The body is wrapped only after the hmac is stored, so the sealed object carries it.
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The superclass source string is signed with SignUtils.signMd5, using the key that
		// configuration holds for this merchant.
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}
}
