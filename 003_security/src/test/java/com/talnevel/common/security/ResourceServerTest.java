package com.talnevel.common.security;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.security.oauth2.provider.token.RemoteTokenServices;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.talnevel.common.security.provider.CustomResourceServerConfigurerAdapter;
import com.talnevel.common.security.util.SecurityUtils;

/**
 * 003 的工作: 资源服务器子类 + RemoteTokenServices 远程校验 token (本机 check_token)
 */
@SpringBootTest(classes = ResourceServerTest.App.class)
@AutoConfigureMockMvc
class ResourceServerTest {

    /** 本机 check_token 服务: 按已签发 token 回答其用户信息, 未知 token 回答 invalid_token */
    static final Map<String, Map<String, Object>> TOKENS = new HashMap<>();
    static final HttpServer CHECK_TOKEN = start();

    static HttpServer start() {
        TOKENS.put("t-alice", Map.of("active", true, "user_name", "alice", "id", 7, "client_id", "app",
                "scope", new String[]{"all"}, "authorities", new String[]{"ROLE_ADMIN", "read"}));
        TOKENS.put("t-bob", Map.of("active", true, "user_name", "bob", "client_id", "app",
                "scope", new String[]{"all"}, "authorities", new String[]{"ROLE_USER"}));
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/oauth/check_token", ex -> {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String token = URLDecoder.decode(body.replaceFirst(".*token=([^&]*).*", "$1"), StandardCharsets.UTF_8);
                Map<String, Object> info = TOKENS.get(token);
                boolean ok = info != null && ex.getRequestHeaders().getFirst("Authorization") != null;
                byte[] out = JSON.toJSONBytes(ok ? info : Map.of("error", "invalid_token"));
                ex.getResponseHeaders().add("Content-Type", "application/json");
                ex.sendResponseHeaders(ok ? 200 : 400, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterAll
    static void stop() {
        CHECK_TOKEN.stop(0);
    }

    @SpringBootApplication
    @Import({ResourceServer.class, MeController.class})
    static class App {
        @Bean
        RemoteTokenServices remoteTokenServices() {
            RemoteTokenServices services = new RemoteTokenServices();
            services.setCheckTokenEndpointUrl("http://127.0.0.1:" + CHECK_TOKEN.getAddress().getPort() + "/oauth/check_token");
            services.setClientId("app");
            services.setClientSecret("secret");
            return services;
        }
    }

    @Configuration
    @EnableResourceServer
    static class ResourceServer extends CustomResourceServerConfigurerAdapter {
        @Override
        public void configure(HttpSecurity http) throws Exception {
            http.authorizeRequests().antMatchers("/admin/**").hasRole("ADMIN").anyRequest().authenticated();
        }
    }

    @RestController
    static class MeController {
        @GetMapping({"/me", "/admin/me"})
        public Map<String, Object> me() {
            Map<String, Object> me = new HashMap<>();
            me.put("user", SecurityUtils.getUser());
            me.put("id", SecurityUtils.getObjectUser().getId());
            me.put("roles", SecurityUtils.getRoles());
            me.put("client", SecurityUtils.getClientId());
            return me;
        }
    }

    @Autowired
    MockMvc mvc;

    @Test
    void goodTokenGivesTheUserAndRoles() throws Exception {
        mvc.perform(get("/admin/me").header("Authorization", "Bearer t-alice"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.user").value("alice"))
                .andExpect(jsonPath("$.id").value(7))
                .andExpect(jsonPath("$.roles.length()").value(1))
                .andExpect(jsonPath("$.roles[0]").value("ADMIN"))
                .andExpect(jsonPath("$.client").value("app"));
    }

    @Test
    void badOrMissingTokenIs401Json() throws Exception {
        mvc.perform(get("/me").header("Authorization", "Bearer nope"))
                .andExpect(status().isUnauthorized())
                .andExpect(jsonPath("$.code").value("99"))
                .andExpect(jsonPath("$.message").value("nope"));
        mvc.perform(get("/me"))
                .andExpect(status().isUnauthorized())
                .andExpect(jsonPath("$.code").value("99"));
    }

    @Test
    void missingRoleIs403() throws Exception {
        mvc.perform(get("/me").header("Authorization", "Bearer t-bob"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.user").value("bob"));
        mvc.perform(get("/admin/me").header("Authorization", "Bearer t-bob"))
                .andExpect(status().isForbidden())
                .andExpect(jsonPath("$.error").value("access_denied"));
    }
}
