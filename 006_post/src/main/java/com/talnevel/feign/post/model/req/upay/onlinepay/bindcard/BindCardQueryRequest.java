/*
 * Query request that adds a binding ID and a merchant user ID to the CommonRequest fields; both
 * are plain strings stored as given, unchecked.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.bindcard;

import com.talnevel.feign.post.model.req.CommonRequest;

/**
 * 卡绑定情况查询接口
 */
public class BindCardQueryRequest extends CommonRequest {

    /**
     * The binding ID to look up; any string, null included, is accepted here.
     */
    private String bindCardId;

    /**
     * 商户用户编号
     */
    private String merchantUserId;

    public String getBindCardId() {
        return bindCardId;
    }

    public void setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }
}
