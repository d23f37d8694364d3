/*
 * Builds the request that appends split-bill records to an order, signed with the merchant's
 * configured key. Callers set ids and the split rule through chained setters and append
 * OrderSplitInfo records. build() copies the non-blank fields and the whole record list into the
 * parent's base JSON and adds an MD5 hmac over them. encryptBuild() and bothEncryptBuild() instead
 * take the parent's assembled body, add an hmac and hand it to CipherWrapper;
 * NewRetailSplitOrderExecuter sends the bothEncryptBuild() form.
 */
package com.galriria.sdk.jointaccount.v_3.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.entity.OrderSplitInfo;
import com.galriria.sdk.exception.UnknownException;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 新零售追加分账build
 */
public class NewRetailSplitBillInfoBuilder extends BuilderSupport {

    /**
     * 商户号
     */
    private String merchantId;

    /**
     * 请求号
     */
    private String requestId;

    /**
     * 订单号
     */
    private String orderId;

    /**
     * 分账记录字段
     */
    private List<OrderSplitInfo> splitRecords = new LinkedList<OrderSplitInfo>();

    /**
     * 分账计算方式
     */
    private String splitBillRule;

    /**
     * 设置商户Id
     *
     * @param merchantId
     * @return
     */
    public NewRetailSplitBillInfoBuilder setMerchantId(String merchantId) {
        // Replaces the constructor value; the hmac key is looked up with whatever merchantId holds
        // when a build method runs.
        this.merchantId = merchantId;
        return this;
    }

    /**
     * 设置请求号
     *
     * @param requestId
     * @return
     */
    public NewRetailSplitBillInfoBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * 设置订单号
     *
     * @param orderId
     * @return
     */
    public NewRetailSplitBillInfoBuilder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * 添加分账记录
     *
     * @param splitRecord
     * @return
     */
    public NewRetailSplitBillInfoBuilder addSplitRecord(OrderSplitInfo splitRecord) {
        // Records keep insertion order, which is also their signing order; a null record makes
        // generateHmac throw NullPointerException.
        this.splitRecords.add(splitRecord);
        return this;
    }

    /**
     * 设置分账计算方式
     *
     * @param splitBillRule
     * @return
     */
    public NewRetailSplitBillInfoBuilder setSplitBillRule(String splitBillRule) {
        this.splitBillRule = splitBillRule;
        return this;
    }

    public NewRetailSplitBillInfoBuilder(String merchantId){
        this.merchantId = merchantId;
    }

    public JSONObject build() {
        JSONObject json = super.build(merchantId);
        if (StringUtils.isNotBlank(this.merchantId)) {
            json.put("merchantId", this.merchantId);
        }
        if (StringUtils.isNotBlank(this.requestId)) {
            json.put("requestId", this.requestId);
        }
        if (StringUtils.isNotBlank(this.orderId)) {
            json.put("orderId", this.orderId);
        }
        if (StringUtils.isNotBlank(this.splitBillRule)) {
            json.put("splitBillRule", this.splitBillRule);
        }
        // The list is always put, so the splitRecords key is present even when no record was
        // added.
        json.put("splitRecords",splitRecords);
        json.put("hmac", generateHmac());
        return json;
    }

    /**
     * 生成hmac字段
     */
    private String generateHmac() {
        StringBuilder hmacSource = new StringBuilder();
        // Signs merchantId, requestId, orderId and splitBillRule, then each record's
        // subMerchantId, splitRemark and splitValue, with nulls as empty text; for example M1, R1,
        // no order id, rule A and one record (S1, no remark, value 10) give M1R1AS110.
        hmacSource.append(StringUtils.defaultString(merchantId)).append(ObjectUtils.defaultIfNull(requestId,""))
                .append(StringUtils.defaultString(orderId,"")).append(StringUtils.defaultString(splitBillRule,""));
        if(splitRecords != null){
            for(OrderSplitInfo splitRecord : splitRecords){
                hmacSource.append(StringUtils.defaultString(splitRecord.getSubMerchantId(),"")).append(StringUtils.defaultString(splitRecord.getSplitRemark(),""))
                        .append(ObjectUtils.defaultIfNull(splitRecord.getSplitValue(),""));
            }
        }
        // Reordering any of the appends above changes the digest.
        return SignUtils.signMd5(hmacSource.toString(), ConfigurationUtils.getHmacKey(merchantId));
    }

    public JSONObject encryptBuild() {
        JSONObject json = super.assembleBuild();
        json.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId,json);
    }

    @Override
    protected String orderGenerateHmac() {
        // MD5-signs the parent's signing string with the key looked up for merchantId.
        return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
    }

    public JSONObject bothEncryptBuild() {
        JSONObject json = super.assembleBuild();
        try {
            // encryptSHA and getBytes declare checked exceptions; any of them is rethrown as an
            // unchecked UnknownException.
            json.put("hmac", bothOrderGenerateHmac());
        } catch (Exception e) {
            throw new UnknownException(e);
        }
        return CipherWrapper.bothEncryptWrap(this.merchantId,json);
    }
    protected byte[] bothOrderGenerateHmac() throws Exception {
        // Takes an RSAUtils SHA digest of the parent's signing string as UTF-8 bytes; no merchant
        // key is used here.
        return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
    }
}
