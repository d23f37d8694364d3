/*
 * Collects sub-merchant onboarding data through chained setters and turns it into a signed JSON
 * request. build() copies every non-blank string field, the certificate and the risk-doc list into
 * the JSON. It then adds an MD5 signature over all those values, joined in a fixed order and keyed
 * by the HMAC key configured for merchantId. encryptBuild() and bothEncryptBuild() start instead
 * from the superclass's assembleBuild() and signature source, sign it with MD5 or an RSAUtils SHA
 * digest, and wrap the result through CipherWrapper. The builder is mutable: each call reads
 * whatever the fields hold at that moment.
 */
package com.galriria.sdk.declaration.v_3.subMerchant.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.entity.SubMerchantCertificate;
import com.galriria.sdk.entity.SubMerchantRiskDoc;
import com.galriria.sdk.exception.UnknownException;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 子商户进件
 * 
 */
public final class SubMerchantDeclareBuilder extends BuilderSupport {
	/** uPay的商户号 */
	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 操作类型 */
	private String operationType;
	/** 子商户ID */
	private String subMerchantId;;
	/** 子商户名称 */
	private String signedName;
	/** 子商户邮箱 */
	private String email;
	/** 子商户手机号 */
	private String phone;
	/** 经营范围 */
	private String businessScope;
	/** 法人用户ID */
	private String authUserId;
	/** 法人企业用户机构ID */
	private String authEnterpriseId;
	/** 是否同意页面的协议 */
	private String hasAgreeProtocol;

	/**
	 * When null, none of the certificate's getters enter the signature source, but build() still
	 * puts the key into the JSON.
	 */
	private SubMerchantCertificate declarationSubMerchantCertificate;// 资质信息 subMerchantCertificate

	/**
	 * Starts as an empty list so addDeclarationSubMerchantRiskDoc can append at once; the order of
	 * additions is the order the docs are signed in.
	 */
	private List<SubMerchantRiskDoc> declarationSubMerchantRiskDocs = new LinkedList<SubMerchantRiskDoc>();// 风控信息

	/**
	 * The same merchantId is used later to look up the HMAC key and to pick the encryption
	 * wrapper, so it has to match a configured merchant.
	 */
	public SubMerchantDeclareBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public JSONObject build() {
		JSONObject json = super.build(merchantId);
		// isNotBlank skips null, empty and whitespace-only values, but generateHmac still appends
		// non-null values as they are, so a value of "  " is left out of the JSON yet appended to
		// the signature source.
		if (StringUtils.isNotBlank(requestId)) {
			json.put("requestId", requestId);
		}
		if (StringUtils.isNotBlank(operationType)) {
			json.put("operationType", operationType);
		}
		if (StringUtils.isNotBlank(subMerchantId)) {
			json.put("subMerchantId", subMerchantId);
		}
		if (StringUtils.isNotBlank(signedName)) {
			json.put("signedName", signedName);
		}
		if (StringUtils.isNotBlank(email)) {
			json.put("email", email);
		}
		if (StringUtils.isNotBlank(phone)) {
			json.put("phone", phone);
		}
		if (StringUtils.isNotBlank(businessScope)) {
			json.put("businessScope", businessScope);
		}
		if (StringUtils.isNotBlank(authUserId)) {
			json.put("authUserId", authUserId);
		}
		if (StringUtils.isNotBlank(authEnterpriseId)) {
			json.put("authEnterpriseId", authEnterpriseId);
		}
		if (StringUtils.isNotBlank(hasAgreeProtocol)) {
			json.put("hasAgreeProtocol", hasAgreeProtocol);
		}
		// Both keys are always written, even when the certificate is null or no risk doc has been
		// added.
		json.put("declarationSubMerchantCertificate", declarationSubMerchantCertificate);
		json.put("declarationSubMerchantRiskDocs", declarationSubMerchantRiskDocs);
		// The signature is computed from the fields, not from the JSON, so it does not depend on
		// which keys were skipped above.
		json.put("hmac", generateHmac());
		return json;
	}

	/**
	 * 数据签名
	 * 
	 * @return
	 */
	private String generateHmac() {
		// Values are concatenated with no separators, and each null becomes "". For example,
		// requestId "R1", operationType null and subMerchantId "S9" give "R1S9" in that part of
		// the source, so reordering these appends changes the signature.
		StringBuilder hmacSource = new StringBuilder();
		hmacSource.append(StringUtils.defaultString(merchantId))
				.append(StringUtils.defaultString(requestId))
				.append(StringUtils.defaultString(operationType))
				.append(StringUtils.defaultString(subMerchantId))
				.append(StringUtils.defaultString(signedName))
				.append(StringUtils.defaultString(email))
				.append(StringUtils.defaultString(phone))
				.append(StringUtils.defaultString(businessScope))
				.append(StringUtils.defaultString(authUserId))
				.append(StringUtils.defaultString(authEnterpriseId))
				.append(StringUtils.defaultString(hasAgreeProtocol));
		// The twelve certificate values follow the merchant fields, in the order shown.
		if (declarationSubMerchantCertificate != null) {
			hmacSource.append(StringUtils.defaultString(declarationSubMerchantCertificate.getRegisterRole()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getBusinessLicensePath()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getOpenAccountPath()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getLegalIdCardProsPath()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getLegalIdCardConsPath()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getOtherCerPath()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getSettleBankCardPath()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getName()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getIdType()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getIdNo()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getEffectiveDateStart()))
					.append(StringUtils.defaultString(declarationSubMerchantCertificate.getEffectiveDateEnd()));
		}
		if (declarationSubMerchantRiskDocs != null) {
			for (SubMerchantRiskDoc subMerchantRiskDoc : declarationSubMerchantRiskDocs) {
				// Each doc adds its docCode and then its answer, in list order.
				hmacSource.append(StringUtils.defaultString(subMerchantRiskDoc.getDocCode()))
						.append(StringUtils.defaultString(subMerchantRiskDoc.getAnswer()));
			}
		}
		// MD5 signing with the key that ConfigurationUtils returns for the current merchantId.
		return SignUtils.signMd5(hmacSource.toString(), ConfigurationUtils.getHmacKey(merchantId));
	}

