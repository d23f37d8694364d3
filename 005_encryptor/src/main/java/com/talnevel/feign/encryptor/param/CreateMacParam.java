/*
 * Holds the message, key length flag, MAC key and algorithm flag sent to the encryptor's MAC
 * calculation. toString is built by reflection with lMacKey excluded by name, so renaming that
 * field without updating the string in toString would let the key into logs such as the fallback's
 * error line.
 */
package com.talnevel.feign.encryptor.param;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * mac计算对应参数
 *
 */
public class CreateMacParam {

    private String mesDat; // 报文
    private String desLenFlag; // mac密钥长度标志
    private String lMacKey; // mac密钥
    private String macFlag; // mac算法标志

    public String getMesDat() {
        return mesDat;
    }

    public void setMesDat(String mesDat) {
        this.mesDat = mesDat;
    }

    public String getDesLenFlag() {
        return desLenFlag;
    }

    public void setDesLenFlag(String desLenFlag) {
        this.desLenFlag = desLenFlag;
    }

    public String getlMacKey() {
        return lMacKey;
    }

    public void setlMacKey(String lMacKey) {
        this.lMacKey = lMacKey;
    }

    public String getMacFlag() {
        return macFlag;
    }

    public void setMacFlag(String macFlag) {
        this.macFlag = macFlag;
    }

    @Override
    public String toString() {
        // 密钥不输出
        return ReflectionToStringBuilder.toStringExclude(this, "lMacKey");
    }
}
