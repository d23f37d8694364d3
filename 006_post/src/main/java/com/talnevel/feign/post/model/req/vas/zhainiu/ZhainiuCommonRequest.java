/*
 * Base of the Zhainiu request types. It holds app_id, timestamp and sign as strings, and its
 * toString prints the object by reflection.
 */
package com.talnevel.feign.post.model.req.vas.zhainiu;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 摘牛请求公共字段，sign 为除 sign 外所有非空字段按名排序拼接后加密钥的 MD5。
 */
public class ZhainiuCommonRequest {

    /**
     * 应用 ID
     */
    private String app_id;

    /**
     * 时间戳（秒）
     */
    private String timestamp;

    /**
     * 签名
     */
    private String sign;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // reflectionToString walks the runtime class and its superclasses. A subclass instance
        // therefore also prints its own fields, such as trade_no or account, and sign is printed
        // as well.
        return ToStringBuilder.reflectionToString(this);
    }
}
