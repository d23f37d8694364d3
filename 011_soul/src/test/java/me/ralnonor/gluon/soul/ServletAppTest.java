/*
 * Exercises WebAppInitializer and WebAppFilter on mock servlet objects. The initializer must run
 * on the servlet context before the filter is initialised, and it is torn down in finally, so a
 * failing assertion still releases it. Inside the filter chain the static App accessors read init
 * parameters, messages, the request path and a cache; their results are copied into a map and
 * asserted after doFilter returns. The cache calls need the Redis server behind the registered
 * CacheProvider.
 */
package me.ralnonor.gluon.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContextEvent;

import me.ralnonor.gluon.soul.web.WebAppFilter;
import me.ralnonor.gluon.soul.web.WebAppInitializer;
import me.ralnonor.gluon.soul.web.WebAppUtils;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

/**
 * The servlet way: WebAppInitializer + WebAppFilter give each request an App over the servlet
 * request, the "messages" bundle and the CacheProvider registered as a service (Redis).
 */
class ServletAppTest {

    @Test
    void filterBuildsAnAppPerRequest() throws Exception {
        MockServletContext servletContext = new MockServletContext();
        WebAppInitializer initializer = new WebAppInitializer();
        initializer.contextInitialized(new ServletContextEvent(servletContext));
        try {
            MockFilterConfig config = new MockFilterConfig(servletContext);
            // Filter init parameters are what App.prop reads, here app.title.
            config.addInitParameter("app.title", "servlet-test");
            WebAppFilter filter = new WebAppFilter();
            filter.init(config);

            // With the context path set to /shop, the request path App reports drops that prefix,
            // which gives /items/3.
            MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/shop/items/3");
            request.setContextPath("/shop");
            request.addHeader("X-Access-Token", "tk");
            Map<String, Object> seen = new HashMap<>();
            // The chain lambda runs while the filter has set up the request's App, so the App
            // calls are made there and their results kept in seen.
            filter.doFilter(request, new MockHttpServletResponse(), (req, resp) -> {
                seen.put("title", App.prop("app.title"));
                seen.put("message", App.message("hello", "Bo"));
                // A missing key falls back to the value of the supplier.
                seen.put("fallback", App.messages().getMessage("absent", new Object[0], () -> "none"));
                seen.put("path", App.webs().getRequestPath());
                seen.put("token", WebAppUtils.getParamInRequest(request, "X-Access-Token"));
                // The key is removed right after reading, so nothing is left behind in the shared
                // Redis.
                App.caches().put("soul:test:servlet", 42);
                seen.put("cached", App.caches().get("soul:test:servlet"));
                App.caches().remove("soul:test:servlet");
            });
            assertEquals("servlet-test", seen.get("title"));
            assertEquals("Hello Bo", seen.get("message"));
            assertEquals("none", seen.get("fallback"));
            assertEquals("/items/3", seen.get("path"));
            assertEquals("tk", seen.get("token"));
            assertEquals(42, seen.get("cached"));
        } finally {
            initializer.contextDestroyed(new ServletContextEvent(servletContext));
        }
    }

    @Test
    void userAgentMatchesAnywhereInTheString() {
        // Each check finds its marker anywhere in the user agent string; a null agent does not
        // count as a smart client.
        assertTrue(WebAppUtils.isAndroidClient("Android 13; Pixel 7"));
        assertTrue(WebAppUtils.isIOSClient("iPhone; CPU iPhone OS 17_0"));
        assertFalse(WebAppUtils.isSmartClient("Mozilla/5.0 (Windows NT 10.0)"));
        assertFalse(WebAppUtils.isSmartClient(null));
    }
}
