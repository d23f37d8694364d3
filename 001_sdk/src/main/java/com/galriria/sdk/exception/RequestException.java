/*
 * Unchecked exception carrying the response JSON that Executer's verify methods reject when its
 * status is ERROR or the JSON is null; toString pretty-prints that JSON with fastjson.
 */
package com.galriria.sdk.exception;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * 请求异常
 */

@SuppressWarnings("serial")
public class RequestException extends RuntimeException {
    private JSONObject responseData;

    public RequestException(JSONObject responseData) {
        this.responseData = responseData;
    }

    public JSONObject getResponseData() {
        return responseData;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(responseData, SerializerFeature.PrettyFormat);
    }
}
