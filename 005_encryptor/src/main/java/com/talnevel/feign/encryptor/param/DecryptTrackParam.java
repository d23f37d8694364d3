/*
 * Carries a key and track data for the encryptor's track decryption call. It can be filled through
 * the two-argument constructor or through the no-argument constructor plus setters. toString omits
 * lzek, so the fallback's error log shows only mesDat.
 */
package com.talnevel.feign.encryptor.param;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class DecryptTrackParam {

    //密钥
    private String lzek;
    //磁道
    private String mesDat;

    public DecryptTrackParam() {}

    public DecryptTrackParam(String lzek, String mesDat) {
        this.lzek = lzek;
        this.mesDat = mesDat;
    }

    public String getLzek() {
        return lzek;
    }

    public void setLzek(String lzek) {
        this.lzek = lzek;
    }

    public String getMesDat() {
        return mesDat;
    }

    public void setMesDat(String mesDat) {
        this.mesDat = mesDat;
    }

    @Override
    public String toString() {
        // 密钥不输出
        return ReflectionToStringBuilder.toStringExclude(this, "lzek");
    }

}
