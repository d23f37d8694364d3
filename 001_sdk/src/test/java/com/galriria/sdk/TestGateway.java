package com.galriria.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.executer.ResultListenerAdpater;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 测试用网关替身(仅测试): 按请求形式(明文 / V2 信封 / V3 请求头 encryptKey)用 JDK 独立解密验签,
 * 应答内容由测试给出, 按同一形式签名加密后返回. 验签失败: V2 答 status=ERROR, V3 答 406.
 */
public final class TestGateway {

    public static final String MERCHANT = "890000593";
    static final String HMAC_KEY = "testhmackey00001";

    private static TestGateway instance;

    private final Map<String, JSONObject> replies = new ConcurrentHashMap<>();
    public volatile JSONObject lastRequest;
    public volatile String lastForm;

    private final int port;
    private final PrivateKey gatewayKey;
    private final PublicKey merchantPub;

    private TestGateway() throws Exception {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        gatewayKey = kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(resource("keys/gateway.key"))));
        merchantPub = kf.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(resource("keys/merchant.pub"))));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    public static synchronized TestGateway start() throws Exception {
        if (instance == null) {
            instance = new TestGateway();
        }
        ConfigurationUtils.PROPERTIES.setProperty("server.url", "http://127.0.0.1:" + instance.port);
        return instance;
    }

    /** 下一次访问 path 时的应答(明文形式须自带 hmac) */
    public TestGateway reply(String path, JSONObject reply) {
        replies.put(path, reply);
        return this;
    }

    private void handle(HttpExchange ex) {
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String encryptKey = ex.getRequestHeaders().getFirst("encryptKey");
            JSONObject reply = (JSONObject) JSON.parse(String.valueOf(replies.get(ex.getRequestURI().getPath())));
            if (reply.containsKey("_http")) {
                send(ex, reply.getIntValue("_http"), "");
                return;
            }
            if (encryptKey != null) {
                lastForm = "V3";
                JSONObject req = JSON.parseObject(aes(Cipher.DECRYPT_MODE, body, rsa(Cipher.DECRYPT_MODE, encryptKey, gatewayKey)));
                lastRequest = req;
                Signature sig = Signature.getInstance("SHA256withRSA");
                sig.initVerify(merchantPub);
                sig.update(sha256(sortedSource(req)));
                if (!MERCHANT.equals(ex.getRequestHeaders().getFirst("merchantId"))
                        || !sig.verify(Base64.getDecoder().decode(req.getString("hmac")))) {
                    send(ex, 406, "");
                    return;
                }
                if ("ERROR".equals(reply.getString("status"))) {
                    send(ex, 200, reply.toJSONString());
                    return;
                }
                JSONObject signed = v3Notify(reply);
                ex.getResponseHeaders().add("encryptKey", signed.getString("encryptKey"));
                send(ex, 200, new JSONObject().fluentPut("data", signed.getString("data")).toJSONString());
                return;
            }
            JSONObject req = JSON.parseObject(body);
            if (req.containsKey("data") && req.containsKey("encryptKey")) {
                lastForm = "V2";
                req = JSON.parseObject(aes(Cipher.DECRYPT_MODE, req.getString("data"), rsa(Cipher.DECRYPT_MODE, req.getString("encryptKey"), gatewayKey)));
                lastRequest = req;
                if (!hmacMd5(sortedSource(req)).equals(req.getString("hmac"))) {
                    reply = new JSONObject().fluentPut("status", "ERROR").fluentPut("errorMessage", "hmac error");
                }
                if ("ERROR".equals(reply.getString("status"))) {
                    send(ex, 200, reply.toJSONString());
                    return;
                }
                send(ex, 200, v2Notify(reply).toJSONString());
                return;
            }
            lastForm = "PLAIN";
            lastRequest = req;
            send(ex, 200, reply.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "");
        }
    }

    /** V2 报文(应答或通知): hmac = HMAC-MD5(排序源串), 信封加密给商户 */
    public static JSONObject v2Notify(JSONObject reply) throws Exception {
        reply.put("hmac", hmacMd5(sortedSource(reply)));
        String k2 = "Fedcba9876543210";
        return new JSONObject().fluentPut("merchantId", MERCHANT)
                .fluentPut("data", aes(Cipher.ENCRYPT_MODE, reply.toJSONString(), k2))
                .fluentPut("encryptKey", rsaEncryptToMerchant(k2));
    }

    /** V3 报文(应答或通知, 请求头 encryptKey 已并入): hmac = 网关私钥签名(SHA-256(排序源串)) */
    public static JSONObject v3Notify(JSONObject reply) throws Exception {
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(start().gatewayKey);
        sig.update(sha256(sortedSource(reply)));
        reply.put("hmac", Base64.getEncoder().encodeToString(sig.sign()));
        String k2 = "0123456789abcdeF";
        return new JSONObject().fluentPut("data", aes(Cipher.ENCRYPT_MODE, reply.toJSONString(), k2))
                .fluentPut("encryptKey", rsaEncryptToMerchant(k2));
    }

    /** 明文应答的 hmac: 按给定字段顺序取值拼接(空为 "") */
    public static JSONObject plainSigned(JSONObject reply, String... values) {
        return reply.fluentPut("hmac", hmacMd5(String.join("", values)));
    }

    /** 排序键源串: 键名自然序, 对象/数组递归, 跳过 hmac 与空值, 每值后接 # */
    public static String sortedSource(JSONObject json) {
        StringBuilder sb = new StringBuilder();
        List<String> keys = new ArrayList<>(json.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            Object v = json.get(key);
            if ("hmac".equals(key) || v == null) {
                continue;
            }
            if (v instanceof JSONObject) {
                sb.append(sortedSource((JSONObject) v));
            } else if (v instanceof JSONArray) {
                for (Object o : (JSONArray) v) {
                    sb.append(sortedSource((JSONObject) o));
                }
            } else if (!v.toString().trim().isEmpty()) {
                sb.append(v).append('#');
            }
        }
        return sb.toString();
    }

    static String hmacMd5(String source) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(source.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String rsaEncryptToMerchant(String text) throws Exception {
        return rsa(Cipher.ENCRYPT_MODE, text, start().merchantPub);
    }

    private static byte[] sha256(String s) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String aes(int mode, String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                : new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String rsa(int mode, String text, java.security.Key key) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(mode, key);
        return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                : new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String resource(String name) throws Exception {
        try (InputStream in = TestGateway.class.getClassLoader().getResourceAsStream(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8).trim();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int code, String body) {
        try {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                ex.getResponseBody().write(bytes);
            }
        } catch (Exception ignored) {
            // 连接已断开
        } finally {
            ex.close();
        }
    }

    /** 记录被调用的回调方法与数据 */
    public static class Recorder extends ResultListenerAdpater {
        public String called;
        public JSONObject data;
        public String redirectUrl;

        @Override
        public void success(JSONObject json) {
            called = "success";
            data = json;
        }

        @Override
        public void failure(JSONObject json) {
            called = "failure";
            data = json;
        }

        @Override
        public void pending(JSONObject json) {
            called = "pending";
            data = json;
        }

        @Override
        public void processing(JSONObject json) {
            called = "processing";
            data = json;
        }

        @Override
        public void redirect(JSONObject json, String url) {
            called = "redirect";
            data = json;
            redirectUrl = url;
        }
    }
}
