/*
 * Checks two SDK behaviours: the signing source that BuilderSupport builds from an object's
 * fields, and CipherWrapper returning a reply that has no ciphertext untouched. Sample supplies
 * one field of each kind, including a nested object, a list, a blank string and an hmac field.
 */
package com.galriria.sdk.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.entity.Payer;
import com.galriria.sdk.entity.SubOrder;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 规则: 排序键 # 源串(嵌套对象与数组); 不带密文的错误信封原样返回.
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
        // The expected string sorts keys by name at every level and puts '#' after each value:
        // merchantId, then payer's email before name, then each sub-order's amount before its
        // request id, then zeta; blank and hmac add nothing.
        assertEquals("890000593#a@b.c#张三#100#S1#200#S2#z#", sample.orderGenerateHmac());
    }

    @Test
    void clearErrorEnvelopePassesThrough() {
        JSONObject error = new JSONObject().fluentPut("status", "ERROR").fluentPut("errorMessage", "x");
        assertSame(error, CipherWrapper.decryptWrap(error));
        assertSame(error, CipherWrapper.bothDecryptWrap(error));
    }
}
