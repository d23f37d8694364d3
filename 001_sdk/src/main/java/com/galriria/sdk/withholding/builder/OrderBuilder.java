/*
 * Builds a signed withholding order request as a JSONObject. Chainable setters only store values.
 * build starts from BuilderSupport's base object for the merchant, adds each non-blank field and
 * finally appends an hmac from generateHmac. That hmac is an MD5 signature over all fields in a
 * fixed order, keyed by the merchant's configured key. Because the signed string is built
 * separately from the JSON, a field added to build also has to be added to generateHmac at its
 * place in the order.
 */
package com.galriria.sdk.withholding.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrderBuilder extends BuilderSupport {

    final static Logger LOGGER = LoggerFactory.getLogger(OrderBuilder.class);

    private String requestId;
    private String merchantId;
    private String feeBear;
    private String currency;
    private String name;
    private String idNum;
    private String bankCardNum;
    private String phoneNum;
    private String productName;
    private String productType;
    private String remarkRequestId;
    private String quantity;
    private String language;
    private String remark;
    private String callbackUrl;
    private String notifyUrl;
    private String sourceAmount;
    private String userIp;

    /**
     * This merchantId feeds both super.build and the hmac key lookup; setMerchantId replaces it
     * for both.
     */
    public OrderBuilder(String merchantId) {
        this.merchantId = merchantId;

    }

    public OrderBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public OrderBuilder setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public OrderBuilder setFeeBear(String feeBear) {
        this.feeBear = feeBear;
        return this;
    }

    public OrderBuilder setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public OrderBuilder setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public OrderBuilder setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public OrderBuilder setSourceAmount(String sourceAmount) {
        this.sourceAmount = sourceAmount;
        return this;
    }

    public OrderBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public OrderBuilder setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    public OrderBuilder setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
        return this;
    }

    public OrderBuilder setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        return this;
    }

    public OrderBuilder setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public OrderBuilder setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public OrderBuilder setRemarkRequestId(String remarkRequestId) {
        this.remarkRequestId = remarkRequestId;
        return this;
    }

    /**
     * Null or "" becomes "1": setQuantity(null) sends quantity=1 and signs "1". If the setter is
     * never called, quantity stays null, is left out of the JSON and adds nothing to the signed
     * string. A whitespace-only value such as " " is stored unchanged.
     */
    public OrderBuilder setQuantity(String quantity) {
        if ("".equals(quantity) || quantity == null) {
            this.quantity = "1";
        } else {
            this.quantity = quantity;
        }
        return this;
    }

    public OrderBuilder setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public OrderBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }

    public OrderBuilder setUserIp(String userIp) {
        this.userIp = userIp;
        return this;
    }

    /**
     * Each field is put only when isNotBlank, so null, empty and whitespace-only values are all
     * omitted; the hmac is put last, after every field.
     */
    public JSONObject build() {
        JSONObject json = super.build(merchantId);
        if (StringUtils.isNotBlank(requestId)) {
            json.put("requestId", requestId);
        }
        if (StringUtils.isNotBlank(sourceAmount)) {
            json.put("sourceAmount", sourceAmount);

        }
        if (StringUtils.isNotBlank(currency)) {
            json.put("currency", currency);
        }
        if (StringUtils.isNotBlank(feeBear)) {
            json.put("feeBear", feeBear);
        }
        if (StringUtils.isNotBlank(name)) {
            json.put("name", name);
        }
        if (StringUtils.isNotBlank(idNum)) {
            json.put("idNum", idNum);
        }
        if (StringUtils.isNotBlank(bankCardNum)) {
            json.put("bankCardNum", bankCardNum);
        }

        if (StringUtils.isNotBlank(phoneNum)) {
            json.put("phoneNum", phoneNum);
        }

        if (StringUtils.isNotBlank(productName)) {
            json.put("productName", productName);
        }

        if (StringUtils.isNotBlank(productType)) {
            json.put("productType", productType);
        }

        if (StringUtils.isNotBlank(remarkRequestId)) {
            json.put("remarkRequestId", remarkRequestId);
        }

        if (StringUtils.isNotBlank(quantity)) {
            json.put("quantity", quantity);
        }

        if (StringUtils.isNotBlank(callbackUrl)) {
            json.put("callbackUrl", callbackUrl);

        }

        if (StringUtils.isNotBlank(notifyUrl)) {
            json.put("notifyUrl", notifyUrl);
        }

        if (StringUtils.isNotBlank(remark)) {
            json.put("remark", remark);
        }
        if (StringUtils.isNotBlank(language)) {
            json.put("language", language);
        }
        if (StringUtils.isNotBlank(userIp)) {
            json.put("userIp", userIp);
        }

        // generateHmac uses defaultString, which maps only null to "", so a whitespace-only value
        // like " " is left out of the JSON here yet still appended to the signed string.
        json.put("hmac", generateHmac());
        return json;
    }

    /**
     * Values are concatenated with no separators, so order alone defines the signed string: with
     * merchantId "M1", requestId "R1" and all others null, the source is "M1R1". Here userIp comes
     * before language, while build emits language first.
     */
    private String generateHmac() {
        // merchantId+requestId+sourceAmount+currency+feeBear+name+idNum+bankCardNum+phoneNum+productName+productType+remarkRequestId+quantity+callbackUrl+notifyUrl+remark+userIP+language
        StringBuilder hmacSource = new StringBuilder();
        hmacSource.append(org.apache.commons.lang3.StringUtils.defaultString(merchantId))
                .append(org.apache.commons.lang3.StringUtils.defaultString(requestId))
                .append(org.apache.commons.lang3.StringUtils.defaultString(sourceAmount))
                .append(org.apache.commons.lang3.StringUtils.defaultString(currency))
                .append(org.apache.commons.lang3.StringUtils.defaultString(feeBear))
                .append(org.apache.commons.lang3.StringUtils.defaultString(name))
                .append(org.apache.commons.lang3.StringUtils.defaultString(idNum))
                .append(org.apache.commons.lang3.StringUtils.defaultString(bankCardNum))
                .append(org.apache.commons.lang3.StringUtils.defaultString(phoneNum))
                .append(org.apache.commons.lang3.StringUtils.defaultString(productName))
                .append(org.apache.commons.lang3.StringUtils.defaultString(productType))
                .append(org.apache.commons.lang3.StringUtils.defaultString(remarkRequestId))
                .append(org.apache.commons.lang3.StringUtils.defaultString(quantity))
                .append(org.apache.commons.lang3.StringUtils.defaultString(callbackUrl))
                .append(org.apache.commons.lang3.StringUtils.defaultString(notifyUrl))
                .append(org.apache.commons.lang3.StringUtils.defaultString(remark))
                .append(org.apache.commons.lang3.StringUtils.defaultString(userIp))
                .append(org.apache.commons.lang3.StringUtils.defaultString(language));
        // Only requestId is logged, so field values stay out of this log line.
        LOGGER.info("hmacSource built for requestId:" + requestId);
        // The key is looked up by the current merchantId each time build runs, so it follows any
        // setMerchantId call.
        return SignUtils.signMd5(hmacSource.toString(), ConfigurationUtils.getHmacKey(merchantId));
    }

}
