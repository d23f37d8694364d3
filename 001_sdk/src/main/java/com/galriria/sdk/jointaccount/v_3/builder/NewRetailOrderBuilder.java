/*
 * Builds the request for submitting a retail order: amount, currency, callback addresses,
 * guarantee settings, payer identity, product lines and split records. Callers set fields through
 * setters, several of which chain, and add products and split records in order, then call one of
 * three outputs. build returns a plain JSON body with only non-blank scalar fields, both lists,
 * and an MD5 signature keyed by the merchant's HMAC key. encryptBuild and bothEncryptBuild start
 * from the inherited assembleBuild, set their own hmac, and wrap the body through CipherWrapper.
 */
package com.galriria.sdk.jointaccount.v_3.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.entity.OrderSplitInfo;
import com.galriria.sdk.entity.ProductDetail;
import com.galriria.sdk.exception.UnknownException;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 零售订单提交BUILDER
 * 
 */
public final class NewRetailOrderBuilder extends BuilderSupport {
    private String merchantId;
    private String amount;
    private String currency;
    private String requestId;
    private String notifyUrl;
    private String splitNotifyUrl;
    private String callbackUrl;
    private String guaranteeFlag;
    private String guaranteeTimeOut;
    private String remark;
    private String clientIp;
    private String splitMark;
    private String splitRule;
    private String delaySplit;
    private String userId;
    private String userName;
    private String idCardNo;

    /**
     * Kept in insertion order, so the order of addProductDetail and addSplitRecord calls is the
     * order in which items are signed.
     */
    private List<ProductDetail> productDetails = new LinkedList<ProductDetail>();
    private List<OrderSplitInfo> splitRecords = new LinkedList<OrderSplitInfo>();

    public NewRetailOrderBuilder(String merchantId) {
        this.merchantId = merchantId;
    }

    public NewRetailOrderBuilder setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public NewRetailOrderBuilder setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public NewRetailOrderBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public NewRetailOrderBuilder setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public NewRetailOrderBuilder setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public NewRetailOrderBuilder setGuaranteeFlag(String guaranteeFlag) {
        this.guaranteeFlag = guaranteeFlag;
        return this;
    }

    public NewRetailOrderBuilder setGuaranteeTimeOut(String guaranteeTimeOut) {
        this.guaranteeTimeOut = guaranteeTimeOut;
        return this;
    }

    public NewRetailOrderBuilder setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Returns void, unlike the chaining setters, so it cannot sit in the middle of a builder
     * chain. The same holds for setSplitMark, setSplitRule and setDelaySplit.
     */
    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public NewRetailOrderBuilder setSplitNotifyUrl(String splitNotifyUrl) {
        this.splitNotifyUrl = splitNotifyUrl;
        return this;
    }

    public void setSplitMark(String splitMark) {
        this.splitMark = splitMark;
    }

    public void setSplitRule(String splitRule) {
        this.splitRule = splitRule;
    }

    public void setDelaySplit(String delaySplit) {
        this.delaySplit = delaySplit;
    }

    /**
     * Appends without checking for duplicates, so adding the same product twice puts it twice in
     * both the body and the signature.
     */
    public NewRetailOrderBuilder addProductDetail(ProductDetail productDetail) {
        productDetails.add(productDetail);
        return this;
    }

    public NewRetailOrderBuilder addSplitRecord(OrderSplitInfo splitRecord) {
        splitRecords.add(splitRecord);
        return this;
    }

