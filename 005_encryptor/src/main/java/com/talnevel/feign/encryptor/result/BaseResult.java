/*
 * Base for the encryptor result types, holding a response code and message that subclasses pass up
 * through their two-argument constructors.
 */
package com.talnevel.feign.encryptor.result;

/**
 * 加密机返回结果基类: 响应码与响应信息
 */
public class BaseResult {

    private String rspCode; // 响应码
    private String rspMsg; // 响应信息

    /**
     * Leaves both fields null until the setters fill them.
     */
    public BaseResult() {
    }

    public BaseResult(String rspCode, String rspMsg) {
        this.rspCode = rspCode;
        this.rspMsg = rspMsg;
    }

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(String rspMsg) {
        this.rspMsg = rspMsg;
    }
}
