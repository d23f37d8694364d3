/*
 * Runs the Feign clients of com.talnevel.feign.post in their own small Spring context, apart from
 * the test base's application, and points them at a base URL through the bg_post_gateway_url
 * property. The first test sends one request through each of the five clients and checks the
 * success codes that come back. The second aims them at a port with no listener and checks that
 * every call lands in its fallback. The circuit-breaker factory bean raises the time limit so that
 * slow calls which do succeed are not cut off.
 */
package com.talnevel.mpos.feign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.PostDefrayFeign;
import com.talnevel.feign.post.PostMerchantFeign;
import com.talnevel.feign.post.PostOnlinePayFeign;
import com.talnevel.feign.post.PostWithDrawFeign;
import com.talnevel.feign.post.PostYsfFeign;
import com.talnevel.feign.post.model.req.MerchantBalanceQueryRequest;
import com.talnevel.feign.post.model.req.TradeCommonRequest;
import com.talnevel.feign.post.model.req.WithdrawRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.OrderRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.QueryRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationSaveRequest;
import com.talnevel.feign.post.model.res.CommonResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationSaveResponse;
import com.talnevel.feign.post.model.res.ysf.YsfBaseResponse;
import com.talnevel.mpos.MposTestBase;

import io.github.resilience4j.timelimiter.TimeLimiterConfig;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.test.util.TestPropertyValues;
import org.springframework.cloud.circuitbreaker.resilience4j.Resilience4JCircuitBreakerFactory;
import org.springframework.cloud.circuitbreaker.resilience4j.Resilience4JConfigBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * JOBS #27: 006 的五个 Feign 客户端经 Spring 的 Feign 装配调用测试中启动的 007（再到网关、云闪付替身）；007 不可达时 fallback 答 99。
 */
class PostFeignClientsTest extends MposTestBase {

    /**
     * Template from the test base's context, used only to clear the cached token before the ysf
     * call.
     */
    @Autowired
    private StringRedisTemplate redis;

    /** 客户端一侧：只装 Feign 客户端与 fallback */
    @Configuration
    @EnableFeignClients(basePackages = "com.talnevel.feign.post")
    @ComponentScan("com.talnevel.feign.post.fallback")
    @ImportAutoConfiguration({JacksonAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class, FeignAutoConfiguration.class})
    static class Clients {
        // configureDefault applies to every circuit-breaker id the Feign clients create, so all
        // five clients share the 60-second limit.
        @Bean
        Resilience4JCircuitBreakerFactory circuitBreakerFactory() {
            Resilience4JCircuitBreakerFactory factory = new Resilience4JCircuitBreakerFactory();
            // 默认 1 秒超时会让经网关加解密的正常调用也落到 fallback
            factory.configureDefault(id -> new Resilience4JConfigBuilder(id)
                    .timeLimiterConfig(TimeLimiterConfig.custom().timeoutDuration(Duration.ofSeconds(60)).build()).build());
            return factory;
        }
    }

    /**
     * Property values are applied before register and refresh, so the URL placeholder and the
     * circuit-breaker switch are already set when the clients are built; without
     * feign.circuitbreaker.enabled the fallbacks would not be wired in. The caller owns the
     * returned context and must close it, as both tests do with try-with-resources.
     */
    private static AnnotationConfigApplicationContext clients(String url) {
        AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext();
        TestPropertyValues.of("bg_post_gateway_url=" + url, "feign.circuitbreaker.enabled=true").applyTo(ctx);
        ctx.register(Clients.class);
        ctx.refresh();
        return ctx;
    }

    /**
     * Fills the two common trade fields in place and returns the same object, so it can wrap a
     * constructor call; the id is "FEIGN" plus System.nanoTime, and assertOk later matches it
     * against the echoed id.
     */
    private static <T extends TradeCommonRequest> T trade(T req) {
        req.setRequestId("FEIGN" + System.nanoTime());
        req.setMerchantId(MID);
        return req;
    }

    /**
     * Checks three layers in order: the outer code must be "200", the inner status must be
     * "SUCCESS", and the response must echo the request id; on failure, each check shows the
     * server's own message or error text.
     */
    private static void assertOk(String requestId, JsonResult<? extends CommonResponse> res) {
        assertEquals("200", res.getCode(), res.getMessage());
        assertEquals("SUCCESS", res.getData().getStatus(), res.getData().getErrorMessage());
        assertEquals(requestId, res.getData().getRequestId());
    }

    @Test
    void eachClientReachesMposAndTheGateway() {
        try (AnnotationConfigApplicationContext ctx = clients(url(""))) {
            // Built by hand with the same two fields that trade sets.
            MerchantBalanceQueryRequest balance = new MerchantBalanceQueryRequest();
            balance.setRequestId("FEIGN" + System.nanoTime());
            balance.setMerchantId(MID);
            assertOk(balance.getRequestId(), ctx.getBean(PostMerchantFeign.class).subMerchantBalanceQuery(balance));

            TradeCommonRequest query = trade(new TradeCommonRequest());
            assertOk(query.getRequestId(), ctx.getBean(PostDefrayFeign.class).balanceQuery(query));

            OrderRequest order = trade(new OrderRequest());
            order.setOrderAmount("1.00");
            order.setOrderCurrency("CNY");
            assertOk(order.getRequestId(), ctx.getBean(PostOnlinePayFeign.class).order(order));

            WithdrawRequest withdraw = trade(new WithdrawRequest());
            withdraw.setAmount("1.00");
            assertOk(withdraw.getRequestId(), ctx.getBean(PostWithDrawFeign.class).declare(withdraw));

            redis.delete("ysf_backendToken"); // 别的替身实例发出的缓存令牌在此无效
            UserRelationSaveRequest relation = new UserRelationSaveRequest();
            relation.setUserMobile("13800000000");
            // A fresh sequence id for each run.
            relation.setTransSeqId("T" + System.nanoTime());
            // The ysf client answers with its own envelope rather than JsonResult, so success
            // shows as "00" in resp instead of "200" in code.
            YsfBaseResponse<UserRelationSaveResponse> ysf = ctx.getBean(PostYsfFeign.class).userRelationSave(relation);
            assertEquals("00", ysf.getResp(), ysf.getMsg());
            assertNotNull(ysf.getParams());
        }
    }

    @Test
    void fallbacksAnswer99WhenMposIsDown() throws Exception {
        int closed;
        // Port 0 lets the OS pick a free port; closing the socket at once leaves a port with
        // nothing listening, so every call is refused and falls back.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        try (AnnotationConfigApplicationContext ctx = clients("http://127.0.0.1:" + closed)) {
            // Empty request objects are enough here because no call reaches a server.
            JsonResult<?>[] results = {
                    ctx.getBean(PostMerchantFeign.class).subMerchantBalanceQuery(new MerchantBalanceQueryRequest()),
                    ctx.getBean(PostDefrayFeign.class).balanceQuery(new TradeCommonRequest()),
                    ctx.getBean(PostOnlinePayFeign.class).order(new OrderRequest()),
                    ctx.getBean(PostWithDrawFeign.class).query(new QueryRequest())};
            // Each JsonResult fallback answers code "99" with no data.
            for (JsonResult<?> res : results) {
                assertEquals("99", res.getCode());
                assertNull(res.getData());
            }
            // The ysf fallback signals failure through resp and leaves params null.
            YsfBaseResponse<UserRelationSaveResponse> ysf = ctx.getBean(PostYsfFeign.class).userRelationSave(new UserRelationSaveRequest());
            assertEquals("99", ysf.getResp());
            assertNull(ysf.getParams());
        }
    }
}
