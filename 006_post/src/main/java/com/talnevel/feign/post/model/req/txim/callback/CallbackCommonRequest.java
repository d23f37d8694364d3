/*
 * Holds the command string of a callback payload, which fastjson reads from and writes to the JSON
 * key CallbackCommand; subclasses add the fields for each command.
 */
package com.talnevel.feign.post.model.req.txim.callback;

import com.alibaba.fastjson.annotation.JSONField;

public class CallbackCommonRequest {

    /**
     * 系统通知回调
     */
    @JSONField(name = "CallbackCommand")
    private String callbackCommand;

    public String getCallbackCommand() {
        return callbackCommand;
    }

    public void setCallbackCommand(String callbackCommand) {
        this.callbackCommand = callbackCommand;
    }
}
