package com.talnevel.feign.encryptor.param;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * pin块转加密请求对应参数
 *
 */
public class TransformEncryptPinBlockParam {

    private String sourcePinKey; // 源PINKEY
    private String targetPinKey; // 目的PINKEY
    private String sourcePinBlock; // 源PINBLOCK
    private String cardNo; // 卡号

    public String getSourcePinKey() {
        return sourcePinKey;
    }

    public void setSourcePinKey(String sourcePinKey) {
        this.sourcePinKey = sourcePinKey;
    }

    public String getTargetPinKey() {
        return targetPinKey;
    }

    public void setTargetPinKey(String targetPinKey) {
        this.targetPinKey = targetPinKey;
    }

    public String getSourcePinBlock() {
        return sourcePinBlock;
    }

    public void setSourcePinBlock(String sourcePinBlock) {
        this.sourcePinBlock = sourcePinBlock;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Both keys, the source PIN block and cardNo are excluded by field name, so none of them
     * shows in toString output, including the fallback error log.
     */
    @Override
    public String toString() {
        // 密钥、PIN块和卡号不输出
        return ReflectionToStringBuilder.toStringExclude(this, "sourcePinKey", "targetPinKey", "sourcePinBlock", "cardNo");
    }
}
