/*
 * Unchecked exception carrying a response JSON, raised by EshoppingExecuter for error or
 * non-success statuses and by Executer on an httpStatus of 406. toString pretty-prints the JSON
 * through fastjson.
 */
package com.galriria.sdk.exception;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * 返回异常.<br>
 * 返回Error包含返回
 */
@SuppressWarnings("serial")
public class ResponseException extends RuntimeException {

    private JSONObject responseData;

    public ResponseException(JSONObject responseData) {
        this.responseData = responseData;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(responseData, SerializerFeature.PrettyFormat);
    }

    public JSONObject getResponseData() {
        return responseData;
    }
}
