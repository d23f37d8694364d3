package com.talnevel.stubs.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.talnevel.stubs.StubCrypto;
import com.talnevel.stubs.StubHttp;
import com.talnevel.stubs.Stubs;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 替身：银联云闪付开放平台（backendToken、user.relation.save、user.relation.detail）与一键绑卡（quickBindCard），
 * 端口见 stubs.properties（ysf.port）。JSON POST；应答 {resp, msg, params}，resp=00 成功。
 * backendToken：signature = SHA-256(按键名排序 k=v&amp;…，含 secret，不含 signature) 小写十六进制；发出的 backendToken 7200 秒有效。
 * 拓展关系接口：须带本替身发出且未过期的 backendToken（否则 resp=a3）；userMobile、relatedMobile、activeNo、transSeqId、
 * institutionId、channelNo 为 3DES（DESede/ECB/PKCS5Padding，十六进制 symmetric-key）Base64 密文。登记的关系记在内存，查询从中答出。
 * 一键绑卡：symmetricKey = Base64(RSA/ECB/PKCS1Padding(3DES 密钥原始字节，银联公钥 keys/ysfup.pub))，用 keys/ysfup.key 解开，
 * 再解出 13 个卡与身份字段；signature = SHA256withRSA(明文字段排序 k=v&amp;…，不含 signature、symmetricKey)，用接入方公钥 keys/ysfown.pub 验。
 * 错误：01 签名校验失败，02 appId 未登记，03 时间戳超出 5 分钟，04 解密失败，05 要素校验不通过，a3 backendToken 无效。
 */
public class YsfStub extends ProviderStub {

    private static final List<String> RELATION_FIELDS = Arrays.asList("userMobile", "relatedMobile", "activeNo", "transSeqId", "institutionId", "channelNo");
    private static final List<String> CARD_FIELDS = Arrays.asList("accType", "cardNo", "registerMobile", "reserveMobile", "realNm", "certType",
            "certifId", "areaCode", "channelType", "cardProductId", "tradeEquipment", "userRelation", "cvn2", "expire");

    private String appId;
    private String bindAppId;
    private String secret;
    private byte[] symmetricKey;
    private PrivateKey upKey;
    private PublicKey ownKey;
    /** backendToken → [appId, 过期时刻] */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> relations = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> bindings = new ConcurrentHashMap<>();

    @Override
    public String name() {
        return "ysf";
    }

    @Override
    public void start(int port) throws Exception {
        appId = conf("app-id", "ysftestapp01");
        bindAppId = conf("quick-bind-card-app-id", "ysfbindapp01");
        secret = conf("secret", "ysftestsecret001");
        symmetricKey = StubCrypto.unhex(conf("symmetric-key", "0123456789abcdeffedcba987654321089abcdef01234567"));
        upKey = StubCrypto.privateKey(Stubs.resource(conf("up-private-key", "keys/ysfup.key")));
        ownKey = StubCrypto.publicKey(Stubs.resource(conf("sign-public-key", "keys/ysfown.pub")));
        super.start(port);
    }

    /** 一键绑卡登记的卡（按卡号），没有为 null */
    public JSONObject binding(String cardNo) {
        return bindings.get(cardNo);
    }

    @Override
    protected void handle(HttpExchange ex, String path) throws Exception {
        JSONObject req = JSON.parseObject(StubHttp.bodyText(ex));
        JSONObject res = new JSONObject(true);
        res.put("resp", "00");
        res.put("msg", "成功");
        JSONObject params = new JSONObject(true);
        if (req == null) {
            fail(res, "04", "请求不是 JSON");
        } else if ("/backendToken".equals(path)) {
            backendToken(req, res, params);
        } else if ("/user.relation.save".equals(path) || "/user.relation.detail".equals(path)) {
            Object[] token = tokens.get(String.valueOf(req.getString("backendToken")));
            if (token == null || (Long) token[1] < System.currentTimeMillis() || !token[0].equals(req.getString("appId"))) {
                fail(res, "a3", "backendToken 无效或已过期");
            } else if (decrypt(req, RELATION_FIELDS, symmetricKey, res)) {
                relation(path.endsWith("save"), req, res, params);
            }
        } else if ("/quickBindCard".equals(path)) {
            quickBindCard(req, res, params);
        } else {
            fail(res, "404", "接口不存在: " + path);
        }
        if (!params.isEmpty()) {
            res.put("params", params);
        }
        StubHttp.json(ex, 200, res.toJSONString());
    }

