package com.talnevel.feign.encryptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talnevel.feign.encryptor.param.CreateMacParam;
import com.talnevel.feign.encryptor.result.CreateMacResult;

/**
 * 005 的工作: EncryptorFeign / MacCalcFeign 调用本机加密机, 加密机不可用时走降级类
 */
@SpringBootTest(classes = EncryptorFeignTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.NONE,
        properties = "feign.circuitbreaker.enabled=true")
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EncryptorFeignTest {

    /** 本机加密机替身: 以 HmacSHA256(密钥, 报文) 前 16 位十六进制作 MAC */
    static final HttpServer ENCRYPTOR = start();

    static HttpServer start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ObjectMapper json = new ObjectMapper();
            server.createContext("/encryptor/createMac", ex -> {
                Map<?, ?> p = json.readValue(ex.getRequestBody(), Map.class);
                reply(ex, json.writeValueAsString(Map.of("rspCode", "00", "rspMsg", "成功",
                        "mac", mac((String) p.get("lMacKey"), (String) p.get("mesDat")))));
            });
            server.createContext("/encryptor/macCalc/", ex -> {
                String agentNo = ex.getRequestURI().getPath().substring("/encryptor/macCalc/".length());
                String data = "GET".equals(ex.getRequestMethod())
                        ? URLDecoder.decode(ex.getRequestURI().getRawQuery().substring("data=".length()), StandardCharsets.UTF_8)
                        : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply(ex, mac(agentNo, data));
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void reply(HttpExchange ex, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", body.startsWith("{") ? "application/json" : "text/plain");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String mac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void encryptorInstance(DynamicPropertyRegistry registry) {
        registry.add("spring.cloud.discovery.client.simple.instances.mpos-encryptor-service[0].uri",
                () -> "http://127.0.0.1:" + ENCRYPTOR.getAddress().getPort());
    }

    @SpringBootApplication
    @EnableFeignClients
    static class App {
    }

    @Autowired
    EncryptorFeign encryptorFeign;
    @Autowired
    MacCalcFeign macCalcFeign;

    @Test
    @Order(1)
    void clientsReachTheEncryptor() {
        CreateMacParam param = new CreateMacParam();
        param.setlMacKey("K1");
        param.setMesDat("0200&amount=1.00");
        CreateMacResult result = encryptorFeign.createMac(param);
        assertEquals("00", result.getRspCode());
        assertEquals(mac("K1", "0200&amount=1.00"), result.getMac());
        assertEquals(mac("A001", "a b&c"), macCalcFeign.macCalc("A001", "a b&c"));
        assertEquals(mac("A001", "x=1&y=2"), macCalcFeign.postMacCalc("A001", "x=1&y=2"));
    }

    @Test
    @Order(2)
    void fallbacksAnswerWhenTheEncryptorIsDown() {
        ENCRYPTOR.stop(0);
        CreateMacParam param = new CreateMacParam();
        param.setMesDat("0200");
        assertNull(encryptorFeign.createMac(param));
        assertNull(macCalcFeign.macCalc("A001", "x"));
        assertNull(macCalcFeign.postMacCalc("A001", "x"));
    }
}
