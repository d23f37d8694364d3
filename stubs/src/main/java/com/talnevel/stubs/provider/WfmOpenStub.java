/*
 * Imitates an identity, OCR, SMS and face platform behind AES field decryption and RSA signature
 * checks. Verification results come only from ID, bank card and credit code check digits and phone
 * number format. They never depend on whether the name matches, so any name passes with a valid
 * number.
 */
package com.talnevel.stubs.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.talnevel.stubs.StubCrypto;
import com.talnevel.stubs.StubHttp;
import com.talnevel.stubs.Stubs;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 替身：WfmOpen 开放平台（实名、银行卡三/四要素、企业三要素、OCR、短信、活体/人脸），端口见 stubs.properties（wfmopen.port）。
 * 请求：JSON；appid 须为登记的应用；idCardNo、bankCardNo、mobile 为 AES/ECB/PKCS5Padding（aes-key 的 UTF-8 字节，Base64）密文，
 * 先解密；signature = SHA256withRSA(按键名排序的 k=v&amp;…，跳过 signature、空值、数组)，用应用公钥 keys/wfmapp.pub 验。
 * 应答：rspCd（0000 成功）、rspMsg 及所调接口返回类声明的字段，明文按同一规则用平台私钥 keys/wfmplatform.key 签名，
 * 之后 OCR 返回中的 name、idCardNo、address、bankCardNo 以 aes-key 加密。验签不过答 rspCd=9001。
 * OCR：imageFile 为 Base64 的图片，替身把图片内容读作 "字段=值" 的文字行（测试图片即如此）；认证类按证件号、卡号、
 * 信用代码的校验位与手机号格式判定 result（1 一致，2 不一致）。路径（去掉前缀后，前导 "/" 可有可无）见 handle。
 */
public class WfmOpenStub extends ProviderStub {

    private static final List<String> AES_FIELDS = Arrays.asList("idCardNo", "bankCardNo", "mobile", "name", "address");

    private PublicKey appKey;
    private PrivateKey platformKey;
    private String appid;
    private String aesKey;
    /** 已发短信、token、bizToken、刷脸记录 */
    private final Map<String, JSONObject> sms = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> bizTokens = new ConcurrentHashMap<>();
    private final Map<String, int[]> faceRecords = new ConcurrentHashMap<>();

    @Override
    public String name() {
        return "wfmopen";
    }

    @Override
    public void start(int port) throws Exception {
        appKey = StubCrypto.publicKey(Stubs.resource(conf("app-public-key", "keys/wfmapp.pub")));
        platformKey = StubCrypto.privateKey(Stubs.resource(conf("platform-private-key", "keys/wfmplatform.key")));
        appid = conf("appid", "wfm-test-app");
        aesKey = conf("aes-key", "wfmtestaeskey001");
        super.start(port);
    }

    /** 发到该手机号的短信（测试读验证码用），没有为 null */
    public JSONObject lastSms(String mobile) {
        return sms.get(mobile);
    }

