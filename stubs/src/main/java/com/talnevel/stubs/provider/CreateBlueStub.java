package com.talnevel.stubs.provider;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.talnevel.stubs.StubCrypto;
import com.talnevel.stubs.StubHttp;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 替身：创蓝闪验（一键登录取号 mobile-query、本机号码校验 mobile-validate），端口见 stubs.properties（createblue.port）。
 * 表单 POST；sign = HMAC-SHA256(按键名顺序拼接 "键值"，appKey) 小写十六进制，用登记应用（createblue.app-id / createblue.app-key）的 appKey 验；
 * 取号应答中的手机号为 AES/CBC/PKCS5Padding 密文（十六进制），key、IV 为 MD5(appKey) 的前、后 16 位。
 * token 由手机端 SDK 向运营商取得，这里代之以 POST /sdk/token（表单 mobile）或 issueToken(mobile)，10 分钟内有效、只用一次。
 * code：200000 成功，400001 参数缺失，403000 签名校验失败，403001 appId 未登记，500001 token 无效或过期，400002 加密方式不支持。
 */
public class CreateBlueStub extends ProviderStub {

    private final Map<String, String> apps = new ConcurrentHashMap<>();
    /** token → [手机号, 过期时刻] */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();

    @Override
    public String name() {
        return "createblue";
    }

    @Override
    public void start(int port) throws Exception {
        apps.put(conf("app-id", "flashtestapp01"), conf("app-key", "flashtestappkey0000000001"));
        super.start(port);
    }

    /** 模拟手机端 SDK 取得的 token */
    public String issueToken(String mobile) {
        String token = "A" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Object[]{mobile, System.currentTimeMillis() + 600_000L});
        return token;
    }

    @Override
    protected void handle(HttpExchange ex, String path) throws Exception {
        Map<String, String> f = form(StubHttp.bodyText(ex), StandardCharsets.UTF_8);
        JSONObject res = new JSONObject(true);
        if ("/sdk/token".equals(path)) {
            res.put("token", mobileValid(f.get("mobile")) ? issueToken(f.get("mobile")) : null);
            StubHttp.json(ex, 200, res.toJSONString());
            return;
        }
        boolean query = "/mobile-query".equals(path);
        if (!query && !"/mobile-validate".equals(path)) {
            StubHttp.json(ex, 404, res.fluentPut("code", "404000").fluentPut("message", "接口不存在").toJSONString());
            return;
        }
        String appKey = apps.get(String.valueOf(f.get("appId")));
        String signStr = query
                ? "appId" + f.get("appId") + "clientIp" + f.get("clientIp") + "encryptType" + f.get("encryptType") + "outId" + f.get("outId") + "token" + f.get("token")
                : "appId" + f.get("appId") + "mobile" + f.get("mobile") + "outId" + f.get("outId") + "token" + f.get("token");
        Object[] token = f.get("token") == null ? null : tokens.get(f.get("token"));
        if (blank(f.get("token")) || blank(f.get("sign")) || !query && blank(f.get("mobile"))) {
            result(res, "400001", "参数缺失");
        } else if (appKey == null) {
            result(res, "403001", "appId 未登记");
        } else if (!same(hmacSha256(signStr, appKey), f.get("sign"))) {
            result(res, "403000", "签名校验失败");
        } else if (token == null || (Long) token[1] < System.currentTimeMillis()) {
            result(res, "500001", "token 无效或已过期");
        } else if (query && f.get("encryptType") != null && !"0".equals(f.get("encryptType"))) {
            result(res, "400002", "加密方式不支持");
        } else {
            tokens.remove(f.get("token"));
            result(res, "200000", "成功");
            res.put("chargeStatus", "1");
            JSONObject data = new JSONObject(true);
            data.put("tradeNo", now("yyyyMMddHHmmssSSS") + f.get("outId"));
            if (query) {
                String md5 = md5Hex(appKey);
                data.put("mobileName", aesCbcHex((String) token[0], md5.substring(0, 16), md5.substring(16)));
            } else {
                data.put("isVerify", token[0].equals(f.get("mobile")) ? "1" : "0");
            }
            res.put("data", data);
        }
        StubHttp.json(ex, 200, res.toJSONString());
    }

    private static void result(JSONObject res, String code, String message) {
        res.put("code", code);
        res.put("message", message);
        res.put("chargeStatus", "0");
    }

    private static String hmacSha256(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return StubCrypto.hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String aesCbcHex(String text, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return StubCrypto.hex(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
