/*
 * Unbind request that adds two fields to CommonRequest's: the binding ID returned when the card
 * was bound, and the merchant-side user ID. The setters store values as given; nothing here checks
 * that the two belong together.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.bindcard;

import com.talnevel.feign.post.model.req.CommonRequest;

/**
 * 卡解绑接口
 */
public class UnBindCardRequest extends CommonRequest {

    /**
     * 绑定关系 ID :即绑卡返回的绑定关系 ID
     */
    private String bindCardId;

    /**
     * 商户方用户 ID。在绑卡路由中同银行卡绑定关系相关联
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
