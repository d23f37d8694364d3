/*
 * Runs the WfmOpen endpoints for identity, face, OCR and SMS through the ok helper, which asserts
 * both the outer code and the provider rspCd and returns the provider data. Requests are built
 * from shared PERSON and CARD fragments, and image content is Base64 text made by image. Some
 * tests chain results, for example a biz token feeding verify, or a face-record update followed by
 * a count query.
 */
package com.talnevel.mpos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * WfmOpen 开放平台(JOBS #11-14): 请求 RSA 签名、敏感字段 AES 加密; 应答先解密再验平台签名
 */
class WfmOpenJobsTest extends MposTestBase {

    /**
     * JSON fragments without braces, joined into request bodies by the callers.
     */
    private static final String PERSON = "\"name\":\"张三\",\"idCardNo\":\"11010519491231002X\"";
    private static final String CARD = "\"bankCardNo\":\"6222021234567890128\"";

    private static String image(String text) {
        // Base64 of UTF-8 text, used wherever an endpoint expects image content.
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** 成功且平台签名已验, 返回 data */
    private static JSONObject ok(String path, String json) throws Exception {
        JSONObject r = post(path, json);
        assertEquals("200", r.getString("code"), path + " " + r);
        assertEquals("0000", r.getJSONObject("data").getString("rspCd"), path + " " + r);
        return r.getJSONObject("data");
    }

    @Test
    void identityChecks() throws Exception {
        assertEquals("1", ok("/realName", "{" + PERSON + "}").getString("result"));
        assertEquals("1", ok("/e3/bankCard", "{" + PERSON + "," + CARD + "}").getString("result"));
        assertEquals("1", ok("/e4/bankCard", "{" + PERSON + "," + CARD + ",\"mobile\":\"13800138000\"}").getString("result"));
        // The call still succeeds with a different card number, but the result is expected to be 2
        // instead of 1.
        assertEquals("2", ok("/e4/bankCard", "{" + PERSON + ",\"bankCardNo\":\"6222021234567890123\",\"mobile\":\"13800138000\"}").getString("result"));
        assertEquals("1", ok("/buslicenseVerify", "{\"name\":\"张三\",\"entName\":\"某公司\",\"creditCode\":\"91350100M000100Y43\"}").getString("result"));
        String pic = ",\"idPicture\":\"" + image("photo") + "\"";
        ok("/image/realName", "{" + PERSON + pic + "}");
        ok("/image/faceRealName", "{" + PERSON + pic + "}");
        ok("/getChnnelNo", "{\"channelOrgNo\":\"ORG1\"}");
        ok("/getAuthToken", "{\"appID\":\"a1\",\"appSN\":\"s1\"}");
        ok("/realNameRecord", "{" + PERSON + "}");
    }

    @Test
    void faceChecks() throws Exception {
        // The bizToken from this call is passed to verify on the next line.
        String token = ok("/megvii/getBizToken", "{" + PERSON + ",\"livenessType\":\"meglive\",\"comparisonType\":\"1\"}").getString("bizToken");
        ok("/megvii/verify", "{\"bizToken\":\"" + token + "\",\"megliveData\":\"data\",\"comparisonType\":\"1\"}");
        ok("/megvii/updateFaceRecord", "{" + PERSON + "}");
        // After the one update above, the record count is expected to be 1.
        assertEquals("1", ok("/megvii/queryFaceRecord", "{" + PERSON + "}").getString("updateFaceRecordNum"));
        // The image is made from 3000 repeated characters.
        ok("/megvii/facePicCheck", "{\"imageFile\":\"" + image("x".repeat(3000)) + "\"}");
    }

    @Test
    void ocr() throws Exception {
        // The text lines are key=value pairs, and the expected OCR fields below match those lines.
        String id = image("name=张三\nidCardNo=11010519491231002X\naddress=北京");
        // Both OCR paths get the same image and must return the same name and ID number.
        for (String p : new String[]{"/ocr/ocrIdCard", "/ocr/xsOcrIdCard"}) {
            JSONObject d = ok(p, "{\"imageFile\":\"" + id + "\",\"side\":\"front\"}");
            assertEquals("张三", d.getString("name"));
            assertEquals("11010519491231002X", d.getString("idCardNo"));
        }
        String card = image("bankCardNo=6222021234567890128\nbankName=工商银行");
        for (String p : new String[]{"/ocr/ocrBankCard", "/ocr/xsOcrBankCard"}) {
            assertEquals("6222021234567890128", ok(p, "{\"imageFile\":\"" + card + "\"}").getString("bankCardNo"));
        }
        ok("/ocr/ocrBusLicense", "{\"imageFile\":\"" + image("entName=某公司\ncreditCode=91350100M000100Y43") + "\"}");
    }

    @Test
    void sms() throws Exception {
        // One SMS is sent by content, the other by templateId, to different mobiles.
        ok("/sms/send", "{\"mobile\":\"13800138000\",\"content\":\"验证码 1234\"}");
        ok("/send", "{\"mobile\":\"13800138001\",\"templateId\":\"T1\"}");
    }
}
