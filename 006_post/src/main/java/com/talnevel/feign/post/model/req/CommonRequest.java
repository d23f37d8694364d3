/*
 * Adds a merchant id to the builder support base and implements Request by putting an hmac entry
 * on the JSON the base assembles.
 */
package com.talnevel.feign.post.model.req;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

public class CommonRequest extends BuilderSupport implements Request {

    private String merchantId;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public JSONObject bothEncryptBuild(String merchantId) {
        // Starts from the JSON the superclass assembles. The superclass's HMAC source string is
        // then encoded as UTF-8 and hashed with RSAUtils.encryptSHA. Any exception, including the
        // checked encoding one, is rethrown wrapped in UnknownException.
        JSONObject json = super.assembleBuild();

        try {
            json.put("hmac", RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8")));
            return json;
        } catch (Exception e) {
            throw new UnknownException(e);
        }
    }
}
