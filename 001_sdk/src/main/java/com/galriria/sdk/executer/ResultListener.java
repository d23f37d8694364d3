/*
 * Callbacks through which an executer reports an outcome: one method per result kind. Only
 * redirect also gets a URL, and only redirect may throw IOException.
 */
package com.galriria.sdk.executer;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * 结果回调
 */
public interface ResultListener {

    void success(JSONObject jsonObject);

    void failure(JSONObject jsonObject);

    void pending(JSONObject jsonObject);

    void processing(JSONObject jsonObject);

    void redirect(JSONObject jsonObject, String redirectUrl) throws IOException;
}
