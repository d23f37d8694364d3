/*
 * Collects the fields of a payment order through setters and turns them into a request in one of
 * three forms. build() puts each non-blank string field, the three lists and the payer, receiver
 * and bank card objects onto the parent's base JSON, then adds an MD5 hmac built from a fixed
 * concatenation of those values. encryptBuild() and bothEncryptBuild() do not use build() or
 * generateHmac(); they take JSON from the parent's assembleBuild() and sign it with the parent's
 * hmac source, by MD5 or by RSAUtils.encryptSHA, before CipherWrapper wraps it.
 */
package com.galriria.sdk.onlinepay.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.entity.BankCard;
import com.galriria.sdk.entity.Payer;
import com.galriria.sdk.entity.ProductDetail;
import com.galriria.sdk.entity.Receiver;
import com.galriria.sdk.entity.SplitRecord;
import com.galriria.sdk.entity.SubOrder;
import com.galriria.sdk.exception.UnknownException;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Order Builder
 *
 */
public final class OrderBuilder extends BuilderSupport {

    private String merchantId;
    private String orderAmount;
    private String orderCurrency;
    private String requestId;

    private String notifyUrl;
    private String callbackUrl;
    private String remark;
    private String paymentModeCode;
    private String authCode;
    private String openId;

    /**
     * Payer and receiver may stay null; build() still puts the null key, and generateHmac() then
     * appends nothing for them.
     */
    private Payer payer;
    private Receiver receiver;

    private BankCard bankCard;
    private String cashierVersion;
    private String forUse;
    private String merchantUserId;
    private String bindCardId;
    private String clientIp;
    private String timeout;
    private String splitMark;
    private String splitRule;

    /**
     * These lists start empty, have no setter and are only added to, so add* calls never meet null
     * and build() always writes an array, possibly an empty one.
     */
    private List<ProductDetail> productDetails = new LinkedList<ProductDetail>();
    private List<SubOrder> subOrders = new LinkedList<SubOrder>();
    private List<SplitRecord> splitRecords = new LinkedList<SplitRecord>();
    private String paymentToken;
    private String isBackUsersSign;

    public OrderBuilder setCashierVersion(String cashierVersion) {
        this.cashierVersion = cashierVersion;
        return this;
    }

