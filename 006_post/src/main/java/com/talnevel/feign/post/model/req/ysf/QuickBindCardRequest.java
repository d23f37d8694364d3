/*
 * Flat request for binding a card. It holds the same four header fields as BackendTokenRequest
 * (appId, nonceStr, timestamp, signature), then an encrypted symmetric key and the card, holder,
 * mobile, certificate, area, channel, device and relation fields, all as Strings. The class only
 * stores values. It does no encryption, signing or validation, so whatever is placed in cardNo,
 * certifId or any other field is exactly what gets read back. Because there is no base class, a
 * change to the header fields must be made here and in BackendTokenRequest separately.
 */
package com.talnevel.feign.post.model.req.ysf;

/**
 * 云闪付快捷绑卡；卡和身份字段用 symmetricKey 3DES 加密后上送。
 */
public class QuickBindCardRequest {

    /**
     * 应用 ID
     */
    private String appId;

    /**
     * 随机串
     */
    private String nonceStr;

    /**
     * 时间戳（秒）
     */
    private String timestamp;

    /**
     * 签名
     */
    private String signature;

    /**
     * 用银联公钥加密的对称密钥
     */
    private String symmetricKey;

    /**
     * 账户类型
     */
    private String accType;

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 注册手机号
     */
    private String registerMobile;

    /**
     * 预留手机号
     */
    private String reserveMobile;

    /**
     * 姓名
     */
    private String realNm;

    /**
     * 证件类型
     */
    private String certType;

    /**
     * 证件号
     */
    private String certifId;

    /**
     * 地区码
     */
    private String areaCode;

    /**
     * 渠道类型
     */
    private String channelType;

    /**
     * 卡产品编号
     */
    private String cardProductId;

    /**
     * 交易设备信息
     */
    private String tradeEquipment;

    /**
     * 用户关系
     */
    private String userRelation;

    /**
     * 信用卡安全码
     */
    private String cvn2;

    /**
     * 信用卡有效期
     */
    private String expire;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    /**
     * timestamp is a String, so the seconds value is sent as text exactly as it was set.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * symmetricKey is a single String, so its encoding is whatever the caller set. This class
     * neither produces nor checks it.
     */
    public String getSymmetricKey() {
        return symmetricKey;
    }

    public void setSymmetricKey(String symmetricKey) {
        this.symmetricKey = symmetricKey;
    }

    public String getAccType() {
        return accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * registerMobile and reserveMobile are independent fields; neither is filled from the other,
     * so each must be set on its own.
     */
    public String getRegisterMobile() {
        return registerMobile;
    }

    public void setRegisterMobile(String registerMobile) {
        this.registerMobile = registerMobile;
    }

    public String getReserveMobile() {
        return reserveMobile;
    }

    public void setReserveMobile(String reserveMobile) {
        this.reserveMobile = reserveMobile;
    }

    /**
     * realNm, certType and certifId are stored as given. No format check ties certifId to the
     * chosen certType.
     */
    public String getRealNm() {
        return realNm;
    }

    public void setRealNm(String realNm) {
        this.realNm = realNm;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertifId() {
        return certifId;
    }

    public void setCertifId(String certifId) {
        this.certifId = certifId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCardProductId() {
        return cardProductId;
    }

    public void setCardProductId(String cardProductId) {
        this.cardProductId = cardProductId;
    }

    public String getTradeEquipment() {
        return tradeEquipment;
    }

    public void setTradeEquipment(String tradeEquipment) {
        this.tradeEquipment = tradeEquipment;
    }

    public String getUserRelation() {
        return userRelation;
    }

    public void setUserRelation(String userRelation) {
        this.userRelation = userRelation;
    }

    /**
     * cvn2 and expire can simply stay null for requests that do not use them, as nothing here
     * requires any field.
     */
    public String getCvn2() {
        return cvn2;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
