/*
 * Wraps JDK RSA operations for keys given as Base64 text: PKCS#8 private keys and X.509 public
 * keys, decoded again on every call. sign and verify work on raw bytes and carry signatures as
 * Base64. The encrypt and decrypt methods take UTF-8 text and use Base64 for ciphertext.
 * CipherWrapper uses encryptByPublicKey to seal the AES key, decryptByPrivateKey to recover it,
 * and sign for the hmac digest.
 */
package com.galriria.sdk;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * RSA 工具: 摘要 SHA-256, 签名 SHA256withRSA, 加密 RSA/ECB/PKCS1Padding; 密钥均为 Base64 文本
 */
public final class RSAUtils {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    /**
     * SHA-256 摘要
     */
    public static byte[] encryptSHA(byte[] data) throws Exception {
        // Returns a 32-byte digest; BindCardBuilder passes this digest, not the source string, on
        // for signing.
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    /**
     * 私钥签名, 返回 Base64
     */
    public static String sign(byte[] data, String privateKey) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(getPrivateKey(privateKey));
        // SHA256withRSA hashes its input itself, so a 32-byte digest passed in is hashed once more
        // before it is signed.
        signature.update(data);
        return Base64.encodeBase64String(signature.sign());
    }

    /**
     * 公钥验签
     */
    public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(getPublicKey(publicKey));
        signature.update(data);
        // A signature that does not match gives false, while a key that cannot be decoded throws.
        return signature.verify(Base64.decodeBase64(sign));
    }

    /**
     * 公钥加密, UTF-8 明文, 返回 Base64
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
        // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, e.g. 245
        // bytes for a 2048-bit key; a 16-character AES key fits well within this.
        return Base64.encodeBase64String(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 私钥解密 Base64 密文
     */
    public static String decryptByPrivateKey(String data, String privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(privateKey));
        return new String(cipher.doFinal(Base64.decodeBase64(data)), StandardCharsets.UTF_8);
    }

    /**
     * 解密数据(私钥)
     */
    public static String decreptData(String data, String privateKey) throws Exception {
        // Same result as decryptByPrivateKey for the same arguments.
        return decryptByPrivateKey(data, privateKey);
    }

    private static PrivateKey getPrivateKey(String key) throws Exception {
        // trim drops surrounding whitespace, such as a newline read from a file, before the Base64
        // text is decoded into PKCS#8 bytes.
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(key.trim())));
    }

    private static PublicKey getPublicKey(String key) throws Exception {
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(key.trim())));
    }
}
