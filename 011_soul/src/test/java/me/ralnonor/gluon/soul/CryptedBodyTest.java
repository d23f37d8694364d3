/*
 * Sends AES-encrypted JSON through PretreatingJacksonHttpMessageConverter with
 * CryptableHttpMessageAroundAdvice attached. It checks that the body is decrypted for the
 * controller, that the answer comes back encrypted and that the log handler receives both
 * plaintexts, while plain JSON passes unchanged. A second test checks that forced crypting needs a
 * crypto factory and refuses a plain body.
 */
package me.ralnonor.gluon.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.ralnonor.gluon.crypto.Crypto;
import me.ralnonor.gluon.crypto.CryptoFactory;
import me.ralnonor.gluon.soul.jackson.JsonObjectMapper;
import me.ralnonor.gluon.soul.spring.http.CryptableHttpMessageAroundAdvice;
import me.ralnonor.gluon.soul.spring.http.PretreatingJacksonHttpMessageConverter;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Encrypted request/response bodies through PretreatingJacksonHttpMessageConverter and
 * CryptableHttpMessageAroundAdvice, with the plaintext logged.
 */
class CryptedBodyTest {

    static final MediaType CRYPTIC = MediaType.parseMediaType("application/x-json-aes");
    static final SecretKeySpec KEY = new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES");

    /**
     * Encryption and decryption share this helper; checked cipher exceptions become
     * IllegalStateException so it can serve inside the Crypto methods.
     */
    static byte[] aes(int mode, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, KEY);
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** the application's crypto: AES with a shared key */
    static final CryptoFactory<byte[], byte[]> FACTORY = () -> new Crypto<byte[], byte[]>() {
        public byte[] encrypt(byte[] plain) {
            return aes(Cipher.ENCRYPT_MODE, plain);
        }

        public byte[] decrypt(byte[] cipher) {
            return aes(Cipher.DECRYPT_MODE, cipher);
        }
    };

    @RestController
    static class Ctrl {
        @PostMapping("/echo")
        Map<String, Object> echo(@RequestBody Map<String, Object> in) {
            // The added flag shows the reply was built by the handler from the decrypted body.
            in.put("seen", true);
            return in;
        }
    }

    private MockMvc mvc(CryptableHttpMessageAroundAdvice advice) throws Exception {
        // Initialised before the converter takes it, so a misconfigured advice fails here rather
        // than on a request.
        advice.afterPropertiesSet();
        PretreatingJacksonHttpMessageConverter converter = new PretreatingJacksonHttpMessageConverter(new JsonObjectMapper());
        // The converter lists the cryptic type beside JSON so Spring chooses it for
        // application/x-json-aes bodies and answers.
        converter.setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON, CRYPTIC));
        converter.setHttpMessageAroundAdvice(advice);
        converter.afterPropertiesSet();
        // Replaces the default converters, so this one handles every body.
        return MockMvcBuilders.standaloneSetup(new Ctrl()).setMessageConverters(converter).build();
    }

    @Test
    void crypticBodiesAreDecryptedAndAnsweredEncrypted() throws Exception {
        List<String> logs = new ArrayList<>();
        CryptableHttpMessageAroundAdvice advice = new CryptableHttpMessageAroundAdvice();
        advice.setCryptoFactory(FACTORY);
        advice.setLogHandler(logs::add);
        MockMvc mvc = mvc(advice);

        byte[] body = aes(Cipher.ENCRYPT_MODE, "{\"id\":9}".getBytes(StandardCharsets.UTF_8));
        // The request both sends and accepts the cryptic type, so the answer is encrypted as well
        // and is read back as raw bytes.
        byte[] answer = mvc.perform(post("/echo").contentType(CRYPTIC).accept(CRYPTIC).content(body))
                .andReturn().getResponse().getContentAsByteArray();
        assertEquals("{\"id\":9,\"seen\":true}", new String(aes(Cipher.DECRYPT_MODE, answer), StandardCharsets.UTF_8));
        // The log handler gets the decrypted request first and the plaintext response second.
        assertEquals(Arrays.asList("{\"id\":9}", "{\"id\":9,\"seen\":true}"), logs);

        // plain JSON stays plain
        mvc.perform(post("/echo").contentType(MediaType.APPLICATION_JSON).content("{\"id\":1}"))
                .andExpect(content().json("{\"id\":1,\"seen\":true}"));
    }

    @Test
    void forcedCryptingRefusesPlainBodies() throws Exception {
        CryptableHttpMessageAroundAdvice advice = new CryptableHttpMessageAroundAdvice();
        advice.setForceCrypting(true);
        // With forceCrypting on and no crypto factory, initialisation fails.
        assertThrows(IllegalStateException.class, advice::afterPropertiesSet);
        advice.setCryptoFactory(FACTORY);
        // the predicate replaces the default "x-" subtype rule
        advice.setCrypticMessagePredicate(t -> t.startsWith("application/x-json-aes"));
        Exception e = assertThrows(Exception.class, () -> mvc(advice).perform(post("/echo")
                .contentType(MediaType.APPLICATION_JSON).content("{\"id\":1}")));
        // MockMvc surfaces the failure wrapped, so the check is on the cause.
        assertTrue(e.getCause() instanceof IllegalStateException, String.valueOf(e));
    }
}
