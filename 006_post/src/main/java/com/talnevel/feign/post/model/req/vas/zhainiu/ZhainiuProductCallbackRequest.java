/*
 * Callback payload that adds only a type string to the inherited app_id, timestamp and sign
 * fields.
 */
package com.talnevel.feign.post.model.req.vas.zhainiu;

/**
 * 商品回调，签名覆盖 app_id、timestamp、type。
 */
public class ZhainiuProductCallbackRequest extends ZhainiuCommonRequest {

    /**
     * 回调类型
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
