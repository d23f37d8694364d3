/*
 * End-to-end tests that drive each business endpoint over HTTP. They cover merchant onboarding and
 * queries, balances, defray, withdrawal, card binding with a verification code, online orders,
 * refunds, transfers and trade splits. The success helper asserts both the service's JsonResult
 * code 200 and the gateway status SUCCESS, and names the path and full reply on failure. Later
 * steps reuse ids returned by earlier ones, so the order of calls within each test matters.
 */
package com.talnevel.mpos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * 支付网关各业务(JOBS #1-2, #4-9): 007 经 CommonService 的双钥报文调用网关替身
 */
class GatewayJobsTest extends MposTestBase {

    /**
     * Prefix plus the first 12 hex digits of a random UUID, so id("D") gives D followed by 12 hex
     * characters and every test uses fresh request ids.
     */
    private static String id(String p) {
        return p + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /** 断言 JsonResult 成功且网关状态为 SUCCESS, 返回 data */
    private static JSONObject success(String path, String fields) throws Exception {
        // Every caller passes JSON members without the outer braces.
        JSONObject r = post(path, req(fields));
        assertEquals("200", r.getString("code"), path + " " + r);
        JSONObject data = r.getJSONObject("data");
        assertEquals("SUCCESS", data.getString("status"), path + " " + r);
        return data;
    }

    @Test
    void merchantOnboarding() throws Exception {
        // declare creates a fresh sub-merchant, so these queries run against an id no other test
        // touches.
        String sub = declare();
        assertEquals(sub, success("/merchant/query", "\"requestId\":\"" + id("Q") + "\",\"subMerchantId\":\"" + sub + "\"").getString("subMerchantId"));
        // Each update sends the new contact name. The queryInfo check below proves the change was
        // stored.
        for (String p : new String[]{"modifyBaseInfo", "modifyBankCard", "electronicReSign"}) {
            success("/merchant/" + p, "\"requestId\":\"" + id("U") + "\",\"subMerchantId\":\"" + sub + "\",\"contactName\":\"李四\"");
        }
        assertEquals("李四", success("/merchant/queryInfo", "\"requestId\":\"" + id("Q") + "\",\"subMerchantId\":\"" + sub + "\"")
                .getJSONObject("baseInfo").getString("contactName"));
        // customSign 为商户自身签约
        assertNotNull(success("/merchant/customSign", "\"requestId\":\"" + id("C") + "\",\"templateName\":\"t\"").getString("electronicContractingUrl"));
    }

    private static String declare() throws Exception {
        // certificateInfo is sent empty and only a contact name is set, yet a subMerchantId must
        // come back.
        String sub = success("/merchant/declare", "\"requestId\":\"" + id("M") + "\",\"certificateInfo\":{},\"baseInfo\":{\"contactName\":\"张三\"}")
                .getString("subMerchantId");
        assertNotNull(sub);
        return sub;
    }

    @Test
    void merchantBalances() throws Exception {
        for (String p : new String[]{"subMerchantBalanceQuery", "balanceQuery", "parentBalanceQuery"}) {
            // With empty fields, no requestId or subMerchantId is sent, and each query must still
            // return a balance.
            assertNotNull(success("/merchant/" + p, "").getString("balance"), p);
        }
    }

    @Test
    void defray() throws Exception {
        String rid = id("D");
        // The payee and its bank card are nested objects inside the message the service signs for
        // the gateway.
        success("/defray/submit", "\"requestId\":\"" + rid + "\",\"amount\":\"1.00\",\"currency\":\"CNY\","
                + "\"payee\":{\"name\":\"赵六\",\"bankCard\":{\"number\":\"6222020000000009\",\"bank\":\"工商银行\"}}");
        // Querying by the same requestId must return the amount exactly as submitted, with two
        // decimals.
        assertEquals("1.00", success("/defray/query", "\"requestId\":\"" + rid + "\"").getString("amount"));
        assertNotNull(success("/defray/balanceQuery", "").getString("availableTransferBalance"));
    }

    @Test
    void withdraw() throws Exception {
        String rid = id("W");
        success("/withdraw/submit", "\"requestId\":\"" + rid + "\",\"amount\":\"2.00\"");
        assertEquals("2.00", success("/withdraw/query", "\"requestId\":\"" + rid + "\"").getString("amount"));
    }

    @Test
    void bindCard() throws Exception {
        // Binding takes three steps: submit returns a bindCardId, getKaptcha asks for a code, and
        // confirm must present the code the gateway issued.
        String bid = success("/onlinePay/bindCard/submit", "\"requestId\":\"" + id("B") + "\",\"merchantUserId\":\"U1\",\"bankCardNumber\":\"6222021234567890123\"").getString("bindCardId");
        String card = "\"requestId\":\"" + id("B") + "\",\"bindCardId\":\"" + bid + "\"";
        success("/onlinePay/bindCard/getKaptcha", card);
        // Reads the issued code from the gateway stub's /stub/kaptcha endpoint so that confirm can
        // send it.
        String kaptcha = JSON.parseObject(get(stub("gateway", "/stub/kaptcha?bindCardId=" + bid))).getString("kaptcha");
        assertEquals("SUCCESS", success("/onlinePay/bindCard/confirm", card + ",\"kaptchaCode\":\"" + kaptcha + "\"").getString("bindStatus"));
        assertEquals("SUCCESS", success("/onlinePay/bindCard/query", card).getString("bindStatus"));
        // Unbinding sends the same merchantUserId as submit did and must report UNBIND.
        assertEquals("UNBIND", success("/onlinePay/bindCard/unbind", card + ",\"merchantUserId\":\"U1\"").getString("bindStatus"));
    }

    @Test
    void onlinePayment() throws Exception {
        String oid = id("O");
        // 嵌套的 payer、productDetails 一并签名
        success("/onlinePay/order", "\"requestId\":\"" + oid + "\",\"orderAmount\":\"10\",\"orderCurrency\":\"CNY\","
                + "\"payer\":{\"name\":\"钱七\",\"idCard\":{\"type\":\"IDCARD\",\"number\":\"110101199003077777\"}},"
                + "\"productDetails\":[{\"name\":\"书\",\"quantity\":\"1\",\"amount\":\"10\"}]");
        // orderAmount comes back as 10, unformatted, unlike the two-decimal defray amount.
        assertEquals("10", success("/onlinePay/orderQuery", "\"requestId\":\"" + oid + "\"").getString("orderAmount"));
        String rid = id("R");
        // The refund names the order by its requestId, and the refund query must echo that order
        // id.
        success("/onlinePay/refund", "\"requestId\":\"" + rid + "\",\"orderId\":\"" + oid + "\",\"amount\":\"1\"");
        assertEquals(oid, success("/onlinePay/refundQuery", "\"requestId\":\"" + rid + "\"").getString("orderId"));
        // 带 bindCardId 的订单待验证码, receiptPayment 凭验证码完成支付
        String po = post("/onlinePay/order", req("\"requestId\":\"" + id("O") + "\",\"orderAmount\":\"5\",\"orderCurrency\":\"CNY\",\"bindCardId\":\"BC1\""))
                .getJSONObject("data").getString("paymentOrderId");
        // The pending payment's code is looked up by paymentOrderId rather than bindCardId.
        String kaptcha = JSON.parseObject(get(stub("gateway", "/stub/kaptcha?paymentOrderId=" + po))).getString("kaptcha");
        success("/onlinePay/receiptPayment", "\"requestId\":\"" + id("P") + "\",\"paymentOrderId\":\"" + po + "\",\"kaptchaCode\":\"" + kaptcha + "\"");        // 网关未受理的下单答失败, 而不是以空数据报成功
        // This body is built by hand rather than through req and has no orderCurrency. The service
        // must answer code 99 instead of 200 with empty data.
        assertEquals("99", post("/onlinePay/order", "{\"requestId\":\"" + id("O") + "\",\"orderAmount\":\"10\"}").getString("code"));
    }

    @Test
    void transfers() throws Exception {
        String rid = id("T");
        success("/onlinePay/transferAccount", "\"requestId\":\"" + rid + "\",\"amount\":\"1\"");
        // transferAccountNew must report this test's merchant MID as the receiverId.
        assertEquals(MID, success("/onlinePay/transferAccountNew", "\"requestId\":\"" + id("T") + "\",\"amount\":\"1\"").getString("receiverId"));
        // Querying the first transfer by its requestId returns the amount as sent.
        assertEquals("1", success("/onlinePay/transferQuery", "\"requestId\":\"" + rid + "\"").getString("amount"));
    }

    @Test
    void tradeSplit() throws Exception {
        String oid = id("O");
        success("/onlinePay/order", "\"requestId\":\"" + oid + "\",\"orderAmount\":\"10\",\"orderCurrency\":\"CNY\"");
        String sid = id("S");
        String sub = declare();
        // Splits 3 of the order's 10 to the sub-merchant declared just above, whose balance starts
        // at 0.
        success("/onlinePay/tradeSplit", "\"requestId\":\"" + sid + "\",\"orderId\":\"" + oid + "\",\"splitDetails\":[{\"splitAccId\":\"" + sub + "\",\"splitAmount\":\"3\"}]");
        JSONObject split = success("/onlinePay/tradeSplitQuery", "\"requestId\":\"" + sid + "\"");
        assertEquals("SUCCESS", split.getString("splitOrderStatus"));
        // Both the split order and its first detail line must be SUCCESS.
        assertEquals("SUCCESS", split.getJSONArray("detailResponseVOs").getJSONObject(0).getString("detailStatus"));
        // 所分的子商户从 0 起收到分账
        assertEquals("3.00", success("/merchant/subMerchantBalanceQuery", "\"subMerchantId\":\"" + sub + "\"").getString("balance"));
    }
}
