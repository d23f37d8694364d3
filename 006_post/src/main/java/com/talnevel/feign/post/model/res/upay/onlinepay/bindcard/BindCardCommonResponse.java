/*
 * Adds a bindCardId string to the CommonResponse fields and serves as the shared base for
 * card-binding responses.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.bindcard;

import com.talnevel.feign.post.model.res.CommonResponse;

/**
 * 绑卡类应答公共字段
 */
public class BindCardCommonResponse extends CommonResponse {

    /**
     * 绑卡编号
     */
    private String bindCardId;

    public String getBindCardId() {
        return bindCardId;
    }

    public void setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
    }
}
