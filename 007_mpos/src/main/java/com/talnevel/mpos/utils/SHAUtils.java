/*
 * Computes HMAC-SHA256 of the data's UTF-8 bytes, keyed by the key's UTF-8 bytes. The 32-byte
 * result is returned as 64 lowercase hex characters, two per byte.
 */
package com.talnevel.mpos.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * SHA工具类
 */
public class SHAUtils {

    /**
     * HMAC-SHA256, 小写十六进制
     */
    public static String HMACSHA256(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Hex.encodeHexString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
