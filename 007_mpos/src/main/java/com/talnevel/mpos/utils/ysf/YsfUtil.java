/*
 * Static helpers for building request messages. They make random nonces, flatten an object into a
 * string map, build a key-sorted k=v&k=v string and its SHA-256 hash, encrypt a field value with
 * 3DES, sign with SHA256withRSA, and RSA-encrypt bytes with a public key. get3DesKey produces the
 * hex key form that getEncryptedValue expects, and one shared SecureRandom supplies all
 * randomness.
 */
package com.talnevel.mpos.utils.ysf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 云闪付工具类
 * 签名串: 按键名排序的 k=v&k=v; 敏感字段: 3DES(DESede/ECB/PKCS5Padding, 十六进制密钥) 后Base64;
 * 请求签名: SHA256withRSA, Base64; 对称密钥: RSA/ECB/PKCS1Padding 公钥加密
 */
public class YsfUtil {

    /**
     * The 62 letters and digits that nonces are drawn from.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String createNonceStr(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62. A length of zero or less yields an
            // empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 对象转Map, 只保留非空字段
     */
    public static Map<String, String> objectToMap(Object obj) {
        Map<String, String> map = new HashMap<>();
        // JSON.toJSON turns a bean into a JSONObject keyed by property name. A String or a
        // collection does not become a JSONObject, so the cast throws ClassCastException.
        JSONObject json = (JSONObject) JSON.toJSON(obj);
        for (Map.Entry<String, Object> e : json.entrySet()) {
            if (e.getValue() != null) {
                // Null properties are skipped, so they never reach the signing string. Nested
                // objects become their JSON text through String.valueOf.
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    /**
     * 排序后拼接 k=v&..., SHA-256 小写十六进制
     */
    public static String signBySha256(Map<String, String> map) {
        return DigestUtils.sha256Hex(sortMapToString(map).getBytes(StandardCharsets.UTF_8));
    }

    public static String sortMapToString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys by char code, with uppercase keys before lowercase, so the
        // input map's order does not matter. For example, {b=2, a=1} gives a=1&b=2. Values are
        // appended raw, without URL encoding, and a null value prints as null.
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        return sb.toString();
    }

    public static String getEncryptedValue(String value, String hexKey) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // The hex key decodes to raw bytes. The 48 hex characters from get3DesKey give the 24
        // bytes DESede needs.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Hex.decodeHex(hexKey), "DESede"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
    }

    public static String sign(String data, String signKey) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        // The MIME decoder ignores line breaks in the Base64 key text, so a wrapped PEM body still
        // decodes. The decoded bytes must be a PKCS#8 private key.
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(signKey))));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /**
     * 随机24字节3DES密钥, 十六进制
     */
    public static String get3DesKey() {
        // 24 random bytes are encoded as 48 hex characters.
        byte[] key = new byte[24];
        RANDOM.nextBytes(key);
        return Hex.encodeHexString(key);
    }

    public static byte[] encryptRSA(String publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))));
        // PKCS#1 v1.5 padding limits the input to the modulus length minus 11 bytes. For a
        // 2048-bit key that is 245 bytes, ample for a 24-byte 3DES key.
        return cipher.doFinal(data);
    }
}
