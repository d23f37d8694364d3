/*
 * Encryptor result that adds the track ciphertext to the inherited response code and message.
 */
package com.talnevel.feign.encryptor.result;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 磁道加密结果
 */
public class EncryptTrackResult extends BaseResult {

    private String encryptTxt; // 密文

    public EncryptTrackResult(){
        super();
    }

    public EncryptTrackResult(String rspCode,String rspMsg){
        super(rspCode,rspMsg);
    }

    public String getEncryptTxt() {
        return encryptTxt;
    }

    public void setEncryptTxt(String encryptTxt) {
        this.encryptTxt = encryptTxt;
    }

    @Override
    public String toString() {
        // Prints rspCode and rspMsg from BaseResult together with encryptTxt, which the test
        // expects to be 32 uppercase hex characters.
        return ToStringBuilder.reflectionToString(this);
    }
}
