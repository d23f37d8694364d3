/*
 * Builds the fixed success reply for callbacks as a JSON string.
 */
package com.talnevel.feign.post.model.res.txim;

import com.alibaba.fastjson.JSON;

/**
 * 回调应答，腾讯 IM 要求 {"ActionStatus":"OK","ErrorCode":0,"ErrorInfo":""}。
 */
public class TxImCallBackResponse extends TxImCommonResponse {

    /**
     * Fills a fresh instance and serializes it with fastjson, so the JSONField names declared on
     * TxImCommonResponse become the keys. The empty ErrorInfo is still written because it is not
     * null.
     */
    public static String ok() {
        TxImCallBackResponse response = new TxImCallBackResponse();
        response.setActionStatus("OK");
        response.setErrorCode(0);
        response.setErrorInfo("");
        return JSON.toJSONString(response);
    }
}
