/*
 * Decrypts a hex-encoded AES/CBC/PKCS5Padding ciphertext back into a UTF-8 string.
 */
package com.talnevel.mpos.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * AES解密(闪验手机号): AES/CBC/PKCS5Padding, 密文为十六进制字符串
 */
public class AES {

    public static String Decrypt(String cipherText, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV are the raw UTF-8 bytes of the strings. The key must therefore be 16, 24
        // or 32 bytes and the IV exactly 16, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Hex.decodeHex(cipherText)), StandardCharsets.UTF_8);
    }
}
