/*
 * Shared response shape whose three fields map through fastjson JSONField to the capitalised keys
 * ActionStatus, ErrorCode and ErrorInfo, so the Java names differ from the names on the wire.
 */
package com.talnevel.feign.post.model.res.txim;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 腾讯 IM REST 接口的公共应答，ActionStatus 为 OK 表示成功。
 */
public class TxImCommonResponse {

    /**
     * 处理结果
     */
    @JSONField(name = "ActionStatus")
    private String actionStatus;

    /**
     * 错误码
     */
    @JSONField(name = "ErrorCode")
    private Integer errorCode;

    /**
     * 错误信息
     */
    @JSONField(name = "ErrorInfo")
    private String errorInfo;

    public String getActionStatus() {
        return actionStatus;
    }

    public void setActionStatus(String actionStatus) {
        this.actionStatus = actionStatus;
    }

    /**
     * errorCode is a boxed Integer, so a missing key leaves it null. fastjson by default leaves
     * null fields out when writing.
     */
    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
