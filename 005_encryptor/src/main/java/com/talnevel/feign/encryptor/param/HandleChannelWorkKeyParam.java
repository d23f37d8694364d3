/*
 * Request holder for three channel keys, lzmk, zpk and zak, each held as a String.
 */
package com.talnevel.feign.encryptor.param;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * 通道工作密钥处理对应参数
 *
 */
public class HandleChannelWorkKeyParam {

    private String lzmk; // 通道主密钥(本地主密钥加密)
    private String zpk; // 通道PIN密钥(通道主密钥加密)
    private String zak; // 通道MAC密钥(通道主密钥加密)

    public String getLzmk() {
        return lzmk;
    }

    public void setLzmk(String lzmk) {
        this.lzmk = lzmk;
    }

    public String getZpk() {
        return zpk;
    }

    public void setZpk(String zpk) {
        this.zpk = zpk;
    }

    public String getZak() {
        return zak;
    }

    public void setZak(String zak) {
        this.zak = zak;
    }

    /**
     * With all three fields excluded, the output holds only the class name, the identity hash and
     * empty brackets; any field added later is printed unless it is added to this list.
     */
    @Override
    public String toString() {
        // 密钥不输出
        return ReflectionToStringBuilder.toStringExclude(this, "lzmk", "zpk", "zak");
    }
}
