/*
 * Runs SsoAuthInterceptor.preHandle against a local Redis seeded with the two keys the console
 * writes. Console_SSOToken_<token> holds the user name and Console_SSO_<user>_<app> holds that
 * user's authorisation JSON. Each case ends as ok, err.401 or err.403.
 */
package com.selbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbevo.common.security.SsoAuthInterceptor;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.Cookie;

import me.ralnonor.gluon.soul.exception.BizException;
import me.ralnonor.gluon.soul.model.UserInfo;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The SSO interceptor against Redis, with the keys the SSO console writes.
 */
class SsoAuthInterceptorTest {

    /**
     * "pay" is the application name and matches the _pay suffix of the authorisation keys.
     */
    final SsoAuthInterceptor interceptor = new SsoAuthInterceptor("pay", new LocalRedis());

    @AfterEach
    void clean() {
        // Removes every key the test writes, so one run does not see another's data.
        LocalRedis.TEMPLATE.delete(java.util.Arrays.asList("Console_SSOToken_t1", "Console_SSOToken_t2",
                "Console_SSO_u1_pay", "Console_SSO_boss_pay"));
    }

    private MockHttpServletRequest request(String uri, String token) {
        MockHttpServletRequest req = new MockHttpServletRequest("GET", uri);
        // Request paths carry the /ctx context path but the stored resources do not, so
        // /ctx/order/list is matched as /order/list.
        req.setContextPath("/ctx");
        if (token != null) req.setCookies(new Cookie("SsoToken", token));
        return req;
    }

    /**
     * Turns the outcome into a string: ok when preHandle returns, the BizException code otherwise;
     * any other exception fails the test.
     */
    private String check(MockHttpServletRequest req) {
        try {
            interceptor.preHandle(req, new MockHttpServletResponse(), null);
            return "ok";
        } catch (BizException e) {
            return e.getCode();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void consoleSessionsGrantTheirResources() {
        LocalRedis.TEMPLATE.opsForValue().set("Console_SSOToken_t1", "\"u1\"");
        LocalRedis.TEMPLATE.opsForValue().set("Console_SSO_u1_pay",
                "{\"authority\":\"ROLE_USER\",\"resources\":[\"/order/list\"],\"user\":{\"id\":\"1001\"}}", Duration.ofMinutes(5));
        // the token key as a plain (non-JSON) string works too
        LocalRedis.TEMPLATE.opsForValue().set("Console_SSOToken_t2", "boss");
        // This entry has no resources list, yet the ROLE_ADMIN user reaches any path below.
        LocalRedis.TEMPLATE.opsForValue().set("Console_SSO_boss_pay", "{\"authority\":\"ROLE_ADMIN\",\"user\":{\"id\":1}}");

        MockHttpServletRequest ok = request("/ctx/order/list", "t1");
        assertEquals("ok", check(ok));
        // The current user is read from this request attribute; its name comes from the token key
        // and its id from the JSON.
        UserInfo user = (UserInfo) ok.getAttribute("request.user.current");
        assertEquals("u1:1001", user.getUsername() + ":" + user.getId());
        // a passing request moves the expiry of the authorisation one day ahead
        assertTrue(LocalRedis.TEMPLATE.getExpire("Console_SSO_u1_pay", TimeUnit.SECONDS) > 86000);

        // Same user, but the path is outside its resources, so access is forbidden.
        assertEquals("err.403", check(request("/ctx/order/delete", "t1")));
        assertEquals("ok", check(request("/ctx/anything", "t2")));
        // An unknown token, a missing SsoToken cookie and a token whose authorisation key is gone
        // all give err.401.
        assertEquals("err.401", check(request("/ctx/order/list", "t9")));
        assertEquals("err.401", check(request("/ctx/order/list", null)));
        LocalRedis.TEMPLATE.delete("Console_SSO_u1_pay");
        assertEquals("err.401", check(request("/ctx/order/list", "t1")));
    }
}