    public NewRetailOrderBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public NewRetailOrderBuilder setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public NewRetailOrderBuilder setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
        return this;
    }

    /**
     * Each optional field is put only when it has non-whitespace content, so an unset field is
     * absent from the body rather than sent as null or empty.
     */
    public JSONObject build() {
        JSONObject json = super.build(merchantId);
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
        if (StringUtils.isNotBlank(guaranteeFlag)) {
            json.put("guaranteeFlag", guaranteeFlag);
        }
        if (StringUtils.isNotBlank(guaranteeTimeOut)) {
            json.put("guaranteeTimeOut", guaranteeTimeOut);
        }
        if (StringUtils.isNotBlank(remark)) {
            json.put("remark", remark);
        }
        if (StringUtils.isNotBlank(clientIp)) {
            json.put("clientIp", clientIp);
        }
        if (StringUtils.isNotBlank(userId)) {
            json.put("userId", userId);
        }
        if (StringUtils.isNotBlank(userName)) {
            json.put("userName", userName);
        }
        if (StringUtils.isNotBlank(idCardNo)) {
            json.put("idCardNo", idCardNo);
        }

        // Both lists are always sent, as empty arrays when nothing was added.
        json.put("productDetails", productDetails);
        json.put("splitRecords", splitRecords);

        if (StringUtils.isNotBlank(splitNotifyUrl)) {
            json.put("splitNotifyUrl", splitNotifyUrl);
        }
        if (StringUtils.isNotBlank(splitMark)) {
            json.put("splitMark", splitMark);
        }
        if (StringUtils.isNotBlank(splitRule)) {
            json.put("splitRule", splitRule);
        }
        if (StringUtils.isNotBlank(delaySplit)) {
            json.put("delaySplit", delaySplit);
        }

        // Computed last, but generateHmac reads the builder's fields rather than this JSON.
        json.put("hmac", generateHmac());
        return json;
    }

    /**
     * Concatenates fields with no separator, in a fixed order that differs from the JSON key
     * order: after clientIp come userId, delaySplit, splitNotifyUrl, splitMark, splitRule,
     * userName and idCardNo. Null fields contribute nothing, so merchant M1 with amount 10.00,
     * request R1 and nothing else signs M110.00R1. Reordering these appends changes every
     * signature.
     */
    private String generateHmac() {
        StringBuilder hmacSource = new StringBuilder();
        hmacSource
                .append(StringUtils.defaultString(merchantId))
                .append(ObjectUtils.defaultIfNull(amount, ""))
                .append(StringUtils.defaultString(currency, ""))
                .append(StringUtils.defaultString(requestId, ""))
                .append(StringUtils.defaultString(notifyUrl, ""))
                .append(StringUtils.defaultString(callbackUrl, ""))
                .append(StringUtils.defaultString(guaranteeFlag, ""))
                .append(StringUtils.defaultString(guaranteeTimeOut, ""))
                .append(StringUtils.defaultString(remark, ""))
                .append(StringUtils.defaultString(clientIp, ""))
                .append(StringUtils.defaultString(userId, ""))
                .append(StringUtils.defaultString(delaySplit, ""))
                .append(ObjectUtils.defaultIfNull(splitNotifyUrl, ""))
                .append(ObjectUtils.defaultIfNull(splitMark, ""))
                .append(ObjectUtils.defaultIfNull(splitRule, ""))
                .append(ObjectUtils.defaultIfNull(userName, ""))
                .append(ObjectUtils.defaultIfNull(idCardNo, ""));
        // Each product adds its name, quantity, amount, receiver and description. Then each split
        // record adds its sub-merchant id, remark and split value. All are taken in list order.
        if (productDetails != null) {
            for (ProductDetail productDetail : productDetails) {
                hmacSource
                        .append(StringUtils.defaultString(productDetail
                                .getName()))
                        .append(ObjectUtils.defaultIfNull(
                                productDetail.getQuantity(), ""))
                        .append(ObjectUtils.defaultIfNull(
                                productDetail.getAmount(), ""))
                        .append(StringUtils.defaultString(productDetail
                                .getReceiver()))
                        .append(StringUtils.defaultString(productDetail
                                .getDescription()));
            }
        }
        if (splitRecords != null) {
            for (OrderSplitInfo splitRecord : splitRecords) {
                hmacSource
                        .append(StringUtils.defaultString(
                                splitRecord.getSubMerchantId(), ""))
                        .append(StringUtils.defaultString(
                                splitRecord.getSplitRemark(), ""))
                        .append(ObjectUtils.defaultIfNull(
                                splitRecord.getSplitValue(), ""));
            }
        }

        // The key comes from ConfigurationUtils for this merchant, so the merchant id set at
        // construction decides both the first part of the signed string and the key.
        return SignUtils.signMd5(hmacSource.toString(),
                ConfigurationUtils.getHmacKey(merchantId));
    }

    /**
     * Does not use build or generateHmac. The body comes from the inherited assembleBuild, and its
     * hmac from the parent's ordered string signed here, before CipherWrapper.encryptWrap wraps it
     * for the merchant.
     */
    public JSONObject encryptBuild() {
        JSONObject json = super.assembleBuild();
        json.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId, json);
    }

    /**
     * Signs the parent's ordered hmac string with MD5 under this merchant's key. encryptBuild
     * reaches the parent string only through this override.
     */
    @Override
    protected String orderGenerateHmac() {
        String orderGenerateHmac = super.orderGenerateHmac();
        String hmacKey = ConfigurationUtils.getHmacKey(merchantId);
        return SignUtils.signMd5(orderGenerateHmac, hmacKey);
    }

    /**
     * Any exception raised while producing the hmac, including the checked ones declared by
     * bothOrderGenerateHmac, is rethrown as the unchecked UnknownException.
     */
    public JSONObject bothEncryptBuild() {
        JSONObject json = super.assembleBuild();
        try {
            json.put("hmac", bothOrderGenerateHmac());
        } catch (Exception e) {
            throw new UnknownException(e);
        }
        return CipherWrapper.bothEncryptWrap(merchantId, json);
    }

    /**
     * Calls the parent method directly, bypassing the keyed MD5 override, and passes the UTF-8
     * bytes of its string to RSAUtils.encryptSHA. The resulting byte array is stored as the hmac.
     */
    protected byte[] bothOrderGenerateHmac() throws Exception {
        return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
    }
}
