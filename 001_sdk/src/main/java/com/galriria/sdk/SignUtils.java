/*
 * Computes HMAC-MD5 over the UTF-8 bytes of the source with a UTF-8 key and returns 32 lowercase
 * hex characters.
 */
package com.galriria.sdk;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * hmac 签名: HMAC-MD5, 小写十六进制
 */
public final class SignUtils {

    private SignUtils() {
    }

    public static String signMd5(String source, String key) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            return Hex.encodeHexString(mac.doFinal(source.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Checked JCA exceptions become IllegalStateException, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}
