/*
 * Checks two message-handling parts against fixed expectations. The first test builds a
 * SimpleMessageResolver over the default code provider and an in-memory bundle, then feeds it
 * exceptions raised by Assure, a BizException, a bundle-mapped exception class and a
 * ValidationException, and compares codes, statuses and contents; it also queries the default code
 * resolver directly. The second test drives CacheBasedMessageReplayDetector through TestRedis, so
 * it needs a Redis server running and waits out the replay window.
 */
package me.ralnonor.gluon.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.ralnonor.gluon.cache.AdvancedCache;
import me.ralnonor.gluon.cache.support.StringSerializer;
import me.ralnonor.gluon.core.validation.ValidationException;
import me.ralnonor.gluon.soul.exception.BizException;
import me.ralnonor.gluon.soul.exception.MessageReplayException;
import me.ralnonor.gluon.soul.model.Message;
import me.ralnonor.gluon.soul.support.CacheBasedMessageReplayDetector;
import me.ralnonor.gluon.soul.support.DefaultMessageCodeProvider;
import me.ralnonor.gluon.soul.support.DefaultMessageCodeResolver;
import me.ralnonor.gluon.soul.support.SimpleMessageResolver;
import me.ralnonor.gluon.soul.util.Assure;

import org.junit.jupiter.api.Test;

/**
 * Message codes and statuses resolved from exceptions; replay detection over a Redis cache.
 */
class MessageCodeAndReplayTest {

    @Test
    void exceptionsResolveToCodesStatusesAndContents() {
        Map<String, String> bundle = new HashMap<>();
        bundle.put("success", "OK");
        bundle.put("err.forbidden", "禁止访问");
        bundle.put("err.unauthorized", "请先登录");
        bundle.put("err.validation", "参数错误");
        // An exception's class name can be a key: its value is taken as the code, and that code is
        // looked up again for the content, as the err.busy assertion below shows.
        bundle.put("java.lang.IllegalStateException", "err.busy");
        bundle.put("err.busy", "系统繁忙");
        // The message source lambda returns the bundled text or, failing that, the key itself, so
        // a code with no entry resolves to its own name as content.
        SimpleMessageResolver resolver = new SimpleMessageResolver(DefaultMessageCodeProvider.getDefault(),
                (key, args) -> bundle.getOrDefault(key, key));

        assertEquals("{status=200, code=success, content=OK}", resolver.resolveSuccessMessage().toString());
        // assertThrows returns the thrown exception, so the same instance can be resolved here and
        // passed to the code resolver further down.
        Exception forbidden = assertThrows(RuntimeException.class, () -> Assure.checkAccess(false, "no"));
        // A denied access still reports status 500; in these assertions only the success code maps
        // to 200.
        assertEquals("{status=500, code=err.forbidden, content=禁止访问}", resolver.resolveMessage(forbidden).toString());
        Exception unauthorized = assertThrows(RuntimeException.class, () -> Assure.checkAuthorize(false, "no"));
        assertEquals("请先登录", resolver.resolveMessage(unauthorized).getContent());
        // an exception class mapped to a code in the bundle
        assertEquals("{status=500, code=err.busy, content=系统繁忙}", resolver.resolveMessage(new IllegalStateException()).toString());
        // A BizException carries its own code, which is used as given even though the bundle has
        // no entry for it.
        assertEquals("err.order.closed", resolver.resolveMessage(new BizException("err.order.closed")).getCode());

        Map<String, String> details = new HashMap<>();
        details.put("amount", "must be positive");
        // Each entry of the details map becomes one extra Message pairing the field with its text;
        // with a single entry, index 0 holds it.
        Message invalid = resolver.resolveMessage(new ValidationException("invalid", details));
        assertEquals("err.validation", invalid.getCode());
        assertEquals(new Message("amount", "must be positive"), invalid.getExtra()[0]);

        // the resolver tests BizException before the fixed categories
        DefaultMessageCodeResolver codes = DefaultMessageCodeResolver.getDefault();
        assertEquals("err.forbidden", codes.resolveMessageCode(forbidden));
        assertEquals("err.unauthorized", codes.resolveMessageCode(unauthorized));
        // An exception outside the known categories falls back to err.default.
        assertEquals("err.default", codes.resolveMessageCode(new RuntimeException("boom")));
        assertEquals(200, codes.getStatusCode("success"));
        // A null code yields 500, the same status as a failure.
        assertEquals(500, codes.getStatusCode((String) null));
    }

    @Test
    void replayedOrStaleMessagesAreRejected() throws Exception {
        // The detector gets its cache and key prefix before validate is called, because every
        // accepted nonce is stored under prefix plus nonce.
        CacheBasedMessageReplayDetector detector = new CacheBasedMessageReplayDetector();
        detector.setCacheProvider(TestRedis.client());
        detector.setCacheKeyPrefix("soul:test:nonce:");
        // no duration: the check is off
        assertTrue(detector.validate(null, null));
        detector.setReplayDuration(Duration.ofSeconds(2));

        // A random nonce keeps repeated runs from colliding with keys an earlier run left inside
        // the window.
        String nonce = UUID.randomUUID().toString();
        String now = detector.generateTimestamp();
        assertTrue(detector.validate(nonce, now));
        // A second use of the same nonce within the window is refused, even with the same
        // timestamp.
        MessageReplayException dup = assertThrows(MessageReplayException.class, () -> detector.validate(nonce, now));
        assertEquals("messageId is duplicated", dup.getMessage());
        // Five seconds old is past the two-second window, so even a fresh nonce is rejected; the
        // value is written as epoch milliseconds.
        String stale = Long.toString(System.currentTimeMillis() - 5000);
        assertThrows(MessageReplayException.class, () -> detector.validate(UUID.randomUUID().toString(), stale));
        // A timestamp that cannot be parsed is rejected as well.
        assertThrows(MessageReplayException.class, () -> detector.validate("x", "yesterday"));

        // the nonce is kept for the replay duration only
        AdvancedCache<String, String> cache = (AdvancedCache<String, String>) TestRedis.client().getCache(new StringSerializer());
        assertTrue(cache.containsKey("soul:test:nonce:" + nonce));
        // Sleeping 100 ms beyond the two-second duration lets the key expire in Redis before the
        // next check.
        Thread.sleep(2100);
        assertFalse(cache.containsKey("soul:test:nonce:" + nonce));

        // After the pattern changes, generateTimestamp writes text in that pattern and validate
        // parses it the same way, so the pair stays consistent.
        detector.setDateFormat("yyyyMMddHHmmss");
        assertTrue(detector.validate(UUID.randomUUID().toString(), detector.generateTimestamp()));
    }
}