	/**
	 * 组装请求并加密
	 * 
	 * @return
	 */
	public JSONObject encryptBuild() {
		// Starts from assembleBuild() rather than build(), so the per-field puts in build() are
		// not applied on this path.
		JSONObject json = super.assembleBuild();
		// The MD5 signature of the superclass's source string is stored under "hmac" before the
		// whole object is encrypted.
		json.put("hmac", orderGenerateHmac());
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The signature source comes from the superclass; this override only adds the keyed MD5
		// step.
		String orderGenerateHmac = super.orderGenerateHmac();
		String hmacKey = ConfigurationUtils.getHmacKey(merchantId);
		return SignUtils.signMd5(orderGenerateHmac, hmacKey);
	}

	public JSONObject bothEncryptBuild() {
		JSONObject json = super.assembleBuild();
		try {
			// Checked exceptions from the digest, such as an encoding failure, are rethrown as the
			// unchecked UnknownException.
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			throw new UnknownException(e);
		}
		// Uses the bothEncryptWrap variant, which pairs with bothDecryptWrap on the executer side.
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		// Returns the raw digest bytes of the UTF-8 source, and no HMAC key is involved, unlike
		// orderGenerateHmac().
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}

	/**
	 * uPay的商户号
	 * 
	 * @param merchantId
	 * @return
	 */
	public SubMerchantDeclareBuilder setMerchantId(String merchantId) {
		// Changing merchantId after construction also changes which HMAC key and wrapper later
		// builds use.
		this.merchantId = merchantId;
		return this;
	}

	/**
	 * 请求号
	 * 
	 * @param requestId
	 * @return
	 */
	public SubMerchantDeclareBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	/**
	 * 操作类型
	 * 
	 * @param operationType
	 * @return
	 */
	public SubMerchantDeclareBuilder setOperationType(String operationType) {
		this.operationType = operationType;
		return this;
	}

	/**
	 * 子商户ID
	 * 
	 * @param subMerchantId
	 * @return
	 */
	public SubMerchantDeclareBuilder setSubMerchantId(String subMerchantId) {

		this.subMerchantId = subMerchantId;
		return this;
	}

	/**
	 * 子商户名称 签约人/企业名称
	 * 
	 * @param signedName
	 * @return
	 */
	public SubMerchantDeclareBuilder setSignedName(String signedName) {
		this.signedName = signedName;
		return this;
	}

	/**
	 * 子商户邮箱
	 * 
	 * @param email
	 * @return
	 */
	public SubMerchantDeclareBuilder setEmail(String email) {
		this.email = email;
		return this;
	}

	/**
	 * 子商户手机号
	 * 
	 * @param phone
	 * @return
	 */
	public SubMerchantDeclareBuilder setPhone(String phone) {
		this.phone = phone;
		return this;
	}

	/**
	 * 经营范围
	 * 
	 * @param businessScope
	 * @return
	 */
	public SubMerchantDeclareBuilder setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
		return this;
	}

	/**
	 * 法人用户ID
	 * 
	 * @param authUserId
	 * @return
	 */
	public SubMerchantDeclareBuilder setAuthUserId(String authUserId) {
		this.authUserId = authUserId;
		return this;
	}

	/**
	 * 法人企业用户机构ID
	 * 
	 * @param authEnterpriseId
	 * @return
	 */
	public SubMerchantDeclareBuilder setAuthEnterpriseId(String authEnterpriseId) {
		this.authEnterpriseId = authEnterpriseId;
		return this;
	}

	/**
	 * 是否同意页面的协议
	 * 
	 * @param hasAgreeProtocol
	 * @return
	 */
	public SubMerchantDeclareBuilder setHasAgreeProtocol(String hasAgreeProtocol) {
		this.hasAgreeProtocol = hasAgreeProtocol;
		return this;
	}

	/**
	 * 资质信息
	 * 
	 * @param declarationSubMerchantCertificate
	 * @return
	 */
	public SubMerchantDeclareBuilder setDeclarationSubMerchantCertificate(
			SubMerchantCertificate declarationSubMerchantCertificate) {
		this.declarationSubMerchantCertificate = declarationSubMerchantCertificate;
		return this;
	}

	/**
	 * 风控信息
	 * 
	 * @param subMerchantRiskDoc
	 * @return
	 */
	public SubMerchantDeclareBuilder addDeclarationSubMerchantRiskDoc(SubMerchantRiskDoc subMerchantRiskDoc) {
		// Appends to the end, keeping duplicates; the list only grows, since no method removes
		// entries.
		this.declarationSubMerchantRiskDocs.add(subMerchantRiskDoc);
		return this;
	}

}
