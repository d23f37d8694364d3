/*
 * Collects a prepaid-card recharge order through chained setters and turns it into request JSON in
 * one of two ways. build() starts from the base class's JSON for the merchant, adds each non-blank
 * field and the card list, and signs fields and cards with an MD5 HMAC keyed by the merchant's
 * HMAC key. encryptBuild() takes the base class's assembled JSON and adds an HMAC made by signing
 * the base class's HMAC string. It then passes the result to CipherWrapper for encryption under
 * the merchant. Setters must run before either build method, since both read the fields when
 * called.
 */
package com.galriria.sdk.prepaycard.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.entity.NonBankCard;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public final class OrderBuilder extends BuilderSupport {

    private String merchantId;
    private String amount;// 金额
    private String currency;// 货币
    private String requestId;// 订单号
    private String notifyUrl;// 通知地址
    private String callbackUrl;// 前台地址
    private String remark;// 备注
    private String cardType;// 卡类型
    private String clientIp;// 买家IP
    /**
     * Starts empty and keeps insertion order, so cards enter the JSON and the HMAC in the order
     * they were added.
     */
    private List<NonBankCard> nonBankCards = new LinkedList<NonBankCard>();

    /**
     * 构造方法
     * 
     * @param merchantId
     *            商户编号
     */
    public OrderBuilder(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * 充值金额
     * 
     * @param amount
     *            金额
     * @return OrderBuilder
     */
    public OrderBuilder setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * 设置货币类型
     * 
     * @param currency
     *            货币类型
     * @return OrderBuilder
     */
    public OrderBuilder setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * 设置自己产生的唯一订单号
     * 
     * @param requestId
     *            流水号
     * @return OrderBuilder
     */
    public OrderBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * 设置异步通知URL
     * 
     * @param notifyUrl
     *            通知url
     * @return OrderBuilder
     */
    public OrderBuilder setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    /**
     * 充值完成后，页面跳转到指定URL
     * 
     * @param callbackUrl
     *            页面跳转URL
     * @return OrderBuilder
     */
    public OrderBuilder setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    /**
     * 备注
     * 
     * @param remark
     *            备注
     * @return OrderBuilder
     */
    public OrderBuilder setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * 设置卡类型
     * 
     * @param cardType
     *            卡类型
     * @return OrderBuilder
     */
    public OrderBuilder setCardType(String cardType) {
        this.cardType = cardType;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * 增加卡信息，充值卡信息。
     * 
     * @param nonBankCard
     *            卡信息
     * @return OrderBuilder
     */
    public OrderBuilder addNonBankCard(NonBankCard nonBankCard) {
        // Duplicates are not filtered: adding the same card twice sends and signs it twice.
        nonBankCards.add(nonBankCard);
        return this;
    }

    /**
     * 充值构建
     * 
     * @return JSONObject
     */
    public JSONObject build() {
        JSONObject json = super.build(merchantId);

        // Null, empty and whitespace-only values are all left out of the JSON.
        if (StringUtils.isNotBlank(amount)) {
            json.put("amount", amount);
        }
        if (StringUtils.isNotBlank(currency)) {
            json.put("currency", currency);
        }
        if (StringUtils.isNotBlank(requestId)) {
            json.put("requestId", requestId);
        }
        if (StringUtils.isNotBlank(notifyUrl)) {
            json.put("notifyUrl", notifyUrl);
        }
        if (StringUtils.isNotBlank(callbackUrl)) {
            json.put("callbackUrl", callbackUrl);
        }
        if (StringUtils.isNotBlank(remark)) {
            json.put("remark", remark);
        }
        if (StringUtils.isNotBlank(cardType)) {
            json.put("cardType", cardType);
        }

        if (StringUtils.isNotBlank(clientIp)) {
            json.put("clientIp", clientIp);
        }
        // The card list is always put, even when empty, unlike the optional fields above.
        json.put("nonBankCards", nonBankCards);
        // The HMAC is computed last, from the builder's fields rather than from the JSON, so a
        // whitespace-only value that is missing from the JSON still enters the signed string.
        json.put("hmac", generateHmac());
        return json;
    }

    /**
     * Joins merchantId, amount, currency, requestId, notifyUrl, callbackUrl, remark, cardType and
     * clientIp, then each card's number, password and amount, with nulls as empty strings and no
     * separators. The result is signed with MD5 using the merchant's HMAC key. For example,
     * merchant M1, amount 10.00 and requestId R7 with nothing else set gives the source M110.00R7.
     */
    private String generateHmac() {
        StringBuilder hmacSource = new StringBuilder();
        hmacSource.append(StringUtils.defaultString(merchantId))
                .append(ObjectUtils.defaultIfNull(amount, ""))
                .append(StringUtils.defaultString(currency, ""))
                .append(StringUtils.defaultString(requestId, ""))
                .append(StringUtils.defaultString(notifyUrl, ""))
                .append(StringUtils.defaultString(callbackUrl, ""))
                .append(StringUtils.defaultString(remark, ""))
                .append(StringUtils.defaultString(cardType, ""));

        hmacSource.append(StringUtils.defaultString(clientIp, ""));
        if (nonBankCards != null) {
            for (NonBankCard nonBankCard : nonBankCards) {

                hmacSource.append(StringUtils.defaultString(nonBankCard.getCardNo()))
                        .append(ObjectUtils.defaultIfNull(nonBankCard.getCardPassword(), ""))
                        .append((Object) ObjectUtils.defaultIfNull(nonBankCard.getAmount(), ""));
            }
        }
        return SignUtils.signMd5(hmacSource.toString(), ConfigurationUtils.getHmacKey(merchantId));
    }

    /**
     * 构建生成加密的json数据
     * 
     * @return json数据
     */
    public JSONObject encryptBuild() {
        JSONObject json = super.assembleBuild();

        System.out.println("sdk 签名 :" + super.orderGenerateHmac());

        // this.orderGenerateHmac() runs the override below, so the value stored is the keyed
        // signature, not the base class's string.
        json.put("hmac", this.orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId, json);
    }

    @Override
    protected String orderGenerateHmac() {
        // Whatever string super.orderGenerateHmac() returns is used as the signing source and
        // signed with MD5 under the merchant's HMAC key.
        return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
    }
}
