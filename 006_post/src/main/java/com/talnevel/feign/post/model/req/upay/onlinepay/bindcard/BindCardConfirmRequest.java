/*
 * Pairs a bind card id with an SMS code on top of CommonRequest. Unlike BindCardRequest it
 * declares no request id of its own.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.bindcard;

import com.talnevel.feign.post.model.req.CommonRequest;

/**
 * 绑卡确认（/cashier/bindcard/confirm）
 */
public class BindCardConfirmRequest extends CommonRequest {

    /**
     * 绑卡编号
     */
    private String bindCardId;

    /**
     * 短信验证码
     */
    private String kaptchaCode;

    public String getBindCardId() {
        return bindCardId;
    }

    public void setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
    }

    public String getKaptchaCode() {
        return kaptchaCode;
    }

    /**
     * The code is kept as text, so leading zeros survive.
     */
    public void setKaptchaCode(String kaptchaCode) {
        this.kaptchaCode = kaptchaCode;
    }
}
