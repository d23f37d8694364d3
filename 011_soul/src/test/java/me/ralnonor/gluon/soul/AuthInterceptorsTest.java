/*
 * Drives each authentication interceptor through a standalone MockMvc whose one controller prints
 * what the interceptor left on the request: the user under request.user.current and the token
 * under request.token.current. Accepted requests reach the handler and produce text, while
 * rejected ones stop before it, which shows as an empty body. Access control is checked both with
 * denial exceptions mapped to 403 by the controller's handler and with exceptions turned off.
 */
package me.ralnonor.gluon.soul;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import me.ralnonor.gluon.soul.exception.ForbiddenException;
import me.ralnonor.gluon.soul.model.AppInfo;
import me.ralnonor.gluon.soul.model.Token;
import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.soul.spring.interceptor.AccessControlInterceptor;
import me.ralnonor.gluon.soul.spring.interceptor.AppKeyAuthInterceptor;
import me.ralnonor.gluon.soul.spring.interceptor.MockAuthInterceptor;
import me.ralnonor.gluon.soul.spring.interceptor.SecurityUserInterceptor;
import me.ralnonor.gluon.soul.spring.interceptor.SessionAuthInterceptor;
import me.ralnonor.gluon.soul.spring.interceptor.TokenAuthInterceptor;
import me.ralnonor.gluon.soul.spring.security.DelegatingAccessControlService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Authentication interceptors (app key, token, session, Spring Security, mock) and access
 * control, registered as an MVC application registers them.
 */
class AuthInterceptorsTest {

    @RestController
    static class Ctrl {
        @GetMapping("/admin/who")
        String who(HttpServletRequest req) {
            Object token = req.getAttribute("request.token.current");
            UserInfo user = (UserInfo) req.getAttribute("request.user.current");
            // The body reads username:id, plus :tokenUsername when a token is set, or "-" when no
            // user is present, so an empty body means the handler never ran.
            return (user == null ? "-" : user.getUsername() + ":" + user.getId())
                    + (token == null ? "" : ":" + ((Token) token).getUsername());
        }

        /** the application's mapping of the forbidden exception */
        @ExceptionHandler(ForbiddenException.class)
        @ResponseStatus(HttpStatus.FORBIDDEN)
        String forbidden(ForbiddenException e) {
            // The exception's detail becomes the 403 body, which the access-control test matches
            // as "access is denied".
            return e.getDetail();
        }
    }

    private MockMvc mvc(HandlerInterceptor interceptor) {
        // One interceptor per MockMvc, so each check sees that interceptor's effect alone.
        return MockMvcBuilders.standaloneSetup(new Ctrl()).addInterceptors(interceptor).build();
    }

    @AfterEach
    void clear() {
        // SecurityContextHolder keeps its context per thread by default and MockMvc runs on the
        // test thread, so an authentication set in one test would otherwise carry into the next.
        SecurityContextHolder.clearContext();
    }

    @Test
    void tokenFromHeadersOrParamsResolvesTheUser() throws Exception {
        TokenAuthInterceptor token = new TokenAuthInterceptor();
        // Only the pair app1/tk resolves to a user; any other token gives null, and the request is
        // then rejected.
        token.setUserInfoProvider(t -> "app1".equals(t.getAppKey()) && "tk".equals(t.getAccessToken())
                ? new UserInfo("ann", 7, "raw") : null);
        // Called by hand because no Spring container initialises the interceptor here.
        token.afterPropertiesSet();
        MockMvc mvc = mvc(token);
        // "ann:7:ann" shows the user stored on the request and the username also written into the
        // stored Token.
        mvc.perform(get("/admin/who").header("X-App-Key", "app1").header("X-Access-Token", "tk"))
                .andExpect(content().string("ann:7:ann"));
        mvc.perform(get("/admin/who").param("appKey", "app1").param("accessToken", "tk"))
                .andExpect(content().string("ann:7:ann"));
        // rejected: the handler never runs and the answer is empty
        mvc.perform(get("/admin/who").header("X-App-Key", "app1").header("X-Access-Token", "bad"))
                .andExpect(content().string(""));
        // A request with no credentials is rejected like one with a wrong token.
        mvc.perform(get("/admin/who")).andExpect(content().string(""));
    }