    @Override
    protected void handle(HttpExchange ex, String path) throws Exception {
        JSONObject req = JSON.parseObject(StubHttp.bodyText(ex));
        JSONObject res = new JSONObject(true);
        if (req == null || !appid.equals(req.getString("appid"))) {
            reply(ex, fail(res, "9002", "appid 不存在"));
            return;
        }
        try {
            for (String f : AES_FIELDS) {
                if (!blank(req.getString(f)) && !"name".equals(f) && !"address".equals(f)) {
                    req.put(f, StubCrypto.aesDecrypt(req.getString(f), aesKey));
                }
            }
        } catch (Exception e) {
            reply(ex, fail(res, "9003", "AES 解密失败"));
            return;
        }
        if (!StubCrypto.verify(signStr(req).getBytes(StandardCharsets.UTF_8), appKey, String.valueOf(req.getString("signature")))) {
            reply(ex, fail(res, "9001", "签名校验失败"));
            return;
        }
        String p = path.substring(1);
        String name = req.getString("name");
        String id = req.getString("idCardNo");
        res.put("rspCd", "0000");
        res.put("rspMsg", "成功");
        switch (p) {
            case "sms/send":
                if (!mobileValid(req.getString("mobile")) || blank(req.getString("templateId")) && blank(req.getString("content"))) {
                    fail(res, "1001", "手机号或短信内容有误");
                } else {
                    req.put("sysOrderNum", order());
                    // The SMS is only stored for lastSms and is never delivered to the phone.
                    sms.put(req.getString("mobile"), req);
                    res.put("sysOrderNum", req.getString("sysOrderNum"));
                }
                break;
            case "ocr/idCard":
            case "ocr/xsIdCard":
                ocr(req, res, Arrays.asList("name", "idCardNo", "sex", "nation", "birth", "address", "issuedBy", "validDate"));
                if ("0000".equals(res.getString("rspCd")) && res.containsKey("idCardNo") && !idCardValid(res.getString("idCardNo"))) {
                    fail(res, "2002", "身份证号识别有误");
                }
                break;
            case "ocr/bankCard":
            case "ocr/xsBankCard":
                ocr(req, res, Arrays.asList("bankCardNo", "bankName", "cardType", "validDate"));
                if ("0000".equals(res.getString("rspCd")) && !bankCardValid(res.getString("bankCardNo"))) {
                    fail(res, "2002", "银行卡号识别有误");
                }
                break;
            case "ocr/busLicense":
                ocr(req, res, Arrays.asList("entName", "creditCode", "legalPerson", "validDate"));
                break;
            case "verify/realName":
            case "verify/imageRealName":
            case "verify/faceRealName":
                boolean picture = !"verify/realName".equals(p);
                if (blank(name) || blank(id) || picture && image(req.getString("idPicture")) == null) {
                    fail(res, "1002", "参数缺失");
                } else {
                    verified(res, idCardValid(id));
                    if (picture) {
                        res.put("uuid", UUID.randomUUID().toString().replace("-", ""));
                    }
                }
                break;
            case "verify/bankCard3":
            case "verify/bankCard4":
                boolean four = p.endsWith("4");
                if (blank(name) || blank(id) || blank(req.getString("bankCardNo")) || four && blank(req.getString("mobile"))) {
                    fail(res, "1002", "参数缺失");
                } else {
                    verified(res, idCardValid(id) && bankCardValid(req.getString("bankCardNo")) && (!four || mobileValid(req.getString("mobile"))));
                }
                break;
            case "verify/busLicense":
                if (blank(req.getString("entName")) || blank(req.getString("creditCode")) || blank(name)) {
                    fail(res, "1002", "参数缺失");
                } else {
                    verified(res, creditCodeValid(req.getString("creditCode")));
                }
                break;
            case "channel/no":
                res.put("chnnelNo", "CH" + md5Hex(appid + req.getString("channelOrgNo")).substring(0, 8).toUpperCase());
                break;
            case "auth/token":
                if (blank(req.getString("appID"))) {
                    fail(res, "1002", "参数缺失");
                } else {
                    res.put("token", UUID.randomUUID().toString().replace("-", ""));
                    res.put("expireTime", String.valueOf(System.currentTimeMillis() + 7200_000L));
                }
                break;
            case "face/record":
            case "face/record/update":
            case "face/record/query":
                if (!idCardValid(id)) {
                    fail(res, "1003", "身份证号有误");
                    break;
                }
                int[] rec = faceRecords.computeIfAbsent(id, k -> new int[2]);
                if (p.endsWith("update")) {
                    res.put("updateFaceRecordNum", ++rec[1]);
                } else if (p.endsWith("query")) {
                    res.put("faceRecordNum", rec[0]);
                    res.put("updateFaceRecordNum", rec[1]);
                } else {
                    rec[0]++;
                    res.put("sysOrderNum", order());
                }
                break;
            case "megvii/bizToken":
                if (blank(name) || !idCardValid(id)) {
                    fail(res, "1003", "姓名或身份证号有误");
                } else {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    bizTokens.put(token, req);
                    res.put("requestId", order());
                    res.put("bizToken", token);
                }
                break;
            case "megvii/verify":
                JSONObject biz = bizTokens.remove(String.valueOf(req.getString("bizToken")));
                if (biz == null || blank(req.getString("megliveData"))) {
                    fail(res, "3001", "bizToken 无效或活体数据为空");
                    res.put("error", "INVALID_BIZ_TOKEN");
                } else {
                    faceRecords.computeIfAbsent(biz.getString("idCardNo"), k -> new int[2])[0]++;
                    res.put("request_id", order());
                    res.put("biz_no", req.getString("bizToken"));
                    res.put("time_used", 120);
                    res.put("result_code", 1000);
                    res.put("result_message", "SUCCESS");
                    // Liveness is not analysed: confidence is 70 plus the data length modulo 30,
                    // and attack_result is always "0".
                    res.put("verification", "{\"idcard\":{\"confidence\":" + (70 + req.getString("megliveData").length() % 30) + "}}");
                    res.put("attack_result", "0");
                    res.put("isCharge", "1");
                }
                break;
            case "face/picCheck":
                byte[] img = image(req.getString("imageFile"));
                if (img == null) {
                    fail(res, "1002", "图片为空或非 Base64");
                } else {
                    BigDecimal quality = BigDecimal.valueOf(Math.min(99, 40 + img.length / 100));
                    res.put("quality", quality);
                    res.put("result", quality.intValue() >= 60 ? "1" : "2");
                }
                break;
            default:
                fail(res, "404", "接口不存在: " + path);
        }
        reply(ex, res);
    }

