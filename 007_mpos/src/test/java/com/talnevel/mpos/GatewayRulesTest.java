/*
 * Checks how the service opens gateway messages. verifySign must unwrap the RSA-encrypted AES key,
 * decrypt the body, and verify the hmac over the fields joined in key order, nested ones included,
 * except for ERROR replies. The tests also check that a forged notification is refused and not
 * forwarded. Finally, they check that defray submit picks its notify URL from the suffix of the
 * caller's notifyUrl.
 */
package com.talnevel.mpos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.AESUtils;
import com.galriria.sdk.RSAUtils;
import com.talnevel.common.core.exception.ServiceException;
import com.talnevel.mpos.service.impl.DefrayServiceImpl;
import com.talnevel.stubs.PaymentGatewayStub;
import com.talnevel.stubs.Stubs;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 网关报文的规则: 应答/通知的解密与 hmac 验签(嵌套字段按键排序拼接), 代付通知地址的选择
 */
class GatewayRulesTest extends MposTestBase {

    /**
     * Fixed 16-character AES key. It encrypts each test message and, RSA-wrapped, serves as that
     * message's key.
     */
    private static final String KEY = "0123456789abcdef";

    @Autowired
    private DefrayServiceImpl defrayService;

    /** 网关私钥按排序规则签名的报文 */
    private static JSONObject signed(String json) throws Exception {
        JSONObject o = JSONObject.parseObject(json);
        StringBuilder src = new StringBuilder();
        // Builds the signing source with the service's own appendKeys, so the test signs under
        // exactly the ordering rule being verified.
        new DefrayServiceImpl().appendKeys(o, src);
        // The gateway private key signs the output of encryptSHA on that source, and the result is
        // stored as the hmac field.
        o.put("hmac", RSAUtils.sign(RSAUtils.encryptSHA(src.toString().getBytes(StandardCharsets.UTF_8)), Stubs.resource("keys/gateway.key")));
        return o;
    }

    private String open(JSONObject msg, String encryptFor) throws Exception {
        // Wraps KEY with the chosen public key and encrypts the JSON under KEY: the two parts a
        // gateway reply carries.
        return defrayService.verifySign(RSAUtils.encryptByPublicKey(KEY, Stubs.resource(encryptFor)),
                AESUtils.encryptToBase64(msg.toJSONString(), KEY));
    }

    @Test
    void replyHmacIsVerified() throws Exception {
        JSONObject msg = signed("{\"merchantId\":\"" + MID + "\",\"requestId\":\"R1\",\"status\":\"SUCCESS\",\"amount\":\"5.00\",\"remark\":\"\",\"payer\":{\"name\":\"n\",\"ids\":[{\"no\":\"1\"}]}}");
        assertEquals("5.00", JSONObject.parseObject(open(msg, "keys/merchant.pub")).getString("amount"));

        // A deep copy, so changing the nested name alters only the copy. Verification must fail
        // because nested fields are part of the signed source.
        JSONObject nested = JSONObject.parseObject(msg.toJSONString());
        nested.getJSONObject("payer").put("name", "m");
        assertEquals("验签错误", assertThrows(ServiceException.class, () -> open(nested, "keys/merchant.pub")).getErrorMsg());
        // Changing a top-level field after signing must fail the same way.
        msg.put("amount", "6.00");
        assertEquals("验签错误", assertThrows(ServiceException.class, () -> open(msg, "keys/merchant.pub")).getErrorMsg());
        // 不是给本商户公钥加密的密钥: 解密失败
        assertEquals("解密失败", assertThrows(ServiceException.class, () -> open(msg, "keys/gateway.pub")).getErrorMsg());
        // status 为 ERROR 的应答不验签
        assertEquals("ERROR", JSONObject.parseObject(open(JSONObject.parseObject("{\"status\":\"ERROR\",\"hmac\":\"x\"}"), "keys/merchant.pub")).getString("status"));
    }

    @Test
    void forgedNotificationIsNotForwarded() throws Exception {
        JSONObject msg = signed("{\"merchantId\":\"" + MID + "\",\"requestId\":\"FORGED1\",\"status\":\"SUCCESS\",\"amount\":\"5.00\"}");
        msg.put("amount", "500.00");
        JSONObject body = new JSONObject();
        body.put("data", AESUtils.encryptToBase64(msg.toJSONString(), KEY));
        // The wrapped key goes in the encryptKey header and the encrypted message in the data
        // field.
        String[] r = send("/callback/defrayCallback", body.toJSONString(), "encryptKey", RSAUtils.encryptByPublicKey(KEY, Stubs.resource("keys/merchant.pub")));
        assertEquals("99", JSONObject.parseObject(r[1]).getString("code"));
        // Waits briefly so that any forward, had one been made, would have arrived before the
        // check.
        Thread.sleep(300);
        assertTrue(receiver().received("/open/defrayCallback").stream().noneMatch(x -> x.getString("body").contains("FORGED1")));
    }

    @Test
    void defrayNotifyUrlChoice() throws Exception {
        String base = "http://127.0.0.1:" + PORT;
        // A notifyUrl ending in /callback/agentWithdrawCallback maps to this service's endpoint of
        // that name. Any other value, or none, maps to /callback/defrayCallback.
        assertEquals(base + "/callback/agentWithdrawCallback", submitted("\"notifyUrl\":\"http://open/x/callback/agentWithdrawCallback\""));
        assertEquals(base + "/callback/defrayCallback", submitted("\"notifyUrl\":\"http://open/x/callback/other\""));
        assertEquals(base + "/callback/defrayCallback", submitted("\"amount\":\"1\""));
    }

    /** 代付下单后网关替身记下的 notifyUrl */
    private static String submitted(String fields) throws Exception {
        // A unique requestId lets the stub's record for this submit be found afterwards.
        String rid = "DN" + System.nanoTime();
        assertEquals("200", post("/defray/submit", req("\"requestId\":\"" + rid + "\"," + fields)).getString("code"));
        return Stubs.get(PaymentGatewayStub.class).findRecord("requestId", rid).data.getString("notifyUrl");
    }
}
