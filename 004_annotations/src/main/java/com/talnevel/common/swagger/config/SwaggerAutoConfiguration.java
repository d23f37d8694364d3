/*
 * Registers one Swagger 2 Docket that documents request handlers for the running application.
 */
package com.talnevel.common.swagger.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * Swagger2 文档配置, 由 @EnableSwagger2 引入; 文档地址 /v2/api-docs
 * (Spring Boot 2.6+ 需设置 spring.mvc.pathmatch.matching-strategy=ant_path_matcher)
 */
@Configuration
@springfox.documentation.swagger2.annotations.EnableSwagger2
public class SwaggerAutoConfiguration {

    @Bean
    public Docket api() {
        // Neither selector filters anything, so framework controllers appear in the generated spec
        // alongside the application's own.
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.any())
                .paths(PathSelectors.any())
                .build();
    }
}
