package com.talnevel.examples.soul;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;

/**
 * 011_soul / 002_selbevo 示例：一个 Spring Boot Web 应用，按应用的方式登记 soul 的过滤器、拦截器
 * 与 selbevo 的 SsoAuthInterceptor（Redis 127.0.0.1:6379），用 curl 逐个试（见 README 的 Examples 一节）。
 */
@SpringBootApplication
public class SoulWebExample {

    public static void main(String[] args) {
        new SpringApplicationBuilder(SoulWebExample.class)
                .properties("server.port=8090", "spring.application.name=soul-example",
                        "spring.redis.host=127.0.0.1", "spring.redis.port=6379")
                .run(args);
    }
}
