/*
 * Wraps the SDK's RSAUtils to sign and verify the UTF-8 bytes of a string, logging any exception.
 * A failed sign returns null and a failed verify returns false, so a bad key and a bad signature
 * look alike to the caller.
 */
package com.talnevel.mpos.utils.ylzl;

import java.nio.charset.StandardCharsets;

import com.galriria.sdk.RSAUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 开放平台RSA签名: SHA256withRSA, 私钥Base64 PKCS#8, 公钥Base64 X.509, 签名Base64 (同 SDK 的 RSAUtils)
 */
public class RSAUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(RSAUtil.class);

    public static String sign(String content, String privateKey) {
        try {
            return RSAUtils.sign(content.getBytes(StandardCharsets.UTF_8), privateKey);
        } catch (Exception e) {
            LOGGER.error("签名失败", e);
            return null;
        }
    }

    public static boolean verify(String content, String sign, String publicKey) {
        try {
            // The SDK takes the public key before the signature, the reverse of this method's
            // parameter order.
            return RSAUtils.verify(content.getBytes(StandardCharsets.UTF_8), publicKey, sign);
        } catch (Exception e) {
            LOGGER.error("验签失败", e);
            return false;
        }
    }
}
