/*
 * Request holder for re-encrypting a ciphertext from a source key to a target key.
 */
package com.talnevel.feign.encryptor.param;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * 公共报文转加密对应参数
 *
 */
public class PublicTransferParam {

    private String sourceKey; // 源密钥
    private String targetKey; // 目的密钥
    private String encryptTxt; // 源密文

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }

    public String getEncryptTxt() {
        return encryptTxt;
    }

    public void setEncryptTxt(String encryptTxt) {
        this.encryptTxt = encryptTxt;
    }

    /**
     * Only the two key fields are excluded, so encryptTxt still appears in the output, and any
     * field added later is printed unless it is listed here.
     */
    @Override
    public String toString() {
        // 密钥不输出
        return ReflectionToStringBuilder.toStringExclude(this, "sourceKey", "targetKey");
    }
}
