package com.talnevel.feign.encryptor.param;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * 磁道加密对应参数
 *
 */
public class EncryptTrackParam {

    private String lzek;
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
     * Only lzek is left out. mesDat, the plaintext to encrypt, still appears in toString, so the
     * fallback log leaves the parameters out.
     */
    @Override
    public String toString() {
        // 密钥不输出
        return ReflectionToStringBuilder.toStringExclude(this, "lzek");
    }
}
