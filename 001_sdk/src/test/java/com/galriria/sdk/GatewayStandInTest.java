package com.galriria.sdk;

import static com.galriria.sdk.TestGateway.MERCHANT;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.TestGateway.Recorder;
import com.galriria.sdk.cashier.bindcard.builder.BindCardBuilder;
import com.galriria.sdk.cashier.bindcard.executer.BindCardExecuter;
import com.galriria.sdk.hg.executer.HgOrderExecuter;
import com.galriria.sdk.member.v_2.builder.BalanceBuilder;
import com.galriria.sdk.member.v_2.executer.MemberExecuter;
import com.talnevel.stubs.Stubs;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 对 stubs 模块的网关替身(127.0.0.1:18080, 按契约独立实现)各走一次明文、V2、V3.
 */
class GatewayStandInTest {

    final Recorder rec = new Recorder();

    @BeforeAll
    static void start() {
        try {
            Stubs.startAll();
        } catch (IllegalStateException e) {
            // 端口已被占用: 本机已有替身(StubsMain)在运行, 直接使用
        }
        ConfigurationUtils.PROPERTIES.setProperty("server.url", "http://127.0.0.1:18080");
    }

    @Test
    void memberBalanceV2AndV3() {
        new MemberExecuter().balanceQuery(new BalanceBuilder(MERCHANT).setRequestId("SA" + System.nanoTime()).setCurrency("CNY"), rec);
        assertEquals("success", rec.called);
        rec.called = null;
        new MemberExecuter().bothBalanceQuery(new BalanceBuilder(MERCHANT).setRequestId("SB" + System.nanoTime()).setCurrency("CNY"), rec);
        assertEquals("success", rec.called);
    }

    @Test
    void cashierBindCardV3() {
        String requestId = "SC" + System.nanoTime();
        new BindCardExecuter().bothBindCard(new BindCardBuilder(MERCHANT).setRequestId(requestId).setMerchantUserId("u1")
                .setBankCardNumber("6222000011112222").setName("张三").setMobilePhone("13800000000"), rec);
        assertEquals(requestId, rec.data.getString("requestId"));
    }

    @Test
    void hgOrderPlain() {
        JSONObject request = new JSONObject(true);
        request.put("merchantId", MERCHANT);
        request.put("requestId", "SD" + System.nanoTime());
        request.put("orderAmount", "10.00");
        request.put("hmac", SignUtils.signMd5(MERCHANT + request.getString("requestId") + "10.00", TestGateway.HMAC_KEY));
        new HgOrderExecuter().order(request, rec);
        assertEquals(request.getString("requestId"), rec.data.getString("requestId"));
    }
}
