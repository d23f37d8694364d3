/*
 * Submits a defray order so that PaymentGatewayStub holds a record for it, then has the gateway
 * post a notification built from that record to every callback endpoint of this service. Each
 * endpoint must answer SUCCESS. Each endpoint mapped to a path must also pass the notification on
 * to that path on the internal receiver, recognised by the order's requestId in the forwarded
 * body.
 */
package com.talnevel.mpos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talnevel.stubs.PaymentGatewayStub;
import com.talnevel.stubs.Stubs;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 网关通知(JOBS #10): 网关替身按 V3 加密签名发通知, 007 验签后转发给内部接收方, 答 SUCCESS
 */
class CallbackJobTest extends MposTestBase {

    @Test
    void notificationsAreVerifiedAndForwarded() throws Exception {
        // nanoTime keeps the requestId distinct across runs, so the body check matches only this
        // test's notification.
        String rid = "CB" + System.nanoTime();
        assertEquals("200", post("/defray/submit", req("\"requestId\":\"" + rid + "\",\"amount\":\"3.00\"")).getString("code"));
        PaymentGatewayStub gateway = Stubs.get(PaymentGatewayStub.class);
        PaymentGatewayStub.Rec rec = gateway.findRecord("requestId", rid);

        // LinkedHashMap fixes the posting order. A null value marks an endpoint that must answer
        // SUCCESS but has no forward to check.
        Map<String, String> forwards = new LinkedHashMap<>();
        forwards.put("/callback/declareCallback", "/open/merchantNotify");
        forwards.put("/callback/withdrawCallback", "/open/withdrawCallback");
        forwards.put("/callback/agentWithdrawCallback", "/open/agentWithdrawCallback");
        forwards.put("/callback/defrayCallback", "/open/defrayCallback");
        forwards.put("/callback/refundNotify", "/open/defrayRefundNotify");
        forwards.put("/callback/bindCard/submitNotify", "/open/bindCardCallback");
        forwards.put("/callback/onlinePay/orderNotify", "/open/payCallback");
        forwards.put("/callback/onlinePay/refundNotify", "/open/refundCallback");
        forwards.put("/callback/onlinePay/transferAccountNotify", "/open/transferAccountCallback");
        forwards.put("/callback/onlinePay/tradeSplitCallBack", "/open/tradeSplitCallback");
        forwards.put("/callback/electronicReSignCallback", null);
        forwards.put("/callback/onlinePay/orderCallBack", null);
        for (Map.Entry<String, String> e : forwards.entrySet()) {
            // The second element of the returned array is the endpoint's answer text.
            String[] answer = gateway.notify(rec, url(e.getKey()), null);
            assertEquals("SUCCESS", answer[1], e.getKey());
            if (e.getValue() != null) {
                assertTrue(awaitReceived(e.getValue(), 1).stream().anyMatch(r -> r.getString("body").contains(rid)), e.getKey());
            }
        }
    }
}
