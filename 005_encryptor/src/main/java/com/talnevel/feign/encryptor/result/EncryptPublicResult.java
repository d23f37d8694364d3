/*
 * Wraps a single ciphertext string beside the response code and message kept by BaseResult. The
 * constructor taking a code and message leaves encryptTxt null until setEncryptTxt is called.
 */
package com.talnevel.feign.encryptor.result;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class EncryptPublicResult extends BaseResult {

    private String encryptTxt;          //密文

    public EncryptPublicResult(){
        super();
    }

    public EncryptPublicResult(String rspCode,String rspMsg){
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
