/*
 * Adds one binding ID to the shared CommonRequest fields, as a plain string set with no
 * validation.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.bindcard;

import com.talnevel.feign.post.model.req.CommonRequest;

public class BindCardKaptchaRequest extends CommonRequest {

    private String bindCardId;

    public String getBindCardId() {
        return bindCardId;
    }

    public void setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
    }

}
