/*
 * Starts a non-web Spring Boot context that scans and enables the Feign clients, calls each client
 * once, and prints every result as JSON before exiting. The properties passed to the builder point
 * the gateway URL at a local port, register a single simple-discovery instance for the encryptor
 * service, and turn on circuit breaking for the Feign clients. The encryptor calls are chained, so
 * each key obtained feeds the next request.
 */
package com.talnevel.examples.feign;

import java.time.Duration;
import java.util.function.Supplier;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.circuitbreaker.resilience4j.Resilience4JCircuitBreakerFactory;
import org.springframework.cloud.circuitbreaker.resilience4j.Resilience4JConfigBuilder;
import org.springframework.cloud.client.circuitbreaker.Customizer;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.ConfigurableApplicationContext;

import com.alibaba.fastjson.JSON;
import io.github.resilience4j.circuitbreaker.CircuitBreakerConfig;
import io.github.resilience4j.timelimiter.TimeLimiterConfig;
import com.talnevel.feign.encryptor.EncryptorFeign;
import com.talnevel.feign.encryptor.MacCalcFeign;
import com.talnevel.feign.encryptor.param.ApplyWorkKeyParam;
import com.talnevel.feign.encryptor.param.CreateMacParam;
import com.talnevel.feign.encryptor.result.ApplyTMKResult;
import com.talnevel.feign.encryptor.result.ApplyWorkKeyResult;
import com.talnevel.feign.post.PostDefrayFeign;
import com.talnevel.feign.post.PostMerchantFeign;
import com.talnevel.feign.post.PostOnlinePayFeign;
import com.talnevel.feign.post.PostWithDrawFeign;
import com.talnevel.feign.post.PostYsfFeign;
import com.talnevel.feign.post.model.req.MemberBalanceQueryRequest;
import com.talnevel.feign.post.model.req.TradeCommonRequest;
import com.talnevel.feign.post.model.req.WithdrawRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.QueryRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationQueryRequest;

/**
 * 005_encryptor / 006_post 示例：启用 Feign 客户端，006 的客户端调用 007（bg_post_gateway_url），
 * 005 的客户端调用加密机替身（mpos-encryptor-service → 127.0.0.1:18082），打印结果；对方不可用时打印降级结果。
 */
@SpringBootApplication(scanBasePackages = {"com.talnevel.examples.feign", "com.talnevel.feign"})
@EnableFeignClients(basePackages = "com.talnevel.feign")
public class FeignExample {

    static final String M = "890000593";

    public static void main(String[] args) {
        // web-application-type none keeps the example from starting a server; the simple discovery
        // instance lets the encryptor service name resolve without a registry.
        ConfigurableApplicationContext ctx = new SpringApplicationBuilder(FeignExample.class)
                .properties("spring.main.web-application-type=none", "feign.circuitbreaker.enabled=true",
                        "bg_post_gateway_url=http://127.0.0.1:8080",
                        "spring.cloud.discovery.client.simple.instances.mpos-encryptor-service[0].uri=http://127.0.0.1:18082")
                .run(args);
        run(ctx);
        // SpringApplication.exit closes the context and returns its exit code, which becomes the
        // process status.
        System.exit(SpringApplication.exit(ctx));
    }

    /** 熔断的默认超时是 1 秒，首次调用（建连、007 取令牌）可能更久：放宽到 10 秒 */
    @Bean
    public Customizer<Resilience4JCircuitBreakerFactory> timeouts() {
        // Applies to every breaker id: the default breaker settings plus the wider time limit.
        return factory -> factory.configureDefault(id -> new Resilience4JConfigBuilder(id)
                .circuitBreakerConfig(CircuitBreakerConfig.ofDefaults())
                .timeLimiterConfig(TimeLimiterConfig.custom().timeoutDuration(Duration.ofSeconds(10)).build()).build());
    }

    // The call runs inside print, so each request is made only when its line is printed, and the
    // requests run in the order written.
    static void print(String name, Supplier<Object> call) {
        System.out.println(name + " -> " + JSON.toJSONString(call.get()));
    }

    static void run(ConfigurableApplicationContext ctx) {
        // Every request below carries the merchant number held in M.
        MemberBalanceQueryRequest balance = new MemberBalanceQueryRequest();
        balance.setMerchantId(M);
        balance.setCurrency("CNY");
        print("PostMerchantFeign.balanceQuery", () -> ctx.getBean(PostMerchantFeign.class).balanceQuery(balance));

        TradeCommonRequest trade = new TradeCommonRequest();
        trade.setMerchantId(M);
        print("PostDefrayFeign.balanceQuery", () -> ctx.getBean(PostDefrayFeign.class).balanceQuery(trade));

        WithdrawRequest withdraw = new WithdrawRequest();
        withdraw.setMerchantId(M);
        // A time-based request id keeps withdrawals from separate runs distinct; the query below
        // reuses it, so it looks up this same withdrawal.
        withdraw.setRequestId("W" + System.currentTimeMillis());
        withdraw.setAmount("1.00");
        print("PostWithDrawFeign.declare", () -> ctx.getBean(PostWithDrawFeign.class).declare(withdraw));
        QueryRequest query = new QueryRequest();
        query.setMerchantId(M);
        query.setRequestId(withdraw.getRequestId());
        print("PostWithDrawFeign.query", () -> ctx.getBean(PostWithDrawFeign.class).query(query));
        // The same query object is also sent to the online pay order query.
        print("PostOnlinePayFeign.orderQuery", () -> ctx.getBean(PostOnlinePayFeign.class).orderQuery(query));

        UserRelationQueryRequest relation = new UserRelationQueryRequest();
        relation.setUserMobile("13812345678");
        print("PostYsfFeign.userRelationQuery", () -> ctx.getBean(PostYsfFeign.class).userRelationQuery(relation));

        // 加密机：申请终端主密钥 → 工作密钥 → 用 MAC 密钥算报文 MAC；另有 MAC 计算服务
        EncryptorFeign encryptor = ctx.getBean(EncryptorFeign.class);
        // Called directly rather than through print because the result feeds the work key request;
        // if it is null, the null checks pass a null key on instead of dereferencing it.
        ApplyTMKResult tmk = encryptor.applyTMK();
        print("EncryptorFeign.applyTMK", () -> tmk);
        ApplyWorkKeyParam workKey = new ApplyWorkKeyParam();
        workKey.setLtmk(tmk == null ? null : tmk.getLtmk());
        ApplyWorkKeyResult keys = encryptor.applyWorkKey(workKey);
        print("EncryptorFeign.applyWorkKey", () -> keys);
        CreateMacParam mac = new CreateMacParam();
        // The MAC key from the work key result is what createMac uses to compute the MAC over the
        // message text.
        mac.setlMacKey(keys == null ? null : keys.getlMacKey());
        mac.setMesDat("0200&amount=1.00");
        print("EncryptorFeign.createMac", () -> encryptor.createMac(mac));
        // The separate MAC service takes two plain strings rather than a parameter object.
        print("MacCalcFeign.macCalc", () -> ctx.getBean(MacCalcFeign.class).macCalc("A001", "amount=1.00"));
    }
}
