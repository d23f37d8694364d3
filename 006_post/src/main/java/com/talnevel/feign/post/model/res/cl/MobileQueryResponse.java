/*
 * Holds the reply to a mobile-number query: top-level code, message and charge status Strings plus
 * an optional data object carrying order number, location, anti-fraud result and tag. The
 * three-argument constructor fills only the top-level fields, leaving data null until setData is
 * called; the no-argument constructor leaves everything null.
 */
package com.talnevel.feign.post.model.res.cl;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class MobileQueryResponse {
    private String code;
    private String message;
    private String chargeStatus;

    /**
     * The field's type is a non-static inner class, so a value is created through an existing
     * response, as in response.new QueryResult(), and keeps a hidden reference to that response.
     */
    private QueryResult data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public QueryResult getData() {
        return data;
    }

    public void setData(QueryResult data) {
        this.data = data;
    }

    /**
     * 返回数据实体
     * 订单号、手机归属地、反欺诈、标签
     */
    public class QueryResult {
        /**
         * 订单号
         */
        private String tradeNo;
        /**
         * 手机归属地
         */
        private String mobileName;
        /**
         * 反欺诈
         */
        private String fanqizha;

        /**
         * 标签
         */
        private String tag;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getMobileName() {
            return mobileName;
        }

        public void setMobileName(String mobileName) {
            this.mobileName = mobileName;
        }

        public String getFanqizha() {
            return fanqizha;
        }

        public void setFanqizha(String fanqizha) {
            this.fanqizha = fanqizha;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Reflection prints code, message, chargeStatus and data; QueryResult does not override
     * toString, so data appears as its class name and identity hash, or <null> when unset.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public MobileQueryResponse(String code, String message, String chargeStatus) {
        this.code = code;
        this.message = message;
        this.chargeStatus = chargeStatus;
    }

    public MobileQueryResponse() {
    }
}
