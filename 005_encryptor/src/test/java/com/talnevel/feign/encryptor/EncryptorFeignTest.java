/*
 * Starts a non-web Spring context with Feign clients enabled, and uses the simple discovery client
 * to map the encryptor service name to a fixed local URI. The main test covers MAC creation, GET
 * and POST MAC calculation, and a round trip that encrypts a track and then decrypts it. The
 * nested Down class runs the same clients with the URI moved and circuit breakers enabled, and
 * expects each call to return null.
 */
package com.talnevel.feign.encryptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.test.context.TestPropertySource;

import com.talnevel.feign.encryptor.param.CreateMacParam;
import com.talnevel.feign.encryptor.param.DecryptTrackParam;
import com.talnevel.feign.encryptor.param.EncryptTrackParam;
import com.talnevel.feign.encryptor.result.CreateMacResult;
import com.talnevel.feign.encryptor.result.EncryptTrackResult;
import com.talnevel.stubs.Stubs;

/**
 * 005 的工作: EncryptorFeign / MacCalcFeign 调用本机加密机 (stubs 的 EncryptorStub, 127.0.0.1:18082), 加密机不可用时走降级类
 */
@SpringBootTest(classes = EncryptorFeignTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.NONE,
        properties = {"feign.circuitbreaker.enabled=true",
                "spring.cloud.discovery.client.simple.instances.mpos-encryptor-service[0].uri=http://127.0.0.1:18082"})
class EncryptorFeignTest {

    @BeforeAll
    static void stubs() {
        try {
            Stubs.startAll();
        } catch (IllegalStateException e) {
            // 端口已被占用: 本机已有替身在运行, 直接使用
        }
    }

    // @EnableFeignClients scans from this class's package, which is also the package of
    // EncryptorFeign and MacCalcFeign (used here without imports), so both become beans.
    @SpringBootApplication
    @EnableFeignClients
    static class App {
    }

    @Autowired
    EncryptorFeign encryptorFeign;
    @Autowired
    MacCalcFeign macCalcFeign;

    @Test
    void clientsReachTheEncryptor() {
        CreateMacParam param = new CreateMacParam();
        param.setlMacKey("0123456789ABCDEF0123456789ABCDEF");
        param.setMesDat("0200&amount=1.00");
        // Expects response code 00 and a MAC of 16 uppercase hex characters, that is 8 bytes.
        CreateMacResult result = encryptorFeign.createMac(param);
        assertEquals("00", result.getRspCode());
        assertTrue(result.getMac().matches("[0-9A-F]{16}"), result.getMac());
        // 查询串与报文体两种上送方式, 同一报文得同一 MAC; 报文或机构号不同则 MAC 不同
        String mac = macCalcFeign.macCalc("A001", "a b&c=1");
        assertTrue(mac.matches("[0-9A-F]{16}"), mac);
        assertEquals(mac, macCalcFeign.postMacCalc("A001", "a b&c=1"));
        assertNotEquals(mac, macCalcFeign.postMacCalc("A001", "a b&c=2"));
        assertNotEquals(mac, macCalcFeign.macCalc("A002", "a b&c=1"));
        // 磁道加密带回密文, 同一密钥解密得原磁道
        EncryptTrackParam track = new EncryptTrackParam();
        track.setLzek("0123456789ABCDEF0123456789ABCDEF");
        track.setMesDat("6222021234567890D251210100000000");
        EncryptTrackResult encrypted = encryptorFeign.encryptTrack(track);
        assertEquals("00", encrypted.getRspCode());
        // The 32-character track input is expected to come back as a ciphertext of 32 hex
        // characters.
        assertTrue(encrypted.getEncryptTxt().matches("[0-9A-F]{32}"), encrypted.getEncryptTxt());
        // The decrypt request is built with DecryptTrackParam's two-argument constructor, key
        // first and ciphertext second.
        assertEquals(track.getMesDat(), encryptorFeign.decryptTrack(new DecryptTrackParam(track.getLzek(), encrypted.getEncryptTxt())).getMesDat());
    }

    /** 加密机不可用: 指向本机未监听的端口 */
    @Nested
    @TestPropertySource(properties = "spring.cloud.discovery.client.simple.instances.mpos-encryptor-service[0].uri=http://127.0.0.1:1")
    class Down {

        /**
         * A different property source gives this nested class its own Spring context, so these
         * injected clients are separate from the outer ones.
         */
        @Autowired
        EncryptorFeign encryptorFeign;
        @Autowired
        MacCalcFeign macCalcFeign;

        @Test
        void fallbacksAnswer() {
            CreateMacParam param = new CreateMacParam();
            param.setMesDat("0200");
            // No key is set and no server answers, so the null has to come from the fallback path.
            assertNull(encryptorFeign.createMac(param));
            assertNull(macCalcFeign.macCalc("A001", "x"));
            assertNull(macCalcFeign.postMacCalc("A001", "x"));
        }
    }
}
