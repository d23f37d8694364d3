/*
 * Carries the terminal master key for a work key request. Since toString excludes ltmk, its only
 * field, the output is just the class name and hash with no field values.
 */
package com.talnevel.feign.encryptor.param;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * 工作密钥 请求对应参数
 *
 */
public class ApplyWorkKeyParam {

    private String ltmk; // 机具主密钥

    public String getLtmk() {
        return ltmk;
    }

    public void setLtmk(String ltmk) {
        this.ltmk = ltmk;
    }

    @Override
    public String toString() {
        // 密钥不输出
        return ReflectionToStringBuilder.toStringExclude(this, "ltmk");
    }
}