    public OrderBuilder setForUse(String forUse) {
        this.forUse = forUse;
        return this;
    }
    public OrderBuilder setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
        return this;
    }
    public OrderBuilder setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
        return this;
    }
    public OrderBuilder(String merchantId) {
        this.merchantId = merchantId;
    }

    public OrderBuilder setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
        return this;
    }

    public OrderBuilder setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
        return this;
    }

    public OrderBuilder setRequestId(String requestId) {
        this.requestId = requestId;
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

    public OrderBuilder setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public OrderBuilder setPaymentModeCode(String paymentModeCode) {
        this.paymentModeCode = paymentModeCode;
        return this;
    }

    public OrderBuilder setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public OrderBuilder setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public OrderBuilder setPayer(Payer payer) {
        this.payer = payer;
        return this;
    }

    public OrderBuilder setReceiver(Receiver receiver) {
        this.receiver = receiver;
        return this;
    }

    public OrderBuilder addProductDetail(ProductDetail productDetail) {
        this.productDetails.add(productDetail);
        return this;
    }

    public OrderBuilder addSplitRecord(SplitRecord splitRecord) {
        this.splitRecords.add(splitRecord);
        return this;
    }

    public OrderBuilder addSubOrder(SubOrder subOrder) {
        this.subOrders.add(subOrder);
        return this;
    }

    /**
     * From here on the setters return void, so they cannot be chained with the fluent ones above.
     */
    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setSplitMark(String splitMark) {
        this.splitMark = splitMark;
    }

    public void setSplitRule(String splitRule) {
        this.splitRule = splitRule;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public void setIsBackUsersSign(String isBackUsersSign) {
        this.isBackUsersSign = isBackUsersSign;
    }

    public JSONObject build() {
        JSONObject json = super.build(merchantId);
        if (StringUtils.isNotBlank(orderAmount)) {
            json.put("orderAmount", orderAmount);
        }
        if (StringUtils.isNotBlank(orderCurrency)) {
            json.put("orderCurrency", orderCurrency);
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
        if (StringUtils.isNotBlank(paymentModeCode)) {
            json.put("paymentModeCode", paymentModeCode);
        }
        if (StringUtils.isNotBlank(authCode)) {
            json.put("authCode", authCode);
        }
        if (StringUtils.isNotBlank(openId)) {
            json.put("openId", openId);
        }
        if (StringUtils.isNotBlank(cashierVersion)) {
            json.put("cashierVersion", cashierVersion);
        }
        if (StringUtils.isNotBlank(forUse)) {
            json.put("forUse", forUse);
        }
        if (StringUtils.isNotBlank(merchantUserId)) {
            json.put("merchantUserId", merchantUserId);
        }
        if (StringUtils.isNotBlank(bindCardId)) {
            json.put("bindCardId", bindCardId);
        }
        if (StringUtils.isNotBlank(clientIp)) {
            json.put("clientIp", clientIp);
        }
        if (StringUtils.isNotBlank(timeout)) {
            json.put("timeout", timeout);
        }
        if (StringUtils.isNotBlank(splitMark)) {
            json.put("splitMark", splitMark);
        }
        if (StringUtils.isNotBlank(splitRule)) {
            json.put("splitRule", splitRule);
        }
        if (StringUtils.isNotBlank(paymentToken)) {
            json.put("paymentToken", paymentToken);
        }
        if (StringUtils.isNotBlank(isBackUsersSign)) {
            json.put("isBackUsersSign", isBackUsersSign);
        }
        // appId is declared further down, next to its accessors; it is sent only when non-blank
        // but is always the last item of the hmac source.
        if(StringUtils.isNotBlank(appId)){
            json.put("appId", appId);
        }
        // Unlike the strings, these entries are written unconditionally, so empty lists and null
        // objects still appear as keys.
        json.put("productDetails", productDetails);
        json.put("payer", payer);
        json.put("receiver", receiver);
        json.put("bankCard", bankCard);
        json.put("subOrders", subOrders);
        json.put("splitRecords", splitRecords);
        if (StringUtils.isNotBlank(authCode)) {
            json.put("authCode", authCode);
        }
        // The hmac comes from the fields themselves, so a field dropped above for being blank
        // still contributes an empty string to the signature.
        json.put("hmac", generateHmac());
        return json;
    }

    public BankCard getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCard bankCard) {
        this.bankCard = bankCard;
    }


    /**
     * This value is read by both build() and generateHmac().
     */
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }


    /**
     * The order is fixed: the eight header fields; then each product's name, quantity, amount,
     * receiver and description; then each split record; payer; bank card; cashierVersion through
     * splitRule; each sub-order; authCode; openId; receiver; isBackUsersSign; and appId. Nothing
     * separates the values, so with merchantId "M", orderAmount "10.00", requestId "R1" and
     * everything else null or empty, the source is "M10.00R1".
     */
    private String generateHmac() {
        StringBuilder hmacSource = new StringBuilder();
        // null becomes an empty string through defaultString, or through defaultIfNull for
        // orderAmount. A field left unset and one set to "" therefore sign identically.
        hmacSource.append(StringUtils.defaultString(merchantId))
                .append(ObjectUtils.defaultIfNull(orderAmount, ""))
                .append(StringUtils.defaultString(orderCurrency, ""))
                .append(StringUtils.defaultString(requestId, ""))
                .append(StringUtils.defaultString(notifyUrl, ""))
                .append(StringUtils.defaultString(callbackUrl, ""))
                .append(StringUtils.defaultString(remark, ""))
                .append(StringUtils.defaultString(paymentModeCode, ""));
        // The lists start empty, so with no entries added this loop appends nothing.
        if (productDetails != null) {
            for (ProductDetail productDetail : productDetails) {
                hmacSource.append(StringUtils.defaultString(productDetail.getName()))
                        .append((Object) ObjectUtils.defaultIfNull(productDetail.getQuantity(), ""))
                        .append((Object) ObjectUtils.defaultIfNull(productDetail.getAmount(), ""))
                        .append(StringUtils.defaultString(productDetail.getReceiver()))
                        .append(StringUtils.defaultString(productDetail.getDescription()));
            }
        }
        // splitRecords 也参与签名
        if (splitRecords != null) {
            for (SplitRecord splitRecord : splitRecords) {
                // Each split record adds merchantInfo, merchantMark, splitRemark and splitAmount
                // in that order. Reordering them changes the signature.
                hmacSource.append(StringUtils.defaultString(splitRecord.getMerchantInfo(), ""))
                        .append(StringUtils.defaultString(splitRecord.getMerchantMark(), ""))
                        .append(StringUtils.defaultString(splitRecord.getSplitRemark(), ""))
                        .append((Object) ObjectUtils.defaultIfNull(splitRecord.getSplitAmount(), ""));
            }
        }
        // A null payer adds nothing, which gives the same source as a payer whose five fields are
        // all null.
        if (payer != null) {
            hmacSource.append(StringUtils.defaultString(payer.getName()))
                    .append(StringUtils.defaultString(payer.getPhoneNum()))
                    .append(StringUtils.defaultString(payer.getIdNum()))
                    .append(StringUtils.defaultString(payer.getBankCardNum()))
                    .append(StringUtils.defaultString(payer.getEmail()));
        }
        if (bankCard != null) {
            // The bank card adds name, card number, cvv2, ID number, expiry date and mobile number
            // in that order.
            hmacSource.append(StringUtils.defaultString(bankCard.getName()))
                    .append(StringUtils.defaultString(bankCard.getCardNo()))
                    .append(StringUtils.defaultString(bankCard.getCvv2()))
                    .append(StringUtils.defaultString(bankCard.getIdNo()))
                    .append(StringUtils.defaultString(bankCard.getExpiryDate()))
                    .append(StringUtils.defaultString(bankCard.getMobileNo()));
        }

        hmacSource.append(StringUtils.defaultString(cashierVersion, ""));
        hmacSource.append(StringUtils.defaultString(forUse, ""));
        hmacSource.append(StringUtils.defaultString(merchantUserId, ""));
        hmacSource.append(StringUtils.defaultString(bindCardId, ""));
        hmacSource.append(StringUtils.defaultString(clientIp, ""));
        hmacSource.append(StringUtils.defaultString(timeout, ""));
        hmacSource.append(StringUtils.defaultString(splitMark, ""));
        hmacSource.append(StringUtils.defaultString(splitRule, ""));

        if (subOrders != null) {
            for (SubOrder order : subOrders) {
                // Each sub-order adds its requestId followed by its amount, in the order the
                // sub-orders were added.
                hmacSource.append(StringUtils.defaultString(order.getRequestId()))
                        .append((Object) ObjectUtils.defaultIfNull(order.getOrderAmount(), ""));
            }
        }
        hmacSource.append(StringUtils.defaultString(authCode, ""));
        hmacSource.append(StringUtils.defaultString(openId, ""));

        if (receiver != null) {
            hmacSource.append(StringUtils.defaultString(receiver.getReceiver()))
                    .append(StringUtils.defaultString(receiver.getPhoneNum()))
                    .append(StringUtils.defaultString(receiver.getAddress()));
        }

        hmacSource.append(StringUtils.defaultString(isBackUsersSign, ""));
        hmacSource.append(StringUtils.defaultString(appId, ""));
        // The key is looked up per merchantId, so the same fields signed for another merchant give
        // a different hmac.
        return SignUtils.signMd5(hmacSource.toString(), ConfigurationUtils.getHmacKey(merchantId));
    }

    /**
     * Builds the request signed with the MD5 hmac and wrapped by encryptWrap.
     */
    public JSONObject encryptBuild() {
        JSONObject json = super.assembleBuild();
        // Dispatch reaches the override below, so this is the MD5 of the parent's source rather
        // than generateHmac().
        json.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId, json);
    }

    @Override
    protected String orderGenerateHmac() {
        return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
    }

    /**
     * Builds the request signed with the SHA hmac and wrapped by bothEncryptWrap.
     */
    public JSONObject bothEncryptBuild() {
        JSONObject json = super.assembleBuild();
        try {
            // An encoding or hashing failure is rethrown as the unchecked UnknownException.
            json.put("hmac", bothOrderGenerateHmac());
        } catch (Exception e) {
            throw new UnknownException(e);
        }
        return CipherWrapper.bothEncryptWrap(merchantId, json);
    }

    protected byte[] bothOrderGenerateHmac() throws Exception {
        // This calls super directly, so the SHA input is the parent's unsigned source as UTF-8
        // bytes, not the MD5 value.
        return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
    }


}