    private void reply(HttpExchange ex, JSONObject res) throws Exception {
        res.put("signature", StubCrypto.sign(signStr(res).getBytes(StandardCharsets.UTF_8), platformKey));
        for (String f : AES_FIELDS) {
            if (!blank(res.getString(f)) && !"mobile".equals(f)) {
                res.put(f, StubCrypto.aesEncrypt(res.getString(f), aesKey));
            }
        }
        StubHttp.json(ex, 200, res.toJSONString());
    }

    /** 按键名排序的 k=v&amp;…，跳过 signature、null、空串与数组 */
    private static String signStr(JSONObject json) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(json).entrySet()) {
            Object v = e.getValue();
            if (v != null && !(v instanceof JSONArray) && !v.getClass().isArray() && !"".equals(v.toString()) && !"signature".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(v).append('&');
            }
        }
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

    /** 识别图片：图片内容按 "字段=值" 行读出，只取该返回类的字段 */
    private static void ocr(JSONObject req, JSONObject res, List<String> fields) {
        byte[] img = image(req.getString("imageFile"));
        int found = 0;
        if (img != null) {
            for (String line : new String(img, StandardCharsets.UTF_8).split("[\\r\\n&;]+")) {
                int i = line.indexOf('=');
                if (i > 0 && fields.contains(line.substring(0, i).trim()) && !line.substring(i + 1).trim().isEmpty()) {
                    res.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
                    found++;
                }
            }
        }
        if (found == 0) {
            fail(res, "2001", "图片无法识别");
        }
    }

    private static byte[] image(String b64) {
        try {
            return blank(b64) ? null : Base64.getMimeDecoder().decode(b64.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void verified(JSONObject res, boolean same) {
        res.put("sysOrderNum", order());
        res.put("tradeNo", order());
        res.put("result", same ? "1" : "2");
        res.put("authSource", "stub");
    }

    private static JSONObject fail(JSONObject res, String code, String msg) {
        res.clear();
        res.put("rspCd", code);
        res.put("rspMsg", msg);
        return res;
    }

    private static String order() {
        return now("yyyyMMddHHmmssSSS") + StubCrypto.randomDigits(6);
    }
}
