/*
 * Base ResultListener whose five callbacks each only log a warning that they were not overridden,
 * so a subclass implements just the outcomes it cares about. EshoppingExecuter calls success,
 * failure and pending, and an un-overridden one leaves a warning in the log instead of failing.
 */
package com.galriria.sdk.executer;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ResultListenerAdpater implements ResultListener {

    static final Logger LOGGER = LoggerFactory.getLogger(ResultListenerAdpater.class);

    public void failure(JSONObject jsonObject) {
        LOGGER.warn("public void failure(com.alibaba.fastjson15.JSONObject jsonObject) not Override");
    }

    public void success(JSONObject jsonObject) {
        LOGGER.warn("public void success(com.alibaba.fastjson15.JSONObject jsonObject) not Override");
    }

    public void pending(JSONObject jsonObject) {
        LOGGER.warn("public void pending(com.alibaba.fastjson15.JSONObject jsonObject) not Override");
    }

    public void processing(JSONObject jsonObject) {
        LOGGER.warn("public void processing(com.alibaba.fastjson15.JSONObject jsonObject) not Override");
    }

    /**
     * Declares IOException even though this default throws nothing, so overriding implementations
     * may perform I/O such as sending a redirect.
     */
    public void redirect(JSONObject jsonObject, String redirectUrl) throws IOException {
        LOGGER.warn("public void redirect(com.alibaba.fastjson15.JSONObject jsonObject) not Override");
    }
}
