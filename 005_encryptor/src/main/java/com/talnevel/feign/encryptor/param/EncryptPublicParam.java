/*
 * Request holder that pairs a key with the content to encrypt; its toString leaves the key out.
 */
package com.talnevel.feign.encryptor.param;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * 公共报文加密对应参数
 *
 */
public class EncryptPublicParam {

    private String lzek; // 密钥
    private String mesDat; // 待加密内容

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

    /**
     * ReflectionToStringBuilder prints every field except the excluded ones, so logs show mesDat
     * but not lzek.
     */
    @Override
    public String toString() {
        // 密钥不输出
        return ReflectionToStringBuilder.toStringExclude(this, "lzek");
    }
}
