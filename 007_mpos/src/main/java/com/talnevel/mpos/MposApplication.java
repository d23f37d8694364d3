/*
 * Spring Boot entry point that scans the mpos, verify and common packages and enables async
 * methods and the project's Swagger 2 annotation. It registers two beans: a plain RestTemplate
 * that HttpTemplate uses for outbound calls, and a RemoteTokenServices that checks bearer tokens
 * against the authorization server's check-token URL using this service's client credentials.
 */
package com.talnevel.mpos;

import com.talnevel.common.swagger.annotations.EnableSwagger2;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.security.oauth2.provider.token.RemoteTokenServices;
import org.springframework.web.client.RestTemplate;

/**
 * bg-post-service 启动类
 */
@EnableAsync
@EnableSwagger2
@SpringBootApplication(scanBasePackages = {"com.talnevel.mpos", "com.talnevel.verify", "com.talnevel.common"})
public class MposApplication {

    public static void main(String[] args) {
        SpringApplication.run(MposApplication.class, args);
    }

    // Default RestTemplate with no custom timeouts or converters. HttpTemplate autowires it for
    // every request it sends.
    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    /**
     * 远程token校验(认证服务 /oauth/check_token)
     */
    @Bean
    public RemoteTokenServices remoteTokenServices(@Value("${security.oauth2.resource.token-info-uri}") String checkTokenUrl,
                                                   @Value("${security.oauth2.client.client-id}") String clientId,
                                                   @Value("${security.oauth2.client.client-secret}") String clientSecret) {
        // All three values come from security.oauth2 properties. Each bearer token is validated by
        // calling that URL with this client id and secret, so a missing property fails at startup.
        RemoteTokenServices tokenServices = new RemoteTokenServices();
        tokenServices.setCheckTokenEndpointUrl(checkTokenUrl);
        tokenServices.setClientId(clientId);
        tokenServices.setClientSecret(clientSecret);
        return tokenServices;
    }
}
