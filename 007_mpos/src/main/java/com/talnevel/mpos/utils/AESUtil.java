/*
 * Static pass-throughs to the SDK's AESUtils that encrypt to Base64 and decrypt from Base64 with a
 * string key. Exceptions propagate to the caller.
 */
package com.talnevel.mpos.utils;

import com.galriria.sdk.AESUtils;

/**
 * 开放平台字段加解密: AES/ECB/PKCS5Padding, 密钥为aesKey的UTF-8字节, 密文Base64 (同 SDK 的 AESUtils)
 */
public class AESUtil {

    public static String encrypt(String data, String aesKey) throws Exception {
        return AESUtils.encryptToBase64(data, aesKey);
    }

    public static String decrypt(String data, String aesKey) throws Exception {
        return AESUtils.decryptFromBase64(data, aesKey);
    }
}
