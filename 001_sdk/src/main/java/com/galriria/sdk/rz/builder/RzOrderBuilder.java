/*
 * Collects the fields of a verification request and turns them into a signed JSON object in one of
 * three forms. build puts each non-blank field on top of BuilderSupport's base object and adds an
 * MD5 hmac keyed with the merchant's hmac key. encryptBuild and bothEncryptBuild start instead
 * from BuilderSupport.assembleBuild. They add an hmac, either keyed MD5 or the output of
 * RSAUtils.encryptSHA, and pass the result to CipherWrapper together with merchantId. merchantId
 * therefore has to be set before any build method runs, since it picks the hmac key.
 */
package com.galriria.sdk.rz.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

import org.apache.commons.lang3.StringUtils;

public final class RzOrderBuilder extends BuilderSupport {
  private String merchantId;

  /**
   * 商户请求号<br>
   * KEY：requestId
   */
  private String requestId;

  /**
   * 认证类型<br>
   * KEY：authType
   */
  private String authType;

  /**
   * 身份证姓名<br>
   * KEY：name
   */
  private String name;

  /**
   * 身份证号码<br>
   * KEY：idCardNum
   */
  private String idCardNum;

  /**
   * 银行卡号<br>
   * KEY：bankCardNumber
   */
  private String bankCardNumber;

  /**
   * 银行预留手机<br>
   * KEY：phoneNumber
   */
  private String phoneNumber;
  
  /**
   * 组织机构代码
   */
  private String enterpriseOriginCode;

  /**
   * 企业名称
   */
  private String enterpriseName;


  public RzOrderBuilder(String merchantId) {
    this.merchantId = merchantId;
  }

  public RzOrderBuilder setMerchantId(String merchantId) {
    this.merchantId = merchantId;
    return this;
  }

  public RzOrderBuilder setRequestId(String requestId) {
    this.requestId = requestId;
    return this;
  }

  public RzOrderBuilder setAuthType(String authType) {
    this.authType = authType;
    return this;
  }

  public RzOrderBuilder setName(String name) {
    this.name = name;
    return this;
  }

  public RzOrderBuilder setIdCardNum(String idCardNum) {
    this.idCardNum = idCardNum;
    return this;
  }

  public RzOrderBuilder setBankCardNumber(String bankCardNumber) {
    this.bankCardNumber = bankCardNumber;
    return this;
  }

  public RzOrderBuilder setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  public RzOrderBuilder setEnterpriseOriginCode(String enterpriseOriginCode) {
    this.enterpriseOriginCode = enterpriseOriginCode;
    return this;
  }
  
  public RzOrderBuilder setEnterpriseName(String enterpriseName){
    this.enterpriseName = enterpriseName;
    return this;
  }

  public JSONObject build() {
    // Only the fields tested below are copied into the object; enterpriseOriginCode and
    // enterpriseName are not written by this method.
    JSONObject json = super.build(merchantId);
    if (StringUtils.isNotBlank(requestId))
      json.put("requestId", requestId);
    if (StringUtils.isNotBlank(requestId))
      json.put("requestId", requestId);
    if (StringUtils.isNotBlank(authType))
      json.put("authType", authType);
    if (StringUtils.isNotBlank(name))
      json.put("name", name);
    if (StringUtils.isNotBlank(idCardNum))
      json.put("idCardNum", idCardNum);
    if (StringUtils.isNotBlank(bankCardNumber))
      json.put("bankCardNumber", bankCardNumber);
    if (StringUtils.isNotBlank(phoneNumber))
      json.put("phoneNumber", phoneNumber);
    // The hmac is added after the fields and is computed from the builder's values at the moment
    // build runs.
    json.put("hmac", generateHmac());
    return json;
  }

  private String generateHmac() {
    StringBuilder hmacSource = new StringBuilder();
    // Values are joined in this fixed order with no separator, and a null value appends the text
    // "null". With merchantId "M1", requestId "R1" and every other field null, the source is
    // "M1R1nullnullnullnullnull". A field left out of the JSON still feeds the signature this way.
    hmacSource.append(merchantId).append(requestId).append(authType)
        .append(name).append(idCardNum).append(bankCardNumber)
        .append(phoneNumber);
    // The MD5 signature is keyed with the per-merchant hmac key read from configuration.
    return SignUtils.signMd5(hmacSource.toString(),
        ConfigurationUtils.getHmacKey(merchantId));
  }

  //公钥加密
  public JSONObject encryptBuild() {
    // The body comes from BuilderSupport, and the hmac is built from super.orderGenerateHmac
    // through the override below.
    JSONObject json = super.assembleBuild();
    json.put("hmac", orderGenerateHmac());
    return CipherWrapper.encryptWrap(merchantId, json);
  }

  @Override
  protected String orderGenerateHmac() {
    // Through dynamic dispatch, any BuilderSupport code that calls orderGenerateHmac on this
    // builder also receives this keyed MD5 form.
    return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
  }
  //双钥加密
  public JSONObject bothEncryptBuild() {
    JSONObject json = super.assembleBuild();
    // UTF-8 encoding and the SHA step throw checked exceptions, so they are rethrown as the
    // unchecked UnknownException.
    try {
      json.put("hmac", bothOrderGenerateHmac());
    } catch (Exception e) {
      throw new UnknownException(e);
    }
    return CipherWrapper.bothEncryptWrap(merchantId, json);
  }

  protected byte[] bothOrderGenerateHmac() throws Exception {
    // Unlike the MD5 path, no hmac key is used here: the BuilderSupport source string is encoded
    // as UTF-8 and passed to RSAUtils.encryptSHA.
    return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
  }
}
