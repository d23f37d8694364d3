package com.talnevel.common.security;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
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

import com.talnevel.common.security.provider.CustomResourceServerConfigurerAdapter;
import com.talnevel.common.security.util.SecurityUtils;
import com.talnevel.stubs.Stubs;

/**
 * 003 的工作: 资源服务器子类 + RemoteTokenServices 远程校验 token (stubs 的 OAuthStub, 127.0.0.1:18081;
 * 固定令牌 test-token-admin = admin [ROLE_ADMIN, ROLE_USER], test-token-user = user [ROLE_USER])
 */
@SpringBootTest(classes = ResourceServerTest.App.class)
@AutoConfigureMockMvc
class ResourceServerTest {

    /**
     * Runs once before any test in the class, so whatever Stubs.startAll starts is in place before
     * the first request goes out.
     */
    @BeforeAll
    static void stubs() {
        try {
            Stubs.startAll();
        } catch (IllegalStateException e) {
            // 端口已被占用: 本机已有替身在运行, 直接使用
        }
    }

    @SpringBootApplication
    @Import({ResourceServer.class, MeController.class})
    static class App {
        @Bean
        RemoteTokenServices remoteTokenServices() {
            RemoteTokenServices services = new RemoteTokenServices();
            // The check_token endpoint is called with this client id and secret, and the admin
            // test expects this same client id back from SecurityUtils.getClientId.
            services.setCheckTokenEndpointUrl("http://127.0.0.1:18081/oauth/check_token");
            services.setClientId("mpos");
            services.setClientSecret("mpos-secret");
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
        /**
         * One handler serves both paths, so the only difference between them is the access rule
         * above.
         */
        @GetMapping({"/me", "/admin/me"})
        public Map<String, Object> me() {
            Map<String, Object> me = new HashMap<>();
            me.put("user", SecurityUtils.getUser());
            // Counts the authorities on the user object itself, as a cross-check on the role list
            // built on the next line.
            me.put("userRoles", SecurityUtils.getObjectUser().getAuthorities().size());
            me.put("roles", SecurityUtils.getRoles());
            me.put("client", SecurityUtils.getClientId());
            return me;
        }
    }

    @Autowired
    MockMvc mvc;

    @Test
    void goodTokenGivesTheUserAndRoles() throws Exception {
        // The admin token yields two authorities, listed as ADMIN then USER with the prefix
        // removed, and the client id set on the bean above.
        mvc.perform(get("/admin/me").header("Authorization", "Bearer test-token-admin"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.user").value("admin"))
                .andExpect(jsonPath("$.userRoles").value(2))
                .andExpect(jsonPath("$.roles.length()").value(2))
                .andExpect(jsonPath("$.roles[0]").value("ADMIN"))
                .andExpect(jsonPath("$.roles[1]").value("USER"))
                .andExpect(jsonPath("$.client").value("mpos"));
    }

    @Test
    void badOrMissingTokenIs401Json() throws Exception {
        // An unknown token gets 401 with the entry point's JSON body, and the message echoes the
        // rejected token text.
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
        mvc.perform(get("/me").header("Authorization", "Bearer test-token-user"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.user").value("user"));
        // ROLE_USER alone passes anyRequest().authenticated() but fails hasRole("ADMIN"), so the
        // same token that got 200 on /me gets 403 here with an OAuth2 error body.
        mvc.perform(get("/admin/me").header("Authorization", "Bearer test-token-user"))
                .andExpect(status().isForbidden())
                .andExpect(jsonPath("$.error").value("access_denied"));
    }
}
