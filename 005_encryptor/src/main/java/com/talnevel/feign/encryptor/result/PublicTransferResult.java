/*
 * Carries one ciphertext string, encryptTxt, beside the response code and message kept by
 * BaseResult. Either constructor leaves encryptTxt null until setEncryptTxt is called.
 */
package com.talnevel.feign.encryptor.result;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class PublicTransferResult extends BaseResult {

    private String encryptTxt;          //密文

    public PublicTransferResult(){
        super();
    }

    public PublicTransferResult(String rspCode,String rspMsg){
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
        return ToStringBuilder.reflectionToString(this);
    }
}
