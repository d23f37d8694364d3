/*
 * Builds and opens the hybrid envelopes exchanged with the gateway. wrap encrypts the whole JSON
 * body with a fresh AES key and seals that key with the platform public key. unwrap recovers the
 * key with the merchant's private key and decrypts data back into JSON. The both* variants also
 * sign a byte[] hmac and copy requestId and partnerId to the top level, where
 * HttpClientUtils.post3 reads them. All keys come through one shared PathCertificateReader, and
 * failures surface as UnknownException.
 */
package com.galriria.sdk;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.reader.CertificateReader;
import com.galriria.sdk.reader.PathCertificateReader;

import org.apache.commons.lang3.StringUtils;

/**
 * 报文加解密.
 * 公钥加密(V2): 信封 {merchantId, data = AES(报文, K), encryptKey = RSA(K, 平台公钥)}.
 * 双钥加密(V3): hmac 用商户私钥签名后同样加密, requestId/partnerId 随信封带出, 由 post3 放入请求头.
 * 应答信封用商户私钥解开; 不带密文的应答(如 status=ERROR)原样返回.
 */
public final class CipherWrapper {

    private static final String DATA = "data";
    private static final String ENCRYPT_KEY = "encryptKey";
    private static final String MERCHANT_ID = "merchantId";
    private static final String HMAC = "hmac";

    private static final CertificateReader CERTIFICATE_READER = new PathCertificateReader();

    private CipherWrapper() {
    }

    public static JSONObject encryptWrap(String merchantId, JSONObject json) {
        try {
            return wrap(merchantId, json);
        } catch (Exception e) {
            throw new UnknownException(e);
        }
    }

    public static JSONObject decryptWrap(JSONObject json) {
        return unwrap(json);
    }

    public static JSONObject bothEncryptWrap(String merchantId, JSONObject json) {
        try {
            Object hmac = json.get(HMAC);
            // Only a byte[] hmac, such as the SHA-256 digest from BindCardBuilder, is replaced by
            // its Base64 signature; a string hmac or none passes through unchanged. This must run
            // before wrap, because wrap serialises json into the ciphertext.
            if (hmac instanceof byte[]) {
                json.put(HMAC, RSAUtils.sign((byte[]) hmac, CERTIFICATE_READER.readPrivateKey(merchantId)));
            }
            JSONObject envelope = wrap(merchantId, json);
            // These copies stay in plain text beside the ciphertext so post3 can send them as
            // request headers; blank values are left out.
            for (String key : new String[] { Constants.REQUEST_ID, "partnerId" }) {
                if (StringUtils.isNotBlank(json.getString(key))) {
                    envelope.put(key, json.getString(key));
                }
            }
            return envelope;
        } catch (Exception e) {
            throw new UnknownException(e);
        }
    }

    public static JSONObject bothDecryptWrap(JSONObject json) {
        return unwrap(json);
    }

    private static JSONObject wrap(String merchantId, JSONObject json) throws Exception {
        // A new key for every call, so the key sealed in one envelope opens only that envelope.
        String randomKey = RandomUtils.generateAlphaAndDigit(16);
        JSONObject envelope = new JSONObject();
        envelope.put(MERCHANT_ID, merchantId);
        envelope.put(DATA, AESUtils.encryptToBase64(json.toJSONString(), randomKey));
        envelope.put(ENCRYPT_KEY, RSAUtils.encryptByPublicKey(randomKey, CERTIFICATE_READER.readPublicKey()));
        return envelope;
    }

    private static JSONObject unwrap(JSONObject json) {
        // Replies lacking either field, such as an ERROR status or an unparsable body that
        // HttpClientUtils turned into an empty object, come back untouched, and null stays null.
        if (json == null || StringUtils.isBlank(json.getString(DATA)) || StringUtils.isBlank(json.getString(ENCRYPT_KEY))) {
            return json;
        }
        // A reply without merchantId is opened with the default merchant's private key.
        String merchantId = StringUtils.defaultIfBlank(json.getString(MERCHANT_ID), ConfigurationUtils.getDefaultMerchantId());
        try {
            String randomKey = RSAUtils.decryptByPrivateKey(json.getString(ENCRYPT_KEY),
                    CERTIFICATE_READER.readPrivateKey(merchantId));
            return JSONObject.parseObject(AESUtils.decryptFromBase64(json.getString(DATA), randomKey));
        } catch (Exception e) {
            throw new UnknownException(e);
        }
    }
}
