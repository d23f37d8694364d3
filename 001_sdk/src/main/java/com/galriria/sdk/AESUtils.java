/*
 * Encrypts and decrypts UTF-8 text with AES and carries the ciphertext as Base64 text, so the
 * result fits in a JSON string field.
 */
package com.galriria.sdk;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * AES 工具: AES/ECB/PKCS5Padding, 密钥为 16 位字符串的 UTF-8 字节
 */
public final class AESUtils {

    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    private AESUtils() {
    }

    public static String encryptToBase64(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // The key string's UTF-8 bytes are the raw AES key, so their count must be 16, 24 or 32,
        // or init throws. The 16 ASCII characters CipherWrapper passes give 16 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeBase64String(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decryptFromBase64(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // Reverses encryptToBase64: Base64-decode, decrypt with the same key, then read the bytes
        // as UTF-8.
        return new String(cipher.doFinal(Base64.decodeBase64(data)), StandardCharsets.UTF_8);
    }
}
