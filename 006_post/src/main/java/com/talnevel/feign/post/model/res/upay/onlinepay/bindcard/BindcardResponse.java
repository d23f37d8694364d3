/*
 * Models the bind-card application reply: BindCardCommonResponse's fields plus only the merchant
 * user id and the bind status. Unlike the query and notify classes, it has no card number field,
 * so no card number is available from this reply.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.bindcard;

/**
 * 绑卡申请应答
 */
public class BindcardResponse extends BindCardCommonResponse {

    /**
     * 商户用户编号
     */
    private String merchantUserId;

    /**
     * 绑卡状态
     */
    private String bindStatus;

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
