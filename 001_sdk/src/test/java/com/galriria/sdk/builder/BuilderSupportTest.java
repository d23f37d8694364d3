package com.galriria.sdk.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.TestGateway;
import com.galriria.sdk.entity.Payer;
import com.galriria.sdk.entity.SubOrder;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.exception.HmacVerifyException;
import com.galriria.sdk.jointaccount.v_3.executer.NewRetailOrderExecuter;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * 规则: 排序键 # 源串(嵌套对象与数组), 与 Executer 应答验签一致; 明文错误信封原样返回; 通知未带商户号时用默认商户.
 */
class BuilderSupportTest {

    static class Sample extends BuilderSupport {
        private String merchantId = "890000593";
        private String blank = " ";
        private String hmac = "ignored";
        private Payer payer = new Payer();
        private List<SubOrder> subOrders = new ArrayList<>();
        private String zeta = "z";
    }

    static SubOrder sub(String requestId, long amount) {
        SubOrder s = new SubOrder();
        s.setRequestId(requestId);
        s.setOrderAmount(amount);
        return s;
    }

    @Test
    void sortedKeySourceRecursesIntoObjectsAndArrays() {
        Sample sample = new Sample();
        sample.payer.setName("张三");
        sample.payer.setEmail("a@b.c");
        sample.subOrders.add(sub("S1", 100));
        sample.subOrders.add(sub("S2", 200));
        JSONObject json = sample.assembleBuild();
        assertEquals("890000593#a@b.c#张三#100#S1#200#S2#z#", sample.orderGenerateHmac());
        // 测试网关独立实现的同一规则
        assertEquals(sample.orderGenerateHmac(), TestGateway.sortedSource(json));
    }

    @Test
    void executerVerifiesSortedReplyAndRefusesTamperedOne() throws Exception {
        Executer executer = new NewRetailOrderExecuter();
        JSONObject reply = new JSONObject();
        reply.put("merchantId", "890000593");
        reply.put("status", "SUCCESS");
        reply.put("payment", new JSONObject().fluentPut("amount", "1.00"));
        JSONObject opened = CipherWrapper.decryptWrap(TestGateway.v2Notify(reply));
        executer.verifyHmacOrder(opened);
        opened.getJSONObject("payment").put("amount", "2.00");
        Assertions.assertThrows(HmacVerifyException.class, () -> executer.verifyHmacOrder(opened));
    }

    @Test
    void clearErrorEnvelopePassesThrough() {
        JSONObject error = new JSONObject().fluentPut("status", "ERROR").fluentPut("errorMessage", "x");
        assertSame(error, CipherWrapper.decryptWrap(error));
        assertSame(error, CipherWrapper.bothDecryptWrap(error));
    }

    @Test
    void v3NotificationWithoutMerchantIdUsesDefaultMerchant() throws Exception {
        JSONObject reply = new JSONObject().fluentPut("merchantId", "890000593").fluentPut("requestId", "N1").fluentPut("status", "SUCCESS");
        JSONObject notify = TestGateway.v3Notify(reply);
        JSONObject opened = CipherWrapper.bothDecryptWrap(notify);
        new NewRetailOrderExecuter().bothVerifyHmacOrder(opened);
        assertEquals("N1", opened.getString("requestId"));
    }
}
