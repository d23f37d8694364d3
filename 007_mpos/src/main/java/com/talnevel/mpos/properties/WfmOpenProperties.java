/*
 * Binds every wfmopen setting into one refresh-scoped bean: app credentials (appid, an app private
 * key, a public key and an AES key), a request URL prefix, and one path for each remote function,
 * such as SMS, ID card, bank card and business licence OCR, real-name and bank-card checks, and
 * the face verification steps. Each field is filled through its setter under relaxed names;
 * unknown wfmopen keys are ignored and absent ones leave their fields null. A context refresh
 * replaces the bean, so a value a caller copied earlier is not updated in place.
 */
package com.talnevel.mpos.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * @Descrpition: 自动读取配置文件中的wfmopen相关配置
 */

@Component
@ConfigurationProperties(prefix = "wfmopen",ignoreUnknownFields = true)
@RefreshScope
public class WfmOpenProperties {
	
    /**
     * Bound from wfmopen.appid; the field name has no inner capital letter, so its kebab form adds
     * no hyphen.
     */
    private String appid;
    private String appPrivateKey;
    private String publicKey;
    /**
     * Stored as a plain string; nothing here checks its length or encoding before another class
     * uses it.
     */
    private String aesKey;
    /**
     * Stored apart from the path fields below; this class never joins prefix and path, so any
     * slash between them has to be written into one of the configured values.
     */
    private String reqUrlPrefix;
    private String smsPath;
    private String ocrIdCardPath;
    private String ocrBankCardPath;
    private String ocrBusLicensePath;
    private String realNamePath;
    /**
     * The Three and Four suffixes are part of the key names, so these bind from
     * wfmopen.bank-card-three-path and wfmopen.bank-card-four-path.
     */
    private String bankCardThreePath;
    private String bankCardFourPath;
    private String buslicenseVerifyPath;
    /**
     * Has its own key, wfmopen.xs-ocr-id-card-path, independent of ocrIdCardPath; setting one
     * never fills the other.
     */
    private String xsOcrIdCardPath;
    private String xsOcrBankCardPath;
    
    /**
     * (实名认证图片)
     */
    private String realNameImagePath;
    
    /**
     * (人脸实名认证)
     */
    private String faceRealNamePath;
    
    /**
     * (获取渠道号)
     */
    private String chnnelNoPath;
    
    /**
     * (token)
     */
    private String authTokenPath;
    
    /**
     * (人脸认证记录登记)
     */
    private String realNameRecordPath;
    
    /**
     * (biztoken)
     */
    private String bizTokenPath;
    
    /**
     * (人脸认证校验)
     */
    private String verifyPath;
    
    /**
     * (人脸识别记录修改)
     */
    private String updateFaceRecordPath;
    
    /**
     * (人脸认证记录查询)
     */
    private String queryFaceRecordPath;
    
    /**
     * (人脸图片验证)
     */
    private String facePicCheckPath;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppPrivateKey() {
		return appPrivateKey;
	}

