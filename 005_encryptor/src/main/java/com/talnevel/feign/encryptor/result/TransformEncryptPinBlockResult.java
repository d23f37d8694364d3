/*
 * Encryptor result that adds the converted PIN block to the inherited response code and message.
 */
package com.talnevel.feign.encryptor.result;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * PIN密文转换结果
 */
public class TransformEncryptPinBlockResult extends BaseResult {

    private String targetPinBlock; // 目的PINBLOCK

    public TransformEncryptPinBlockResult(){
        super();
    }

    public TransformEncryptPinBlockResult(String rspCode,String rspMsg){
        // Sets only the code and message, and targetPinBlock stays null.
        super(rspCode,rspMsg);
    }

    public String getTargetPinBlock() {
        return targetPinBlock;
    }

    public void setTargetPinBlock(String targetPinBlock) {
        this.targetPinBlock = targetPinBlock;
    }

    @Override
    public String toString() {
        // The output includes the inherited fields as well as targetPinBlock.
        return ToStringBuilder.reflectionToString(this);
    }
}
