/*
 * Runs the external-provider endpoints end to end over HTTP against in-process stubs: flash login,
 * ysf relation and card binding with a Redis-cached backendToken, dyws cards, and top-ups at
 * aibao, ofpay and zhainiu with their callbacks. For the callback checks, the test has the stub
 * call notifyOrder or notifyProduct on the application's own callback URLs. It then polls the
 * receiver stub through awaitReceived to see what the application forwarded. Order, serial and
 * sequence numbers come from n, so runs don't collide. The ysf test changes the shared
 * ysf_backendToken key, and it clears that key before its first call and again after its
 * stale-token step.
 */
package com.talnevel.mpos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.talnevel.stubs.Stubs;
import com.talnevel.stubs.provider.AiBaoStub;
import com.talnevel.stubs.provider.CreateBlueStub;
import com.talnevel.stubs.provider.OfpayStub;
import com.talnevel.stubs.provider.ZhainiuStub;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 外部服务商(JOBS #18-23): 闪验、云闪付、第壹网申、爱宝、欧飞、宅牛及其回调
 */
class ProviderJobsTest extends MposTestBase {

    /**
     * A JSON fragment with a trailing comma, meant to go right after an opening brace.
     */
    private static final String FLASH_APP = "\"appId\":\"flashtestapp01\",\"appKey\":\"flashtestappkey0000000001\",";

    @Autowired
    private StringRedisTemplate redis;

    /**
     * Adds the current nanoTime to the prefix, so n("TS") gives TS followed by digits, which is
     * unique for each call.
     */
    private static String n(String p) {
        return p + System.nanoTime();
    }

    @Test
    void flashLogin() throws Exception {
        CreateBlueStub flash = Stubs.get(CreateBlueStub.class);
        // The stub issues a token for the mobile. The application's reply wraps the provider
        // answer under data, which has its own data object inside.
        JSONObject q = post("/flash/mobileQuery", "{" + FLASH_APP + "\"token\":\"" + flash.issueToken("13800138000")
                + "\",\"clientIp\":\"127.0.0.1\",\"encryptType\":\"0\",\"outId\":\"o1\"}").getJSONObject("data");
        assertEquals("200000", q.getString("code"));
        assertEquals("13800138000", q.getJSONObject("data").getString("mobileName"));
        // A fresh token is issued for the validate call instead of reusing the query token.
        JSONObject v = post("/flash/mobileValidate", "{" + FLASH_APP + "\"token\":\"" + flash.issueToken("13800138000")
                + "\",\"mobile\":\"13800138000\",\"outId\":\"o2\"}").getJSONObject("data");
        assertEquals("1", v.getJSONObject("data").getString("isVerify"));
    }

    @Test
    void quickPassWithCachedBackendToken() throws Exception {
        // Clears any cached token, so the save call must fetch a new one and cache it.
        redis.delete("ysf_backendToken");
        String seq = n("TS");
        JSONObject save = post("/ysf/userRelationSave", "{\"userMobile\":\"13800138000\",\"relatedMobile\":\"13900139000\",\"transSeqId\":\"" + seq + "\",\"channelNo\":\"C1\"}");
        assertEquals("00", save.getString("resp"), save.toString());
        long ttl = redis.getExpire("ysf_backendToken", TimeUnit.SECONDS);
        // The test accepts a token lifetime between 7000 and 7170 seconds.
        assertTrue(ttl > 7000 && ttl <= 7170, "ttl " + ttl);
        String token = redis.opsForValue().get("ysf_backendToken");
        JSONObject query = post("/ysf/userRelationQuery", "{\"userMobile\":\"13800138000\",\"relatedMobile\":\"13900139000\",\"channelNo\":\"C1\"}");
        assertEquals("00", query.getString("resp"), query.toString());
        assertEquals("13900139000", query.getJSONObject("params").getString("relatedMobile"));
        // An unchanged cached value shows that the query reused the token instead of fetching
        // again.
        assertEquals(token, redis.opsForValue().get("ysf_backendToken"));
        // 缓存的 token 即请求所用
        redis.opsForValue().set("ysf_backendToken", "stale", 1, TimeUnit.MINUTES);
        // While the stale value is cached, the query is expected to answer a3.
        assertEquals("a3", post("/ysf/userRelationQuery", "{\"userMobile\":\"13800138000\"}").getString("resp"));
        // Removing the stale value lets the bind call fetch a valid token.
        redis.delete("ysf_backendToken");
        JSONObject bind = post("/ysf/quickBindCard", "{\"accType\":\"01\",\"cardNo\":\"6222021234567890128\",\"registerMobile\":\"13800138000\","
                + "\"reserveMobile\":\"13800138000\",\"realNm\":\"张三\",\"certType\":\"01\",\"certifId\":\"11010519491231002X\",\"areaCode\":\"310000\",\"channelType\":\"1\"}");
        assertEquals("00", bind.getString("resp"), bind.toString());
    }

    @Test
    void dywsCards() throws Exception {
        // An empty body is enough for the card list.
        assertEquals("0000", post("/dyws/showCard", "{}").getString("code"));
        String ext = n("EX");
        // The externalRecord is unique, so the order list lookup below can find this exact order.
        JSONObject order = post("/dyws/order", "{\"merMobile\":\"13800138000\",\"merIdentityNo\":\"11010519491231002X\",\"merName\":\"张三\","
                + "\"bankCardId\":\"6222021234567890128\",\"bankId\":\"0105\",\"externalRecord\":\"" + ext + "\"}");
        assertEquals("0000", order.getString("code"), order.toString());
        JSONObject list = post("/dyws/getOrder", "{\"startTime\":\"2020-01-01 00:00:00\",\"endTime\":\"2099-01-01 00:00:00\",\"merMobile\":\"13800138000\"}");
        // The stub's order list, taken over a wide time range, must contain the record just
        // created.
        assertTrue(list.getString("data").contains(ext));
        // 要素有误: 服务商应答非 0000, 007 答 99
        assertEquals("99", post("/dyws/order", "{\"merMobile\":\"1\",\"bankId\":\"0105\",\"externalRecord\":\"" + n("EX") + "\"}").getString("code"));
    }

    @Test
    void aibaoTopUpAndCallback() throws Exception {
        String serial = n("AB");
        // The first order gives facePrice and orderType; the next one gives only goodsId. Both are
        // expected to answer 200.
        JSONObject r = post("/aibao/createOrder", "{\"accountNo\":\"13800138000\",\"serialNo\":\"" + serial + "\",\"facePrice\":10,\"orderType\":\"4\"}");
        assertEquals("200", r.getString("code"), r.toString());
        assertEquals("200", post("/aibao/createOrder", "{\"accountNo\":\"13800138000\",\"serialNo\":\"" + n("AB") + "\",\"goodsId\":\"1001\"}").getString("code"));
        // Element 1 of notifyOrder's result is expected to be the text success.
        assertEquals("success", Stubs.get(AiBaoStub.class).notifyOrder(url("/callback/aibao/orderCallback"), serial)[1]);
        // The callback must be forwarded to the receiver path with this serial in its body.
        assertTrue(awaitReceived("/aibao/orderCallback/updateAiBaoOrder", 1).stream().anyMatch(x -> x.getString("body").contains(serial)));
    }

    @Test
    void ofpayTopUpAndCallback() throws Exception {
        String order = n("OF");
        JSONObject r = post("/ofpay/createOrder", "{\"chargeType\":\"1\",\"cardId\":\"140101\",\"chargeNum\":10,\"orderNo\":\"" + order + "\",\"chargeAccount\":\"13800138000\"}");
        assertEquals("200", r.getString("code"), r.toString());
        // A successful order carries the provider's third-party order number.
        assertNotNull(r.getJSONObject("data").getString("thirdOrderNo"));
        // The unknown cardId 999 is expected to make the application answer 99.
        assertEquals("99", post("/ofpay/createOrder", "{\"chargeType\":\"1\",\"cardId\":\"999\",\"chargeNum\":10,\"orderNo\":\"" + n("OF") + "\",\"chargeAccount\":\"13800138000\"}").getString("code"));
        assertEquals("200", post("/ofpay/mobileCheck", "{\"phoneNo\":\"13800138000\",\"chargeNum\":10}").getString("code"));
        assertEquals("200", post("/ofpay/oloCardCheck", "{\"cardNo\":\"1000111234567890123\",\"cardType\":\"1\"}").getString("code"));
        // The callback is pointed at the same URL that props registers as ofpay.out-callback-url.
        assertEquals("success", Stubs.get(OfpayStub.class).notifyOrder(url("/callback/ofpay/orderCallback"), order)[1]);
        assertTrue(awaitReceived("/ofpay/orderCallback/updateOfOrder", 1).stream().anyMatch(x -> x.getString("body").contains(order)));
    }

    @Test
    void zhainiuShopAndCallbacks() throws Exception {
        assertEquals("200", post("/zhainiu/goodsList", "{}").getString("code"));
        assertEquals("200", post("/zhainiu/goodsDetail", "{\"product_id\":\"101\"}").getString("code"));
        JSONObject created = post("/zhainiu/createOrder", "{\"out_trade_no\":\"" + n("ZN") + "\",\"product_id\":\"101\",\"spec_id\":\"1011\",\"quantity\":1,\"account\":\"13800138000\"}");
        assertEquals("200", created.getString("code"), created.toString());
        // The trade_no object is left open, so each caller closes it or adds more fields first.
        String trade = "{\"trade_no\":\"" + created.getJSONObject("data").getString("trade_no") + "\"";
        // Order detail and confirm share the same body and must both answer 200; the path names
        // the failing step.
        for (String p : new String[]{"orderDetail", "confirmOrder"}) {
            assertEquals("200", post("/zhainiu/" + p, trade + "}").getString("code"), p);
        }
        assertEquals("200", post("/zhainiu/orderList", "{\"page\":1,\"page_size\":10}").getString("code"));
        assertEquals("200", post("/zhainiu/refundOrder", trade + ",\"reason\":\"不要了\"}").getString("code"));
        // A second order with a different spec is created to be cancelled, and its trade_no is
        // then used for the order callback.
        JSONObject other = post("/zhainiu/createOrder", "{\"out_trade_no\":\"" + n("ZN") + "\",\"product_id\":\"101\",\"spec_id\":\"1012\",\"quantity\":1,\"account\":\"13800138000\"}");
        String tradeNo = other.getJSONObject("data").getString("trade_no");
        assertEquals("200", post("/zhainiu/cancelOrder", "{\"trade_no\":\"" + tradeNo + "\"}").getString("code"));

        ZhainiuStub zhainiu = Stubs.get(ZhainiuStub.class);
        // The order callback goes to the same URL as the product callback; the type field
        // separates them.
        assertEquals("success", zhainiu.notifyOrder(url("/callback/zhainiu"), tradeNo, "shipped")[1]);
        assertTrue(awaitReceived("/zhainiu/orderCallback/updateOrder", 1).stream().anyMatch(x -> x.getString("body").contains(tradeNo)));
        assertEquals("success", zhainiu.notifyProduct(url("/callback/zhainiu"), "update")[1]);
        // Only the presence of a forwarded product update is checked, not its content.
        assertTrue(awaitReceived("/zhainiu/goodsCallback/updateGoods", 1).size() > 0);
    }
}
