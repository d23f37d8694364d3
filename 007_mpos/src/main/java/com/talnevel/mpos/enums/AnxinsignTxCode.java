/*
 * Maps each e-signing transaction type to the four-digit tx code sent for it, paired with a
 * Chinese label. getCode gives the value to send and getDesc only the label; every constant's code
 * is distinct.
 */
package com.talnevel.mpos.enums;

/**
 * 安心签tx码定义
 */
public enum AnxinsignTxCode {

    /**
     * 个人开户
     */
    PERSON_OPEN("3001","个人开户"),

    /**
     * 企业开户
     */
    ENTERPRISE_OPEN("3002","企业开户"),

    /**
     * 新增印章
     */
    SEAL_ADD("3011","新增印章"),

    /**
     * 合同上传
     */
    UPLOAD_CONTRACT("3203","合同上传"),

    /**
     * 获取签名证书信息
     */
    QUERY_CERT("3311","获取签名证书信息");

    private String code;

    private String desc;

    private AnxinsignTxCode(String code,String desc){
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