	public void setAppPrivateKey(String appPrivateKey) {
		this.appPrivateKey = appPrivateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getAesKey() {
		return aesKey;
	}

	public void setAesKey(String aesKey) {
		this.aesKey = aesKey;
	}

	public String getReqUrlPrefix() {
		return reqUrlPrefix;
	}

	public void setReqUrlPrefix(String reqUrlPrefix) {
		this.reqUrlPrefix = reqUrlPrefix;
	}

	public String getSmsPath() {
		return smsPath;
	}

	public void setSmsPath(String smsPath) {
		this.smsPath = smsPath;
	}

	public String getOcrIdCardPath() {
		return ocrIdCardPath;
	}

	public void setOcrIdCardPath(String ocrIdCardPath) {
		this.ocrIdCardPath = ocrIdCardPath;
	}

	public String getOcrBankCardPath() {
		return ocrBankCardPath;
	}

	public void setOcrBankCardPath(String ocrBankCardPath) {
		this.ocrBankCardPath = ocrBankCardPath;
	}

	public String getOcrBusLicensePath() {
		return ocrBusLicensePath;
	}

	public void setOcrBusLicensePath(String ocrBusLicensePath) {
		this.ocrBusLicensePath = ocrBusLicensePath;
	}

	public String getRealNamePath() {
		return realNamePath;
	}

	public void setRealNamePath(String realNamePath) {
		this.realNamePath = realNamePath;
	}

	public String getBankCardThreePath() {
		return bankCardThreePath;
	}

	public void setBankCardThreePath(String bankCardThreePath) {
		this.bankCardThreePath = bankCardThreePath;
	}

	public String getBankCardFourPath() {
		return bankCardFourPath;
	}

	public void setBankCardFourPath(String bankCardFourPath) {
		this.bankCardFourPath = bankCardFourPath;
	}
	
	/**
	 * The lower-case l in buslicense makes this key wfmopen.buslicense-verify-path, while
	 * ocrBusLicensePath binds from wfmopen.ocr-bus-license-path.
	 */
	public String getBuslicenseVerifyPath() {
		return buslicenseVerifyPath;
	}
	
	public void setBuslicenseVerifyPath(String buslicenseVerifyPath) {
		this.buslicenseVerifyPath = buslicenseVerifyPath;
	}

	public String getXsOcrIdCardPath() {
		return xsOcrIdCardPath;
	}

	public void setXsOcrIdCardPath(String xsOcrIdCardPath) {
		this.xsOcrIdCardPath = xsOcrIdCardPath;
	}

	public String getXsOcrBankCardPath() {
		return xsOcrBankCardPath;
	}

	public void setXsOcrBankCardPath(String xsOcrBankCardPath) {
		this.xsOcrBankCardPath = xsOcrBankCardPath;
	}

	public String getRealNameImagePath() {
		return realNameImagePath;
	}

	public void setRealNameImagePath(String realNameImagePath) {
		this.realNameImagePath = realNameImagePath;
	}

	public String getFaceRealNamePath() {
		return faceRealNamePath;
	}

	public void setFaceRealNamePath(String faceRealNamePath) {
		this.faceRealNamePath = faceRealNamePath;
	}

	/**
	 * The bound key follows the field name exactly, wfmopen.chnnel-no-path, so renaming the field
	 * or setter changes which configuration entry fills it.
	 */
	public String getChnnelNoPath() {
		return chnnelNoPath;
	}

	public void setChnnelNoPath(String chnnelNoPath) {
		this.chnnelNoPath = chnnelNoPath;
	}

	public String getAuthTokenPath() {
		return authTokenPath;
	}

	public void setAuthTokenPath(String authTokenPath) {
		this.authTokenPath = authTokenPath;
	}

	public String getRealNameRecordPath() {
		return realNameRecordPath;
	}

	public void setRealNameRecordPath(String realNameRecordPath) {
		this.realNameRecordPath = realNameRecordPath;
	}

	/**
	 * Separate from authTokenPath; each token path is read from its own key, and neither one
	 * defaults to the other.
	 */
	public String getBizTokenPath() {
		return bizTokenPath;
	}

	public void setBizTokenPath(String bizTokenPath) {
		this.bizTokenPath = bizTokenPath;
	}

	public String getVerifyPath() {
		return verifyPath;
	}

	public void setVerifyPath(String verifyPath) {
		this.verifyPath = verifyPath;
	}

	public String getUpdateFaceRecordPath() {
		return updateFaceRecordPath;
	}

	public void setUpdateFaceRecordPath(String updateFaceRecordPath) {
		this.updateFaceRecordPath = updateFaceRecordPath;
	}

	public String getQueryFaceRecordPath() {
		return queryFaceRecordPath;
	}

	public void setQueryFaceRecordPath(String queryFaceRecordPath) {
		this.queryFaceRecordPath = queryFaceRecordPath;
	}

	/**
	 * Like every accessor here, it returns the raw configured string, or null when
	 * wfmopen.face-pic-check-path is not set.
	 */
	public String getFacePicCheckPath() {
		return facePicCheckPath;
	}

	public void setFacePicCheckPath(String facePicCheckPath) {
		this.facePicCheckPath = facePicCheckPath;
	}
	
}