    private void backendToken(JSONObject req, JSONObject res, JSONObject params) {
        TreeMap<String, Object> map = new TreeMap<>(req);
        map.remove("signature");
        map.put("secret", secret);
        if (!appId.equals(req.getString("appId"))) {
            fail(res, "02", "appId 未登记");
        } else if (!same(digestHex("SHA-256", join(map).getBytes(StandardCharsets.UTF_8)), req.getString("signature"))) {
            fail(res, "01", "签名校验失败");
        } else if (!fresh(req.getString("timestamp"))) {
            fail(res, "03", "时间戳超出范围");
        } else {
            String token = StubCrypto.randomAlnum(32);
            tokens.put(token, new Object[]{appId, System.currentTimeMillis() + 7200_000L});
            params.put("backendToken", token);
            params.put("expiresIn", "7200");
        }
    }

    private void relation(boolean save, JSONObject req, JSONObject res, JSONObject params) {
        String key = req.getString("userMobile") + "|" + req.getString("activeNo");
        if (!mobileValid(req.getString("userMobile")) || !blank(req.getString("relatedMobile")) && !mobileValid(req.getString("relatedMobile"))) {
            fail(res, "05", "手机号格式错误");
        } else if (save) {
            if (blank(req.getString("transSeqId"))) {
                fail(res, "05", "transSeqId 为空");
                return;
            }
            JSONObject rel = new JSONObject(true);
            rel.put("relatedMobile", req.getString("relatedMobile"));
            rel.put("channelNo", req.getString("channelNo"));
            rel.put("status", "1");
            relations.put(key, rel);
            params.put("transSeqId", req.getString("transSeqId"));
            params.put("status", "1");
        } else {
            JSONObject rel = relations.get(key);
            params.putAll(rel == null ? new JSONObject().fluentPut("status", "0") : rel);
        }
    }

    private void quickBindCard(JSONObject req, JSONObject res, JSONObject params) {
        byte[] key;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, upKey);
            key = rsa.doFinal(Base64.getMimeDecoder().decode(req.getString("symmetricKey")));
        } catch (Exception e) {
            fail(res, "04", "symmetricKey 解密失败");
            return;
        }
        if (!decrypt(req, CARD_FIELDS, key, res)) {
            return;
        }
        TreeMap<String, Object> map = new TreeMap<>(req);
        map.remove("signature");
        map.remove("symmetricKey");
        if (!bindAppId.equals(req.getString("appId"))) {
            fail(res, "02", "appId 未登记");
        } else if (!StubCrypto.verify(join(map).getBytes(StandardCharsets.UTF_8), ownKey, String.valueOf(req.getString("signature")))) {
            fail(res, "01", "签名校验失败");
        } else if (!fresh(req.getString("timestamp"))) {
            fail(res, "03", "时间戳超出范围");
        } else if (!bankCardValid(req.getString("cardNo")) || !mobileValid(req.getString("reserveMobile"))
                || blank(req.getString("realNm")) || "01".equals(req.getString("certType")) && !idCardValid(req.getString("certifId"))) {
            fail(res, "05", "卡号、预留手机号、姓名或证件号校验不通过");
        } else {
            JSONObject bind = bindings.computeIfAbsent(req.getString("cardNo"), k -> new JSONObject(true)
                    .fluentPut("bindId", "B" + now("yyyyMMddHHmmss") + StubCrypto.randomDigits(8)).fluentPut("bindStatus", "1"));
            bind.put("request", req);
            params.put("bindId", bind.getString("bindId"));
            params.put("bindStatus", bind.getString("bindStatus"));
        }
    }

    /** 解开所列的非空 3DES 字段，失败答 04 并返回 false */
    private static boolean decrypt(JSONObject req, List<String> fields, byte[] key, JSONObject res) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            for (String f : fields) {
                if (!blank(req.getString(f))) {
                    req.put(f, new String(c.doFinal(Base64.getMimeDecoder().decode(req.getString(f))), StandardCharsets.UTF_8));
                }
            }
            return true;
        } catch (Exception e) {
            fail(res, "04", "敏感字段解密失败");
            return false;
        }
    }

    private static String join(Map<String, Object> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            if (e.getValue() != null) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    private static boolean fresh(String timestamp) {
        try {
            return Math.abs(Long.parseLong(timestamp) - System.currentTimeMillis() / 1000) <= 300;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void fail(JSONObject res, String code, String msg) {
        res.put("resp", code);
        res.put("msg", msg);
    }
}