    @Test
    void appKeyMustBelongToAKnownApp() throws Exception {
        AppKeyAuthInterceptor appKey = new AppKeyAuthInterceptor();
        appKey.setHttpHeaderCredentialsKey("X-App-Key");
        appKey.setRequestParamCredentialsKey("appKey");
        // Unknown keys give null, which rejects the request.
        appKey.setAppInfoProvider(k -> "app1".equals(k) ? new AppInfo(1, k, "App One") : null);
        MockMvc mvc = mvc(appKey);
        // "-" means the key was accepted but no user was attached; this interceptor checks the app
        // only.
        mvc.perform(get("/admin/who").header("X-App-Key", "app1")).andExpect(content().string("-"));
        mvc.perform(get("/admin/who").header("X-App-Key", "nope")).andExpect(content().string(""));
        // without the header the parameter is read
        mvc.perform(get("/admin/who").param("appKey", "app1")).andExpect(content().string("-"));
    }

    @Test
    void sessionUserIsCarriedIntoTheRequest() throws Exception {
        MockMvc mvc = mvc(new SessionAuthInterceptor());
        // The session attribute has the same name as the request attribute the controller reads,
        // and its user is copied across.
        mvc.perform(get("/admin/who").sessionAttr("request.user.current", new UserInfo("bob", 2, "raw")))
                .andExpect(content().string("bob:2"));
        mvc.perform(get("/admin/who")).andExpect(content().string(""));
    }

    @Test
    void springSecurityAndMockUsers() throws Exception {
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("carol", "x",
                Collections.singleton(new SimpleGrantedAuthority("ROLE_USER"))));
        // A username-password authentication with no token prints as carol:carol, so the id comes
        // out as the name.
        mvc(new SecurityUserInterceptor()).perform(get("/admin/who")).andExpect(content().string("carol:carol"));
        // an anonymous request passes without a user, even with a user details service
        SecurityContextHolder.getContext().setAuthentication(new AnonymousAuthenticationToken("key", "anonymousUser",
                Collections.singleton(new SimpleGrantedAuthority("ROLE_ANONYMOUS"))));
        SecurityUserInterceptor users = new SecurityUserInterceptor();
        users.setUserDetailsService(name -> {
            throw new UsernameNotFoundException(name);
        });
        // The anonymous authentication passes with no user set, and the throwing user details
        // service does not stop it.
        mvc(users).perform(get("/admin/who")).andExpect(content().string("-"));

        MockAuthInterceptor mock = new MockAuthInterceptor();
        mock.setMockUsername("dev");
        // The configured mock name fills both username and id, with no authentication present.
        mvc(mock).perform(get("/admin/who")).andExpect(content().string("dev:dev"));
    }

    @Test
    void accessControlDeniesWith403() throws Exception {
        AccessControlInterceptor acl = new AccessControlInterceptor();
        // The delegating service gets the request and the current Authentication; here access
        // needs ROLE_ADMIN, and a missing authentication is denied.
        acl.setAccessControlProvider(new DelegatingAccessControlService((req, auth) ->
                auth != null && auth.getAuthorities().contains(new SimpleGrantedAuthority("ROLE_ADMIN"))));
        MockMvc mvc = mvc(acl);
        mvc.perform(get("/admin/who")).andExpect(status().isForbidden())
                .andExpect(content().string("access is denied"));
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("root", "x",
                Collections.singleton(new SimpleGrantedAuthority("ROLE_ADMIN"))));
        mvc.perform(get("/admin/who")).andExpect(status().isOk());

        // With exceptions off, a denial stops the request quietly: status stays 200 and the
        // handler never writes a body.
        acl.setThrowExceptionIfAccessDenied(false);
        // This provider takes only the request and throws, and the expected empty body shows that
        // a provider failure denies access.
        acl.setAccessControlProvider(req -> {
            throw new IllegalStateException("acl store down");
        });
        mvc.perform(get("/admin/who")).andExpect(status().isOk()).andExpect(content().string(""));
    }
}
