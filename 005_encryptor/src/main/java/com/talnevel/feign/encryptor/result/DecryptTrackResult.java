/*
 * Encryptor result that adds the decrypted track text to the inherited response code and message.
 */
package com.talnevel.feign.encryptor.result;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 磁道解密结果
 */
public class DecryptTrackResult extends BaseResult {

    private String mesDat; // 磁道明文

    public DecryptTrackResult(){
        super();
    }

    public DecryptTrackResult(String rspCode,String rspMsg){
        super(rspCode,rspMsg);
    }

    public String getMesDat() {
        return mesDat;
    }

    public void setMesDat(String mesDat) {
        this.mesDat = mesDat;
    }

    @Override
    public String toString() {
        // Inherited fields are included, so the output shows rspCode and rspMsg along with the
        // text in mesDat.
        return ToStringBuilder.reflectionToString(this);
    }
}
