/*
 * Encryptor result that adds a MAC value to the inherited response code and message.
 */
package com.talnevel.feign.encryptor.result;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * MAC计算结果
 */
public class CreateMacResult extends BaseResult {

    private String mac; // MAC值

    public CreateMacResult(){
        super();
    }

    public CreateMacResult(String rspCode,String rspMsg){
        super(rspCode,rspMsg);
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        // reflectionToString walks up to BaseResult, so the output lists rspCode, rspMsg and mac.
        return ToStringBuilder.reflectionToString(this);
    }
}
