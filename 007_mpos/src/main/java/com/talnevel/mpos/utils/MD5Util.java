/*
 * Hashes a string's UTF-8 bytes with MD5 using commons-codec. A null input throws
 * NullPointerException.
 */
package com.talnevel.mpos.utils;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5工具类
 */
public class MD5Util {

    /**
     * 32位小写十六进制MD5
     */
    public static String toMd5(String data) {
        return DigestUtils.md5Hex(data.getBytes(StandardCharsets.UTF_8));
    }
}
