/*
 * Holds three strings from an IM callback next to whatever CallbackCommonRequest supplies. Unlike
 * ImUser or PairList it has no JSONField names, so matching sdkAppid or clientIP to the incoming
 * parameter names depends on how the object is bound.
 */
package com.talnevel.feign.post.model.req.txim;

import com.talnevel.feign.post.model.req.txim.callback.CallbackCommonRequest;

/**
 * 腾讯 IM 回调 URL 上的查询参数（SdkAppid、CallbackCommand、ClientIP、OptPlatform）。
 */
public class TxImCallBackRequest extends CallbackCommonRequest {

    /**
     * 应用 SDKAppID
     */
    private String sdkAppid;

    /**
     * 客户端 IP
     */
    private String clientIP;

    /**
     * 客户端平台
     */
    private String optPlatform;

    public String getSdkAppid() {
        return sdkAppid;
    }

    public void setSdkAppid(String sdkAppid) {
        this.sdkAppid = sdkAppid;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getOptPlatform() {
        return optPlatform;
    }

    public void setOptPlatform(String optPlatform) {
        this.optPlatform = optPlatform;
    }
}
